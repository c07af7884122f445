package zws.data;

/**
 * A copy of some metadata in the role of a family table instance.
 */
public class MetadataFamilyInstanceBase extends MetadataBase implements MetadataFamilyInstance {

	/** @param m metadata to copy */
	public MetadataFamilyInstanceBase(Metadata m) {
		// A shallow copy: the origin and list elements stay shared with m.
		copy(m);
	}
}
