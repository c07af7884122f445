package zws.data.tc10;

import zws.data.MetadataBase;

/**
 * Metadata for one file kept in Teamcenter 10; its origin is a
 * zws.origin.tc10.TC10IMANFileOrigin.
 */
public class TC10MetadataBinary extends MetadataBase {
}
