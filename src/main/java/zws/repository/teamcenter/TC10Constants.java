package zws.repository.teamcenter;

/**
 * Teamcenter class, property and configuration names used by the adapter; attribute names of
 * metadata are the Teamcenter property names.
 */
public class TC10Constants {

	public static final String CLASS_ITEM = "Item";
	public static final String CLASS_ITEM_REV = "ItemRevision";
	public static final String CLASS_DATASET = "Dataset";
	public static final String CLASS_IMANFILE = "ImanFile";

	public static final String ITEM_ID = "item_id";
	public static final String REVISION = "item_revision_id";
	public static final String NAME = "object_name";
	public static final String TYPE = "object_type";
	public static final String DESCRIPTION = "object_desc";
	public static final String UNIT_OF_MEASURE = "uom_tag";
	public static final String ORIGINAL_FILE_NAME = "original_file_name";
	public static final String NAMED_REF = "named_ref";
	public static final String QUANTITY = "bl_quantity";

	public static final String DEFAULT_CONFIGURATION = "Latest Working";

}
