package zws.origin;

import zws.qx.xml.QxXML;

/**
 * Where a design is kept: domain, server, repository, unique id, time and state.
 */
public abstract class Origin {

	/** Separator between the fields of a unique id. */
	public static final String delim = "|";

	/** Keeps the six fields of the origin. */
	protected Origin(String domain, String server, String repository, String uniqueId, long time,
			String state) {
		// Private with no setters, so these fields are fixed once constructed.
		this.domain = domain;
		this.server = server;
		this.repository = repository;
		this.uniqueId = uniqueId;
		this.time = time;
		this.state = state;
	}

	/** @return the type of repository that this origin points into */
	public abstract String getType();

	/** @return the name of the design, or null */
	public abstract String getName();

	/** @return this origin as an origin element; attributes whose value is null are left out */
	public String toString() {
		// Parallel arrays: names[i] labels values[i].
		String[] names = { "type", "domain", "server", "repository", "unique-id", "time", "state", "name" };
		// time is never null, so it is always written; an unset time shows as "0".
		String[] values = { getType(), domain, server, repository, uniqueId, String.valueOf(time), state, getName() };
		StringBuffer sb = new StringBuffer("<origin");
		for (int i = 0; i < names.length; i++) {
			if (null != values[i]) {
				// Values are escaped so quotes and ampersands keep each attribute well-formed.
				sb.append(' ').append(names[i]).append("=\"").append(QxXML.escape(values[i])).append('"');
			}
		}
		return sb.append("/>").toString();
	}

	private String domain;
	private String server;
	private String repository;
	private String uniqueId;
	private long time;
	private String state;
}
