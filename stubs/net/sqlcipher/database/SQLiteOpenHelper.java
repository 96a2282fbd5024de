// Stand-in for SQLCipher's SQLiteOpenHelper: opens context.getDatabasePath(name) with a passphrase.
package net.sqlcipher.database;

import android.content.Context;

import java.io.File;

/**
 * Has no no-arg getters: subclasses declare their own, which pass the passphrase.
 */
public abstract class SQLiteOpenHelper {
    private final File file;
    private final int version;
    private SQLiteDatabase database;

    public SQLiteOpenHelper(Context context, String name, android.database.sqlite.SQLiteDatabase.CursorFactory factory, int version) {
        this.file = context.getDatabasePath(name);
        // Unlike SQLCipher, a version below 1 is not rejected here; with 0, a new file never gets
        // onCreate.
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase database);

    public abstract void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);

    /**
     * Returns the open database, or opens it: onCreate runs on a new file and onUpgrade on an
     * older version. A wrong passphrase throws SQLiteException and leaves nothing open.
     */
    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        if (database != null && database.isOpen()) {
            return database;
        }
        file.getParentFile().mkdirs();
        SQLiteDatabase opened = new SQLiteDatabase(file, password);
        try {
            int oldVersion = SQLiteDatabase.call(opened.db::getVersion);
            if (oldVersion != version) {
                opened.beginTransaction();
                try {
                    if (oldVersion == 0) {
                        onCreate(opened);
                    } else {
                        onUpgrade(opened, oldVersion, version);
                    }
                    opened.db.setVersion(version);
                    opened.setTransactionSuccessful();
                } finally {
                    opened.endTransaction();
                }
            }
        } catch (RuntimeException e) {
            opened.close();
            throw e;
        }
        database = opened;
        return database;
    }

    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        return getWritableDatabase(password);
    }

    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
