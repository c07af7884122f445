package zws.repository.source;

import zws.data.Metadata;
import zws.origin.Origin;
import zws.qx.QxContext;
import zws.security.Authentication;

/**
 * Reads the metadata of designs from a repository.
 */
public interface RepositoryMetadataSource {

	/** @return the metadata of the design at the origin */
	public Metadata find(QxContext ctx, Origin o, Authentication id) throws Exception;
}
