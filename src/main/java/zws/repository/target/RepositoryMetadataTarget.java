package zws.repository.target;

import zws.data.Metadata;
import zws.origin.Origin;
import zws.qx.QxContext;
import zws.security.Authentication;

/**
 * Writes the metadata of designs into a repository.
 */
public interface RepositoryMetadataTarget {

    /**
     * Creates a design from the metadata.
     *
     * @return the origin of the design
     */
    public Origin create(QxContext ctx, Metadata data, Authentication id) throws Exception;

    /**
     * Renames the design at the origin.
     *
     * @return the origin of the renamed design
     */
    public Origin rename(QxContext ctx, Origin o, String newName, Authentication id) throws Exception;
}
