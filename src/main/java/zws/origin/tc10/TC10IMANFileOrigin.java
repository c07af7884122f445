package zws.origin.tc10;

import zws.origin.TC10Origin;

/**
 * Origin of one file (IMAN file) of a Teamcenter 10 dataset.
 */
public class TC10IMANFileOrigin extends TC10Origin {

	/** @param uniqueId uid|itemId|revision|datasetType|datasetName|fileName */
	public TC10IMANFileOrigin(String domain, String server, String repository, String uniqueId, long time,
			String state) {
		// OriginMaker builds this only for six-field ids, so every getter finds its field. With
		// fewer fields the later getters return null.
		super(domain, server, repository, uniqueId, time, state);
	}

	/** @return the item id */
	public String getItemId() {
		// Index 1 because index 0 is the uid.
		return field(1);
	}

	/** @return the revision */
	public String getRevision() {
		return field(2);
	}

	/** @return the dataset type */
	public String getDatasetType() {
		return field(3);
	}

	/** @return the dataset name */
	public String getDatasetName() {
		return field(4);
	}

	/** @return the file name */
	public String getFileName() {
		return field(5);
	}
}
