package zws.repository.teamcenter.target;

import com.ugsolutions.iman.kernel.IMANComponentDataset;
import com.ugsolutions.iman.kernel.IMANComponentDatasetType;
import com.ugsolutions.iman.kernel.IMANComponentItem;
import com.ugsolutions.iman.kernel.IMANComponentItemRevision;
import com.ugsolutions.iman.kernel.IMANComponentItemType;
import com.ugsolutions.iman.kernel.IMANComponentUnitOfMeasure;
import com.ugsolutions.iman.kernel.IMANPreferenceService;
import com.ugsolutions.iman.kernel.IMANSession;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import zws.data.Metadata;
import zws.data.MetadataBase;
import zws.data.tc10.TC10MetadataBinary;
import zws.exception.InvalidOrigin;
import zws.origin.Origin;
import zws.origin.tc10.TC10IMANFileOrigin;
import zws.origin.tc10.TC10ItemRevOrigin;
import zws.qx.QxContext;
import zws.repository.target.RepositoryMetadataTarget;
import zws.repository.teamcenter.TC10Constants;
import zws.repository.teamcenter.TC10RepositoryBase;
import zws.repository.teamcenter.util.TC10Util;
import zws.security.Authentication;

/**
 * Metadata commands for Teamcenter via IMAN
 */
public class TC10RepositoryMetadataTarget extends TC10RepositoryBase implements
        RepositoryMetadataTarget {

    /**
     * Ties this target's context to the caller's context.
     */
    public TC10RepositoryMetadataTarget(QxContext parent) {
        this.configureParentContext(parent);
    }

	/**
	 * Create a new Teamcenter Item (item_id) and Item Revision (revision)
	 * 
	 * @see zws.repository.target.RepositoryMetadataTarget#create(zws.qx.QxContext,
	 *      zws.data.Metadata, java.io.File, zws.security.Authentication)
	 */
	public Origin create(QxContext runningCtx, Metadata data, File file, Authentication id)
			throws Exception {

		TC10ItemRevOrigin o = null;
		IMANComponentUnitOfMeasure uom  = null;
		IMANComponentItem item          = null;
		IMANComponentItemRevision rev   = null;
		IMANComponentDataset dataset    = null;

		String itemId   = data.get(TC10Constants.ITEM_ID);
		String revId    = data.get(TC10Constants.REVISION);
		String name     = data.get(TC10Constants.NAME);
		String desc     = data.get(TC10Constants.DESCRIPTION);

        HashMap tcSessions = (HashMap)this.getTeamcenterSessions();
		// The session is looked up by user name, so the user must already have a session in this
		// map.
		IMANSession imanSession = (IMANSession)tcSessions.get(id.getUsername());

		// Get or create item
        item = findItem(imanSession, itemId);
		// A new item is created only when none exists with this item_id; an existing item is
		// reused as it is.
		if (item == null) {
			
            // get type from Metadata
            String type = data.get(TC10Constants.TYPE);
            
            // Unit of measures for Item
            String unitOfMeasure = data.get(TC10Constants.UNIT_OF_MEASURE);

			if (itemId != null && !"".equals(itemId)) {
				if (revId != null && !"".equals(revId)) {
					if (name != null && !"".equals(name)) {
		                IMANComponentItemType t = (IMANComponentItemType)imanSession
		                        .getTypeComponent(TC10Constants.CLASS_ITEM);
						// The unit of measure is still null at this point, and the UOM metadata
						// value read above is never applied.
						item = t.create(itemId, revId, type, name, desc, uom);
					}
				}
			}
        }

		// Get or create revision
        rev = findItemRevision(imanSession, itemId, revId);
		// A revision is added only when the item exists and that revision does not exist yet.
		if (item != null && rev == null) {
			if (revId != null && !"".equals(revId)) {
				if (name != null && !"".equals(name)) {
					rev = item.revise(revId, name, desc);
				}
			}
		}

		Collection c = data.getBinaries();
        // The origin is built from the revision, with or without binaries; rev must be non-null
        // here or this fails.
        {
			// fetch properties and state and return origin
			MetadataBase m = getProperties(rev);
			String state = TC10Util.materializeState(m);
			Date creationDate = rev.getDateProperty("creation_date");
			String uniqueId = TC10Util.materializeItemRevUniqueID(rev.getUid(), itemId, revId);
			// The creation time is given in milliseconds since the epoch.
			o = new TC10ItemRevOrigin(this.getDomainName(), this.getServerName(),
					this.getRepositoryName(), uniqueId, creationDate.getTime(), state);
		}
		if (null != c) {
			
			// Create dataset and then upload files to dataset
			Iterator t = c.iterator();
			while (t.hasNext()) {
				TC10MetadataBinary bm = (TC10MetadataBinary)t.next();

				// Set file to upload - File or filename (full path)
				String[] filePathNames = {""};
				// An explicit file overrides every binary's own file name, so all datasets get the
				// same file.
				if (file != null) {
					filePathNames[0] = file.getAbsolutePath();
				} else {
					filePathNames[0] = bm.get(TC10Constants.ORIGINAL_FILE_NAME);
				}

				// Named reference for the file
				String[] namedRefs = { bm.get(TC10Constants.NAMED_REF) };
				TC10IMANFileOrigin imanFileOrigin = (TC10IMANFileOrigin)bm.getOrigin();
				String datasetType = imanFileOrigin.getDatasetType();
				String datasetName = imanFileOrigin.getDatasetName();

				// Look for existing Dataset
				dataset = findDataset(rev, datasetName, datasetType);

				// Create new Dataset if not exists
				if (dataset == null) {
					// The dataset type name from the binary's origin also selects the type
					// component.
					IMANComponentDatasetType dst = (IMANComponentDatasetType)imanSession.getTypeComponent(datasetType);
					dataset = dst.create(datasetName, "", datasetType);

					// Set File info to dataset
					dataset.setFiles(filePathNames, namedRefs);

				// relation type will be:
				//  - IMAN_Rending for DirectModel datasets
				//  - preference value of ItemRevision_default_relation for other datasets
					if (!datasetType.equals("DirectModel")) {
						// Add Dataset to Item
						IMANPreferenceService prefService = imanSession.getPreferenceService();
						// 4 is passed as the preference scope argument of getString.
						String default_relation = prefService.getString(4,
								"ItemRevision_default_relation");
						rev.add(default_relation, dataset);
					} else {
						// DirectModel datasets are attached with the IMAN_Rending relation, not
						// the default relation.
						rev.add("IMAN_Rending", dataset);
					}

				// Dataset already exists
				} else {
					// An existing dataset has its files replaced, and no new relation is added.
					dataset.setFiles(filePathNames, namedRefs);
				}
			}
		}
		
		return o;
	}

	/**
	 * Create a new Teamcenter Item and Item Revision without a file.
	 */
    public Origin create(QxContext runningCtx,Metadata data, Authentication id)
            throws Exception {
        
		// Call original method with no file. File name is specified in zws.data.tc10.TC10MetadataBinary
		return create(runningCtx, data, null, id);
    
	}

    /**
     * Returns the input metadata as it is; nothing is written to the repository.
     */
    public Metadata update(QxContext runningCtx, Metadata data, File binary,
            Authentication id) throws Exception {
        return data;
    }

    /**
     * Returns the given origin unchanged; nothing is moved.
     */
    public Origin move(QxContext runningCtx, Origin o, String newFolderPath,
            Authentication id) throws Exception {
        return o;
    }

    /**
     * Rename Teamcenter item by setting a new item_id
     */
    public Origin rename(QxContext runningCtx, Origin o, String newName, Authentication id)
            throws Exception {

        TC10ItemRevOrigin oRev = null;
		IMANComponentItem item = null;
		IMANComponentItemRevision rev = null;
		
		// Only item revision origins can be renamed; any other kind is rejected.
		if(!(o instanceof TC10ItemRevOrigin)){
			throw new InvalidOrigin(o);
		}
		oRev = (TC10ItemRevOrigin)o;

        HashMap tcSessions = (HashMap)this.getTeamcenterSessions();
		IMANSession imanSession = (IMANSession)tcSessions.get(id.getUsername());

		String itemId = oRev.getItemId();
		String revId = oRev.getRevision();
		
        item = findItem(imanSession, itemId);
		// Returns null, not an exception, when the item cannot be found.
		if (item == null) {
			return null;
		}

		// Rename Item
		item.setProperty("item_id", newName);

		
		// Searches with the new item_id and falls back to the latest revision if that fails.
		rev = findItemRevision(imanSession, newName, revId);
		if (rev == null) {
			rev = item.getLatestItemRevision();
		}
		
		MetadataBase m = getProperties(rev);
		String state = TC10Util.materializeState(m);
		Date creationDate = rev.getDateProperty("creation_date");
		String uniqueId = TC10Util.materializeItemRevUniqueID(rev.getUid(), newName, revId);
		oRev = new TC10ItemRevOrigin(this.getDomainName(), this.getServerName(),
				this.getRepositoryName(), uniqueId, creationDate.getTime(), state);
		
        return oRev;
    }

    /**
     * Delegates to rename, so the same origin rules and null return apply.
     */
    public Origin renumber(QxContext runningCtx, Origin o, String newNumber, Authentication id)
            throws Exception {
        
        // Renumbering sets a new item_id, the same as rename
        return rename(runningCtx, o, newNumber, id);
    
	}

	/**
	 * Does nothing; it also does not report failure.
	 */
	public void deleteMinorVersion(QxContext runningCtx, Origin o, Authentication id) throws Exception {
	}

	/**
	 * Does nothing; no history is deleted.
	 */
	public void deleteEntireHistory(QxContext runningCtx, String name, Authentication id)
	        throws Exception {
	}

	/**
	 * Does nothing; no link is created.
	 */
	public void link(QxContext runningCtx, Origin source, Origin target, Authentication id)
	        throws Exception {
	}

	/**
	 * Does nothing; no link is removed.
	 */
	public void unlink(QxContext runningCtx, Origin source, Origin target, Authentication id)
	        throws Exception {
	}

}
