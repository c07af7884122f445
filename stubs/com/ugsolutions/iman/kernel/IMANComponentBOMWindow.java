/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.iman.kernel;

/** A window on a structure. */
public class IMANComponentBOMWindow extends IMANComponent {
	IMANComponentBOMWindow() {
	}

	/** Returns the top line of bvr, or when null of the newest BOM view revision of rev. */
	public IMANComponentBOMLine setWindowTopLine(IMANComponentItem item, IMANComponentItemRevision rev,
			IMANComponent view, IMANComponentBOMViewRevision bvr) throws IMANException {
		return bvr != null ? new IMANComponentBOMLine(bvr.rev, bvr) : new IMANComponentBOMLine(rev, null);
	}

	/** Saves the window (changes are kept as they are made). */
	public void save() throws IMANException {
	}

	/** Closes the window. */
	public void close() throws IMANException {
	}
}
