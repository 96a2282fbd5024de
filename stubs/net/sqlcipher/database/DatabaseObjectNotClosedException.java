// Stand-in for SQLCipher's net.sqlcipher.database.DatabaseObjectNotClosedException (never thrown here).
package net.sqlcipher.database;

public class DatabaseObjectNotClosedException extends RuntimeException {
}
