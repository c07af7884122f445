package zws.origin.tc10;

import zws.origin.TC10Origin;

/**
 * Origin of a Teamcenter 10 dataset of an item revision.
 */
public class TC10DatasetOrigin extends TC10Origin {

	/** @param uniqueId uid|itemId|revision|datasetType|datasetName */
	public TC10DatasetOrigin(String domain, String server, String repository, String uniqueId, long time,
			String state) {
		// OriginMaker builds this class only for unique ids of exactly five fields.
		super(domain, server, repository, uniqueId, time, state);
	}
}
