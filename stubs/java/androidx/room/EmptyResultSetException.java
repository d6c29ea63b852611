package androidx.room;

/**
 * Stand-in for androidx.room.EmptyResultSetException (room-rxjava2, not served by any registry here):
 * the exception a query with a single result raises when it finds no row.
 */
public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
