package zws.exception;

import zws.origin.Origin;

/**
 * Thrown when an origin is of a kind that the operation does not handle.
 */
public class InvalidOrigin extends Exception {

	/** @param o the origin, named in the message */
	public InvalidOrigin(Origin o) {
		// Concatenation embeds the origin's XML; a null origin reads "Invalid origin: null".
		super("Invalid origin: " + o);
	}
}
