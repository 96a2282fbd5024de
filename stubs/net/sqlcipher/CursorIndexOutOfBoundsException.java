// Stand-in for SQLCipher's net.sqlcipher.CursorIndexOutOfBoundsException.
package net.sqlcipher;

public class CursorIndexOutOfBoundsException extends IndexOutOfBoundsException {
    public CursorIndexOutOfBoundsException(String message) {
        super(message);
    }
}
