// Stand-in for SQLCipher's net.sqlcipher.DatabaseUtils: only the row count the app uses.
package net.sqlcipher;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {
    /** Counts the rows of table; a missing table throws SQLiteException. */
    public static long queryNumEntries(SQLiteDatabase db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }
}
