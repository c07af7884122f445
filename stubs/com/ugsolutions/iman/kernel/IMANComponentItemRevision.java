/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.iman.kernel;

/** A revision of an item; datasets and BOM view revisions are attached to it. */
public class IMANComponentItemRevision extends IMANComponent {
	final IMANComponentItem item;

	IMANComponentItemRevision(IMANComponentItem item, String revId, String name, String desc) {
		this.item = item;
		set("item_revision_id", revId);
		set("object_name", name);
		set("object_desc", desc);
		set("object_type", "ItemRevision");
	}

	/** Attaches a component (e.g. a dataset) with the relation. */
	public void add(String relation, IMANComponent c) throws IMANException {
		if (c == null) {
			throw new IMANException("nothing to attach");
		}
		if (!related.contains(c)) {
			related.add(c);
		}
		if (c instanceof IMANComponentDataset && ((IMANComponentDataset) c).rev == null) {
			((IMANComponentDataset) c).rev = this;
		}
	}

	String derived(String name) {
		return "item_id".equals(name) ? item.prop(name) : null;
	}

	// the newest BOM view revision, or null
	IMANComponentBOMViewRevision bvr() {
		IMANComponentBOMViewRevision b = null;
		for (Object c : related) {
			b = c instanceof IMANComponentBOMViewRevision ? (IMANComponentBOMViewRevision) c : b;
		}
		return b;
	}
}
