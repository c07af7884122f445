package zws.exception;

/**
 * Thrown by an operation that is not supported.
 */
public class UnsupportedOperation extends Exception {

	/** @param message the operation */
	public UnsupportedOperation(String message) {
		// Keeps only the message; no cause is attached.
		super(message);
	}
}
