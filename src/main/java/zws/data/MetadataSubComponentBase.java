package zws.data;

/**
 * A copy of some metadata in the role of a sub component.
 */
public class MetadataSubComponentBase extends MetadataBase implements MetadataSubComponent {

	/** @param m metadata to copy */
	public MetadataSubComponentBase(Metadata m) {
		// A shallow copy: the origin and list elements stay shared with m.
		copy(m);
	}
}
