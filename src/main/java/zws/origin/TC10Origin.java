package zws.origin;

import java.util.regex.Pattern;

/**
 * Origin in Teamcenter 10, of type TC-10. Its unique id is
 * uid|itemId[|revision[|datasetType|datasetName[|fileName]]], where the uid may be empty.
 */
public abstract class TC10Origin extends Origin {

	/** Keeps the six fields and splits the unique id into its fields. */
	protected TC10Origin(String domain, String server, String repository, String uniqueId, long time,
			String state) {
		super(domain, server, repository, uniqueId, time, state);
		// quote() because "|" alone means alternation in a regex. Limit -1 keeps empty fields, so
		// "|P100" gives ["", "P100"].
		fields = (null == uniqueId) ? new String[0] : uniqueId.split(Pattern.quote(delim), -1);
	}

	/** @return "TC-10" */
	public String getType() {
		return "TC-10";
	}

	/** @see Origin#getName */
	public String getName() {
		return name;
	}

	/** Sets the name of the design. */
	public void setName(String n) {
		name = n;
	}

	/** @return field i of the unique id (counting from 0, the uid), or null when there is none */
	protected String field(int i) {
		// A field past the end gives null rather than an exception.
		return (i < fields.length) ? fields[i] : null;
	}

	private String[] fields;
	private String name;
}
