package zws.data;

/**
 * Metadata in the role of a sub component of a structure.
 */
public interface MetadataSubComponent extends Metadata {
}
