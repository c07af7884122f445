package zws.exception;

/**
 * Thrown when the configuration lacks or misstates something.
 */
public class InvalidConfiguration extends Exception {

	/** @param message what is wrong */
	public InvalidConfiguration(String message) {
		// Keeps only the message; no cause is attached.
		super(message);
	}
}
