// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteException.
package net.sqlcipher.database;

import net.sqlcipher.SQLException;

public class SQLiteException extends SQLException {
    public SQLiteException(String message) {
        super(message);
    }
}
