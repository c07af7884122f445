package zws.repository.teamcenter.target;

import com.ugsolutions.iman.kernel.IMANComponentBOMLine;
import com.ugsolutions.iman.kernel.IMANComponentBOMViewRevision;
import com.ugsolutions.iman.kernel.IMANComponentBOMViewRevisionType;
import com.ugsolutions.iman.kernel.IMANComponentBOMWindow;
import com.ugsolutions.iman.kernel.IMANComponentBOMWindowType;
import com.ugsolutions.iman.kernel.IMANComponentItem;
import com.ugsolutions.iman.kernel.IMANComponentItemRevision;
import com.ugsolutions.iman.kernel.IMANComponentRevisionRule;
import com.ugsolutions.iman.kernel.IMANComponentViewType;
import com.ugsolutions.iman.kernel.IMANException;
import com.ugsolutions.iman.kernel.IMANPreferenceService;
import com.ugsolutions.iman.kernel.IMANSession;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import zws.bill.intralink.BillOfMaterials;
import zws.data.Metadata;
import zws.exception.InvalidOrigin;
import zws.origin.tc10.TC10ItemRevOrigin;
import zws.qx.QxContext;
import zws.repository.target.RepositoryStructureTarget;
import zws.repository.teamcenter.TC10Constants;
import zws.repository.teamcenter.TC10RepositoryBase;
import zws.security.Authentication;

/**
 * This class implements the structuring of 
 * a BillOfMaterials in the Teamcenter 10 RDBMS repository. 
 *
 */
public class TC10RepositoryStructureTarget extends TC10RepositoryBase implements RepositoryStructureTarget {
	String defaultViewType;
	boolean isPrecise;
	
	/**
	 * Create a Teamcenter 10 RDBMS Structure Target.
	 * 
	 * @param parent of this context (loading the repository configuration parameters)
	 */
	public TC10RepositoryStructureTarget(QxContext parent) {
		configureParentContext(parent);
	}

	/**
	 * Structure the BillOfMaterials.
	 * 
	 * @param runningCtx of the environment.
	 * @param bill to structure
	 * @param id of the authentication for the target.
	 * @throws Exception if an error is encountered.
	 */
	public void structureBill(QxContext runningCtx, BillOfMaterials bill, Authentication id) throws Exception {
		Metadata root = bill.getMetadata();
		HashMap tcSessions = (HashMap) getTeamcenterSessions();
		// The session is looked up by the user name of the authentication, so a session must
		// already be registered for that user.
		IMANSession imanSession = (IMANSession) tcSessions.get(id.getUsername());
		IMANPreferenceService prefService = imanSession.getPreferenceService();
		// Both preferences are read again on every call and kept in fields, so the view type and
		// precision that createBOM uses are the values of the most recent structureBill call on
		// this instance.
		setDefaultViewType(prefService.getString(4, "PSE_default_view_type"));
		String preciseStr = prefService.getString(4, "IMAN_BOM_Precision_Preference");
		// Only the exact string "Precise" turns precision on; any other value gives an imprecise
		// BOM view revision.
		if (preciseStr.equals("Precise")) {
			setPrecise(true);
		} else {
			setPrecise(false);
		}
		// Before trying to structure the BOM... verify the ItemRev exists and create if necessary
		validateItemRevision(imanSession, runningCtx, root, id);
		// Runs only after validateItemRevision has walked the whole tree, so every item revision
		// that createBOM looks up for a child line already exists or has just been created.
		createBOM(imanSession, runningCtx, root, id);
	}
	
	/**
	 * Make sure the item revision of this node and of its sub components exists,
	 * creating any that are missing.
	 * 
	 * @param session on which the operations will occur
	 * @param runningCtx of the environment.
	 * @param data node of the BOM to validate.
	 * @param id of the authentication used to create missing item revisions.
	 * @throws Exception if the origin is not an item revision origin or creation fails.
	 */
	private void validateItemRevision(IMANSession session, QxContext runningCtx, Metadata data, Authentication id) throws Exception {
		TC10ItemRevOrigin itemRevOrigin = null;
		IMANComponentItemRevision rev = null;
		if (data.getOrigin() instanceof TC10ItemRevOrigin) {
			itemRevOrigin = (TC10ItemRevOrigin) data.getOrigin();
			// A missing revision is created from this node's own metadata before its children are
			// checked, so a parent exists before its sub components.
			rev = findItemRevision(session, itemRevOrigin.getItemId(), itemRevOrigin.getRevision());
			if (rev == null) {
				// Not found, so create it...
				TC10RepositoryMetadataTarget metaTarget = new TC10RepositoryMetadataTarget(runningCtx);
				metaTarget.create(runningCtx, data, id);
			}
			Collection children = data.getSubComponents();
			// A null collection marks a leaf; an empty collection simply runs no iterations.
			if (children == null) {
				// short circuit for leaf nodes
				return;
			}
			Iterator it = children.iterator();
			while (it.hasNext()) {
				Metadata subM =  (Metadata) it.next();
				validateItemRevision(session, runningCtx, subM, id);
			}
		} else {
			// Every node in the tree must carry a TC10ItemRevOrigin; the first node that does not
			// stops the walk with InvalidOrigin, and revisions created before that point remain.
			throw new InvalidOrigin(data.getOrigin());
		}
	}
	
	/**
	 * Create the BOM in Teamcenter based on the metadata provided in the container.
	 * 
	 * @param session on which the operations will occur
	 * @param runningCtx of the environment.
	 * @param data containing the BOM (one node at a time).
	 * @param id of the authentication which is used by the writer to create the BOM.
	 * @throws Exception if an origin is not an item revision origin or the BOM cannot be created.
	 */
	private void createBOM(IMANSession session, QxContext runningCtx, Metadata data, Authentication id) throws Exception {
		String structureConfiguration = TC10Constants.DEFAULT_CONFIGURATION;
		TC10ItemRevOrigin itemRevOrigin = null;
		IMANComponentBOMViewRevision bvr = null;
		if (data.getOrigin() instanceof TC10ItemRevOrigin) {
			itemRevOrigin = (TC10ItemRevOrigin) data.getOrigin();
			// Add to this metadata node to the BOMViewRevision...
			IMANComponentBOMViewRevisionType bvrType = (IMANComponentBOMViewRevisionType) session.getTypeComponent("PSBOMViewRevision");
			IMANComponentViewType viewType = getType(session, itemRevOrigin.getItemId(), itemRevOrigin.getRevision(), getDefaultViewType());
			// A new BOM view revision is created for every node the recursion reaches, leaf nodes
			// included, using the view type and precision read from the preferences for this call;
			// getType returns null when the preferred view type is not offered for this revision.
			bvr = bvrType.create(itemRevOrigin.getItemId(), itemRevOrigin.getRevision(), viewType, isPrecise());
			// Now create a BOM Window and Top Line for the new BVR...
			IMANComponentRevisionRule revRule = getRevisionRule(session, structureConfiguration);
			IMANComponentBOMWindowType myBOMWindowType = (IMANComponentBOMWindowType) 
					session.getTypeComponent("BOMWindow");
			IMANComponentBOMWindow myBOMWindow = myBOMWindowType.create(revRule);
			IMANComponentBOMLine bl = myBOMWindow.setWindowTopLine(null, null, null, bvr);
			Collection children = data.getSubComponents();
			if (children == null) {
				// short circuit for leaf nodes
				myBOMWindow.save();
				myBOMWindow.close();
				return;
			}
			Iterator it = children.iterator();
			while (it.hasNext()) {
				Metadata subM =  (Metadata) it.next();
				// recursive to the bottom of this level of the tree
				createBOM(session, runningCtx, subM, id);
				// on the return create and insert the new BOM Line
				TC10ItemRevOrigin oChild = null;
				IMANComponentItem item = null;
				IMANComponentItemRevision rev = null;
				IMANComponentBOMLine blChild = null;
				if (subM.getOrigin() instanceof TC10ItemRevOrigin) {
					oChild = (TC10ItemRevOrigin) subM.getOrigin();
					item = findItem(session, oChild.getItemId());
					rev = findItemRevision(session, oChild.getItemId(), oChild.getRevision());
					// The child's item and revision come from findItem and findItemRevision on the
					// same session; validateItemRevision ran earlier for this same tree.
					blChild = bl.add(item, rev, null, false);
					blChild.setProperty("bl_quantity", subM.get(TC10Constants.QUANTITY));
				} else {
					throw new InvalidOrigin(subM.getOrigin());
				}
			}
			myBOMWindow.save();
			myBOMWindow.close();
		} else {
			throw new InvalidOrigin(data.getOrigin());
		}
	}

	/**
	 * Find a specified view type on this item revision.
	 * 
	 * @param session on which the view types are being looked for.
	 * @param itemId specifies the Item Id to look for.
	 * @param revId revision of the Item.
	 * @param type name of the view type to look for.
	 * @return the view type found by name, or null if not found.
	 */
	public IMANComponentViewType getType(IMANSession session, String itemId, String revId, String type) {
		IMANComponentViewType viewType = null;
		if (type != null) {
			IMANComponentViewType[] viewTypes = null;
			try {
				IMANComponentBOMViewRevisionType bomViewRevType = (IMANComponentBOMViewRevisionType) session.getTypeComponent("PSBOMViewRevision");	
				viewTypes = bomViewRevType.getAvailableViewTypes(itemId, revId);
			} catch (IMANException ex) {
				// no view types available; null is returned
			}
			// The loop stops at the first view type whose string form equals the requested name,
			// so the first match wins when names repeat.
			for (int i=0; viewTypes != null &&
					viewType == null &&  
					i<viewTypes.length; i++) {
				if (viewTypes[i].toString().equals(type)) {
					viewType = viewTypes[i];
				}
			}
		}
		return viewType;
	}

	/**
	 * Creation and structuring of the bill in one step; does nothing here.
	 * 
	 *	@param runningCtx
	 *	@param bill
	 *  @param id
	 * 	@throws Exception
	 */
	public void createAndStructureBill(QxContext runningCtx, BillOfMaterials bill,
			Authentication id) throws Exception {
	}

	protected String getDefaultViewType() {
		return defaultViewType;
	}

	protected void setDefaultViewType(String defaultViewType) {
		this.defaultViewType = defaultViewType;
	}

	protected boolean isPrecise() {
		return isPrecise;
	}

	protected void setPrecise(boolean isPrecise) {
		this.isPrecise = isPrecise;
	}

}
