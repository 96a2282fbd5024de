// Stand-in for SQLCipher's SQLiteDatabase over the platform SQLite: pages are not encrypted, but
// the file keeps a salted SHA-256 of its passphrase, so it opens only with that passphrase.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

import net.sqlcipher.Cursor;
import net.sqlcipher.CursorIndexOutOfBoundsException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLiteDatabase {
    /**
     * Unlike SQLCipher, which keeps no such table, this stub stores the salt and hash in this
     * ordinary table, so it is listed in sqlite_master.
     */
    private static final String KEY_TABLE = "sqlcipher_stand_in_key";
    private static final Pattern KEY_PRAGMA =
            Pattern.compile("\\s*PRAGMA\\s+(re)?key\\s*=\\s*'(.*)'\\s*;?\\s*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern BEGIN_IMMEDIATE = Pattern.compile("\\s*BEGIN\\s+IMMEDIATE\\b", Pattern.CASE_INSENSITIVE);

    final android.database.sqlite.SQLiteDatabase db;

    /**
     * Opens or creates file. A file without a stored passphrase takes this one; any other
     * passphrase closes the file again and throws SQLiteException.
     */
    SQLiteDatabase(File file, String passphrase) {
        db = call(() -> android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null));
        try {
            call(() -> {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + KEY_TABLE + " (id INTEGER PRIMARY KEY, salt BLOB, hash BLOB)");
                if (android.database.DatabaseUtils.queryNumEntries(db, KEY_TABLE) == 0) {
                    storeKey(passphrase);
                } else {
                    checkKey(passphrase);
                }
                return null;
            });
        } catch (RuntimeException e) {
            db.close();
            throw e;
        }
    }

    /** SQLCipher loads its native libraries here; the stand-in has none. */
    public static void loadLibs(Context context) {
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return call(() -> new WrappedCursor(db.rawQuery(sql, selectionArgs)));
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return call(() -> new WrappedCursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy)));
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return call(() -> new WrappedCursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit)));
    }

    public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return call(() -> new WrappedCursor(db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit)));
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return call(() -> db.insert(table, nullColumnHack, values));
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return call(() -> db.update(table, values, whereClause, whereArgs));
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return call(() -> db.delete(table, whereClause, whereArgs));
    }

    public void execSQL(String sql) {
        call(() -> {
            db.execSQL(sql);
            return null;
        });
    }

    /**
     * Runs sql as is. "PRAGMA key = '...'" checks the passphrase against the file's and
     * "PRAGMA rekey = '...'" stores a new one; quotes inside the literal are doubled.
     */
    public void rawExecSQL(String sql) {
        // A key written as x'...' does not match this pattern and runs as plain SQL.
        Matcher matcher = KEY_PRAGMA.matcher(sql);
        call(() -> {
            if (BEGIN_IMMEDIATE.matcher(sql).lookingAt()) {
                // The platform turns every BEGIN into BEGIN EXCLUSIVE; SQLCipher runs IMMEDIATE
                // as written.
                db.beginTransactionNonExclusive();
            } else if (!matcher.matches()) {
                db.execSQL(sql);
            } else if (matcher.group(1) == null) {
                checkKey(matcher.group(2).replace("''", "'"));
            } else {
                storeKey(matcher.group(2).replace("''", "'"));
            }
            return null;
        });
    }

    public void changePassword(String password) {
        call(() -> {
            storeKey(password);
            return null;
        });
    }

    public void beginTransaction() {
        call(() -> {
            db.beginTransaction();
            return null;
        });
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        call(() -> {
            db.endTransaction();
            return null;
        });
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    /** Like SQLite's close, rolls back a transaction left open. Closing twice does nothing. */
    public void close() {
        if (!db.isOpen()) {
            return;
        }
        while (db.inTransaction()) {
            db.endTransaction();
        }
        db.close();
    }

    private void checkKey(String passphrase) {
        try (android.database.Cursor cursor = db.rawQuery("SELECT salt, hash FROM " + KEY_TABLE, null)) {
            if (!cursor.moveToFirst() || !MessageDigest.isEqual(cursor.getBlob(1), hash(cursor.getBlob(0), passphrase))) {
                throw new SQLiteException("file is not a database");
            }
        }
    }

    /**
     * SQLCipher rekeys the file at once, so a transaction left open (even a raw BEGIN) is
     * committed first and then reopened to the same depth.
     */
    private void storeKey(String passphrase) {
        int depth = 0;
        for (; db.inTransaction(); depth++) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("salt", salt);
        values.put("hash", hash(salt, passphrase));
        db.replaceOrThrow(KEY_TABLE, null, values);
        for (; depth > 0; depth--) {
            db.beginTransactionNonExclusive();
        }
    }

    /**
     * One salted SHA-256 round, where SQLCipher derives its key with PBKDF2.
     */
    private static byte[] hash(byte[] salt, String passphrase) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return digest.digest(passphrase.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs action, turning platform exceptions into SQLCipher's own types. */
    static <T> T call(Supplier<T> action) {
        try {
            return action.get();
        } catch (android.database.sqlite.SQLiteException e) {
            throw (SQLiteException) new SQLiteException(e.getMessage()).initCause(e);
        } catch (android.database.CursorIndexOutOfBoundsException e) {
            throw (CursorIndexOutOfBoundsException) new CursorIndexOutOfBoundsException(e.getMessage()).initCause(e);
        }
    }

    /** A platform cursor under SQLCipher's Cursor type, translating exceptions on every read. */
    private static class WrappedCursor extends CursorWrapper implements Cursor {
        WrappedCursor(android.database.Cursor cursor) {
            super(cursor);
        }

        @Override public int getCount() { return call(super::getCount); }
        @Override public boolean move(int offset) { return call(() -> super.move(offset)); }
        @Override public boolean moveToPosition(int position) { return call(() -> super.moveToPosition(position)); }
        @Override public boolean moveToFirst() { return call(super::moveToFirst); }
        @Override public boolean moveToLast() { return call(super::moveToLast); }
        @Override public boolean moveToNext() { return call(super::moveToNext); }
        @Override public boolean moveToPrevious() { return call(super::moveToPrevious); }
        @Override public byte[] getBlob(int column) { return call(() -> super.getBlob(column)); }
        @Override public String getString(int column) { return call(() -> super.getString(column)); }
        @Override public short getShort(int column) { return call(() -> super.getShort(column)); }
        @Override public int getInt(int column) { return call(() -> super.getInt(column)); }
        @Override public long getLong(int column) { return call(() -> super.getLong(column)); }
        @Override public float getFloat(int column) { return call(() -> super.getFloat(column)); }
        @Override public double getDouble(int column) { return call(() -> super.getDouble(column)); }
        @Override public int getType(int column) { return call(() -> super.getType(column)); }
        @Override public boolean isNull(int column) { return call(() -> super.isNull(column)); }
    }
}
