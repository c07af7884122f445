/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.iman.kernel;

/** The BOM view revision type. */
public class IMANComponentBOMViewRevisionType extends IMANComponentType {
	IMANComponentBOMViewRevisionType() {
		super("PSBOMViewRevision");
	}

	/** Returns the view types offered; throws when the revision does not exist. */
	public IMANComponentViewType[] getAvailableViewTypes(String itemId, String revId) throws IMANException {
		ServerStore.revision(itemId, revId);
		String name = new IMANPreferenceService().getString(4, "PSE_default_view_type");
		return new IMANComponentViewType[] { new IMANComponentViewType(name) };
	}

	/** Creates a BOM view revision attached to the revision; throws when it does not exist. */
	public IMANComponentBOMViewRevision create(String itemId, String revId, IMANComponentViewType viewType,
			boolean precise) throws IMANException {
		IMANComponentItemRevision rev = ServerStore.revision(itemId, revId);
		String name = itemId + "/" + revId + (viewType == null ? "" : "-" + viewType);
		IMANComponentBOMViewRevision b = new IMANComponentBOMViewRevision(rev, name);
		rev.related.add(b);
		ServerStore.add(b);
		return b;
	}
}
