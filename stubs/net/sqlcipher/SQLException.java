// Stand-in for SQLCipher's net.sqlcipher.SQLException.
package net.sqlcipher;

public class SQLException extends RuntimeException {
    public SQLException(String message) {
        super(message);
    }
}
