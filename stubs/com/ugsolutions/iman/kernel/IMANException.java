/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.iman.kernel;

/** Raised when the server refuses or fails a request. */
public class IMANException extends Exception {
	/** Makes an exception with the message. */
	public IMANException(String message) {
		super(message);
	}
}
