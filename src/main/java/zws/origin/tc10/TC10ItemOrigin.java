package zws.origin.tc10;

import zws.origin.TC10Origin;

/**
 * Origin of a Teamcenter 10 item.
 */
public class TC10ItemOrigin extends TC10Origin {

	/** @param uniqueId uid|itemId */
	public TC10ItemOrigin(String domain, String server, String repository, String uniqueId, long time,
			String state) {
		// OriginMaker builds this class only for two-field ids: uid|itemId.
		super(domain, server, repository, uniqueId, time, state);
	}

	/** @return the item id */
	public String getItemId() {
		return field(1);
	}
}
