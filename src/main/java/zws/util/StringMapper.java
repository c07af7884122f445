package zws.util;

/**
 * Maps a string value to another, such as a field name to a repository's attribute name.
 */
public abstract class StringMapper {

	/** Sets the value to map. */
	public void setValue(String v) {
		value = v;
	}

	/** @return the value to map */
	public String getValue() {
		return value;
	}

	/** @return the mapped value of getValue() */
	public abstract String getMappedValue();

	private String value;
}
