package zws.data;

/**
 * Metadata in the role of an instance of a family table.
 */
public interface MetadataFamilyInstance extends Metadata {
}
