package zws.repository.teamcenter.util;

import zws.data.Metadata;
import zws.origin.Origin;

/**
 * Builds the state and the unique ids of Teamcenter origins.
 */
public class TC10Util {

	/**
	 * @return the release status list of the metadata, or null when it has none
	 */
	public static String materializeState(Metadata m) {
		String state = m.get("release_status_list");
		if (null == state || state.length() == 0) {
			return null;
		}
		return state;
	}

	/**
	 * @return uid|itemId
	 */
	public static String materializeItemUniqueID(String uid, String itemId) {
		return uid + Origin.delim + itemId;
	}

	/**
	 * @return uid|itemId|revision
	 */
	public static String materializeItemRevUniqueID(String uid, String itemId, String revision) {
		return materializeItemUniqueID(uid, itemId) + Origin.delim + revision;
	}

	/**
	 * @return uid|itemId|revision|datasetType|datasetName
	 */
	public static String materializeDatasetUniqueID(String uid, String itemId, String revision,
			String datasetType, String datasetName) {
		return materializeItemRevUniqueID(uid, itemId, revision) + Origin.delim + datasetType
				+ Origin.delim + datasetName;
	}

	/**
	 * @return uid|itemId|revision|datasetType|datasetName|fileName
	 */
	public static String materializeIMANFileUniqueID(String uid, String itemId, String revision,
			String datasetType, String datasetName, String fileName) {
		return materializeDatasetUniqueID(uid, itemId, revision, datasetType, datasetName)
				+ Origin.delim + fileName;
	}

}
