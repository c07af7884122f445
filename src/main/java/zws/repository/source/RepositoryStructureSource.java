package zws.repository.source;

import zws.data.Metadata;
import zws.origin.Origin;
import zws.qx.QxContext;
import zws.security.Authentication;

/**
 * Reads the structure of designs from a repository.
 */
public interface RepositoryStructureSource {

	/** @return the metadata of the design at the origin, its structure as sub components */
	public Metadata reportBOM(QxContext ctx, Origin o, Authentication id) throws Exception;
}
