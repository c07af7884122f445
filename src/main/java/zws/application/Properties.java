package zws.application;

/**
 * Access to the application's settings, which are the system properties.
 */
public class Properties {

	/** @return the system property of that name, or null */
	public static String get(String name) {
		// Null when unset; there is no other source of settings.
		return System.getProperty(name);
	}
}
