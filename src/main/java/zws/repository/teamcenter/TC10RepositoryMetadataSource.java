package zws.repository.teamcenter;

import com.ugsolutions.iman.kernel.IMANComponentItem;
import com.ugsolutions.iman.kernel.IMANComponentItemRevision;
import com.ugsolutions.iman.kernel.IMANSession;

import zws.data.Metadata;
import zws.data.MetadataBase;
import zws.exception.InvalidOrigin;
import zws.origin.Origin;
import zws.origin.TC10Origin;
import zws.origin.tc10.TC10ItemOrigin;
import zws.origin.tc10.TC10ItemRevOrigin;
import zws.qx.QxContext;
import zws.repository.source.RepositoryMetadataSource;
import zws.repository.teamcenter.util.TC10Util;
import zws.security.Authentication;

/**
 * Reads the metadata of Teamcenter items and item revisions.
 */
public class TC10RepositoryMetadataSource extends TC10RepositoryBase implements RepositoryMetadataSource {

	/**
	 * Initializes with the parent context.
	 */
	public TC10RepositoryMetadataSource(QxContext parent) {
		super();
		configureParentContext(parent);
	}

	/**
	 * Finds the metadata of an item revision (with its binaries) or of an item, each with a fresh
	 * origin.
	 */
	public Metadata find(QxContext runningCtx, Origin o, Authentication id) throws Exception {
		IMANSession imanSession = (IMANSession) getTeamcenterSessions().get(id.getUsername());
		if (o instanceof TC10ItemRevOrigin) {
			return materializeMetadata(findExistingRevision(imanSession, (TC10ItemRevOrigin) o));
		}
		if (o instanceof TC10ItemOrigin) {
			String itemId = ((TC10ItemOrigin) o).getItemId();
			IMANComponentItem item = findItem(imanSession, itemId);
			if (null == item) {
				throw new Exception("Item " + itemId + " not found");
			}
			MetadataBase m = getProperties(item);
			TC10Origin origin = new TC10ItemOrigin(getDomainName(), getServerName(), getRepositoryName(),
					TC10Util.materializeItemUniqueID(item.getUid(), itemId),
					item.getDateProperty("creation_date").getTime(), TC10Util.materializeState(m));
			origin.setName(m.getName());
			m.setOrigin(origin);
			return m;
		}
		throw new InvalidOrigin(o);
	}

	/**
	 * @return the properties and binaries of the revision, with its origin
	 */
	protected MetadataBase materializeMetadata(IMANComponentItemRevision rev) throws Exception {
		MetadataBase m = getProperties(rev);
		TC10Origin origin = new TC10ItemRevOrigin(getDomainName(), getServerName(), getRepositoryName(),
				TC10Util.materializeItemRevUniqueID(rev.getUid(), m.get(TC10Constants.ITEM_ID),
						m.get(TC10Constants.REVISION)),
				rev.getDateProperty("creation_date").getTime(), TC10Util.materializeState(m));
		origin.setName(m.getName());
		m.setOrigin(origin);
		return addBinaries(rev, m);
	}

}
