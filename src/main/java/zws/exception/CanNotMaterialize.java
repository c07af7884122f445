package zws.exception;

/**
 * Thrown when an object cannot be made from what describes it.
 */
public class CanNotMaterialize extends Exception {

	/** @param message what cannot be made */
	public CanNotMaterialize(String message) {
		// Keeps only the message; no cause is attached.
		super(message);
	}
}
