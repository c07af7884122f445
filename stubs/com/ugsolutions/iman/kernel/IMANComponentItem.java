/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.iman.kernel;

import java.util.*;

/** An item: its item_id and its revisions. */
public class IMANComponentItem extends IMANComponent {
	final List revisions = new ArrayList();

	IMANComponentItem() {
	}

	/** Creates a new revision; throws if that revision id exists. */
	public IMANComponentItemRevision revise(String revId, String name, String desc) throws IMANException {
		for (Object r : revisions) {
			if (Objects.equals(revId, ((IMANComponent) r).prop("item_revision_id"))) {
				throw new IMANException("revision exists: " + prop("item_id") + "/" + revId);
			}
		}
		IMANComponentItemRevision r = new IMANComponentItemRevision(this, revId, name, desc);
		revisions.add(r);
		ServerStore.add(r);
		return r;
	}

	/** Returns the revision created last. */
	public IMANComponentItemRevision getLatestItemRevision() throws IMANException {
		return (IMANComponentItemRevision) revisions.get(revisions.size() - 1);
	}

	Collection held() {
		return revisions;
	}
}
