package zws.exception;

/**
 * Thrown when a text does not follow its grammar.
 */
public class InvalidSyntax extends Exception {

	/** @param message what is wrong */
	public InvalidSyntax(String message) {
		// Keeps only the message; no cause is attached.
		super(message);
	}
}
