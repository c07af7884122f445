package zws.repository.teamcenter.target;

import com.ugsolutions.iman.kernel.IMANComponentItem;
import com.ugsolutions.iman.kernel.IMANComponentItemRevision;
import com.ugsolutions.iman.kernel.IMANSession;

import java.io.File;

import zws.data.MetadataBase;
import zws.data.tc10.TC10MetadataBinary;
import zws.exception.InvalidOrigin;
import zws.origin.Origin;
import zws.origin.tc10.TC10IMANFileOrigin;
import zws.origin.tc10.TC10ItemRevOrigin;
import zws.qx.QxContext;
import zws.repository.target.RepositoryBinaryTarget;
import zws.repository.teamcenter.TC10Constants;
import zws.repository.teamcenter.util.TC10Util;
import zws.security.Authentication;

/**
 * Puts native files into Teamcenter, each in a Text dataset named after the file, through the
 * create of the metadata target.
 */
public class TC10RepositoryBinaryTarget extends TC10RepositoryMetadataTarget implements
		RepositoryBinaryTarget {

	private static final String DATASET_TYPE = "Text";

	/**
	 * Ties this target's context to the caller's context.
	 */
	public TC10RepositoryBinaryTarget(QxContext parent) {
		super(parent);
	}

	/**
	 * Creates the design named by the file's name without extension, revision A, holding the file.
	 */
	public Origin add(QxContext runningCtx, File file, Authentication id) throws Exception {
		String name = getDesignName(file);
		MetadataBase m = materializeMetadata(name, "A", file);
		m.set(TC10Constants.NAME, name);
		return create(runningCtx, m, file, id);
	}

	/**
	 * Puts the file into the dataset of the latest revision of the design named by the file.
	 */
	public Origin update(QxContext runningCtx, File file, Authentication id) throws Exception {
		String name = getDesignName(file);
		IMANComponentItem item = findItem(getSession(id), name);
		if (null == item) {
			throw new Exception("Design " + name + " not found");
		}
		return replace(runningCtx, name, item.getLatestItemRevision().getProperty(TC10Constants.REVISION),
				file, id);
	}

	/**
	 * Adds the file in a new dataset to the item revision of the origin.
	 */
	public void addAttachment(QxContext runningCtx, Origin o, File file, Authentication id) throws Exception {
		TC10ItemRevOrigin oRev = toItemRevOrigin(o);
		findExistingRevision(getSession(id), oRev);
		create(runningCtx, materializeMetadata(oRev.getItemId(), oRev.getRevision(), file), file, id);
	}

	/**
	 * Replaces the file of the dataset named after it in the item revision of the origin.
	 */
	public void updateAttachment(QxContext runningCtx, Origin o, File file, Authentication id) throws Exception {
		TC10ItemRevOrigin oRev = toItemRevOrigin(o);
		replace(runningCtx, oRev.getItemId(), oRev.getRevision(), file, id);
	}

	/**
	 * Puts the file into its existing dataset; throws, naming what is missing, when there is none.
	 */
	private Origin replace(QxContext runningCtx, String itemId, String revId, File file, Authentication id)
			throws Exception {
		IMANComponentItemRevision rev = findItemRevision(getSession(id), itemId, revId);
		if (null == findDataset(rev, file.getName(), DATASET_TYPE)) {
			throw new Exception("Dataset " + file.getName() + " of " + itemId + "/" + revId + " not found");
		}
		return create(runningCtx, materializeMetadata(itemId, revId, file), file, id);
	}

	/**
	 * @return metadata of the item revision with the file as its one binary
	 */
	private MetadataBase materializeMetadata(String itemId, String revId, File file) {
		MetadataBase m = new MetadataBase();
		m.set(TC10Constants.ITEM_ID, itemId);
		m.set(TC10Constants.REVISION, revId);
		TC10MetadataBinary b = new TC10MetadataBinary();
		b.setOrigin(new TC10IMANFileOrigin(getDomainName(), getServerName(), getRepositoryName(),
				TC10Util.materializeIMANFileUniqueID("", itemId, revId, DATASET_TYPE, file.getName(),
						file.getName()), 0L, null));
		b.set(TC10Constants.ORIGINAL_FILE_NAME, file.getAbsolutePath());
		b.set(TC10Constants.NAMED_REF, DATASET_TYPE);
		m.addBinary(b);
		return m;
	}

	private TC10ItemRevOrigin toItemRevOrigin(Origin o) throws InvalidOrigin {
		if (!(o instanceof TC10ItemRevOrigin)) {
			throw new InvalidOrigin(o);
		}
		return (TC10ItemRevOrigin) o;
	}

	private IMANSession getSession(Authentication id) {
		return (IMANSession) getTeamcenterSessions().get(id.getUsername());
	}

	private static String getDesignName(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return (dot > 0) ? name.substring(0, dot) : name;
	}

}
