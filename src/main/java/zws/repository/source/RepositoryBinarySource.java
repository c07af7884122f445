package zws.repository.source;

import java.util.Collection;

import zws.origin.Origin;
import zws.qx.QxContext;
import zws.security.Authentication;
import zws.util.RemotePackage;

/**
 * Reads the files of designs from a repository.
 */
public interface RepositoryBinarySource {

	/** @return the files of the design at the origin, fetched into a local folder */
	public Collection fetchDesignFilesLocally(QxContext ctx, Origin o, Authentication id) throws Exception;

	/** @return the native file of the design at the origin */
	public RemotePackage fetchNativeFile(QxContext ctx, Origin o, Authentication id) throws Exception;
}
