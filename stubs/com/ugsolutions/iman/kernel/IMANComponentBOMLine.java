/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.iman.kernel;

import java.util.*;

/** A BOM line: one revision, with properties such as bl_quantity. */
public class IMANComponentBOMLine extends IMANComponent {
	final IMANComponentItemRevision rev;
	private final IMANComponentBOMViewRevision top;

	IMANComponentBOMLine(IMANComponentItemRevision rev, IMANComponentBOMViewRevision top) {
		this.rev = rev;
		this.top = top;
	}

	/** Appends a child line for rev to this line's BOM view revision and returns it. */
	public IMANComponentBOMLine add(IMANComponentItem item, IMANComponentItemRevision rev, IMANComponent view,
			boolean substitute) throws IMANException {
		if (rev == null || bvr() == null) {
			throw new IMANException("no revision for the line or no BOM view revision to add to");
		}
		IMANComponentBOMLine line = new IMANComponentBOMLine(rev, null);
		bvr().lines.add(line);
		return line;
	}

	/** Returns the lines of this line's BOM view revision (none when it has none). */
	public IMANComponentBOMLine[] getChildren() throws IMANException {
		List l = bvr() == null ? new ArrayList() : bvr().lines;
		return (IMANComponentBOMLine[]) l.toArray(new IMANComponentBOMLine[0]);
	}

	/** Returns the revision of this line. */
	public IMANComponentItemRevision getItemRevision() {
		return rev;
	}

	private IMANComponentBOMViewRevision bvr() {
		return top != null ? top : rev.bvr();
	}
}
