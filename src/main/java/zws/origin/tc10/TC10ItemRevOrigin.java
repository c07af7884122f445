package zws.origin.tc10;

import zws.origin.TC10Origin;

/**
 * Origin of a Teamcenter 10 item revision.
 */
public class TC10ItemRevOrigin extends TC10Origin {

	/** @param uniqueId uid|itemId|revision */
	public TC10ItemRevOrigin(String domain, String server, String repository, String uniqueId, long time,
			String state) {
		// OriginMaker builds this only for three-field ids, so field 2 is always the revision.
		super(domain, server, repository, uniqueId, time, state);
	}

	/** @return the item id */
	public String getItemId() {
		return field(1);
	}

	/** @return the revision */
	public String getRevision() {
		return field(2);
	}
}
