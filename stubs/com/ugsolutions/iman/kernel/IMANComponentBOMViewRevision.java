/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.iman.kernel;

import java.util.*;

/** The BOM lines of one revision's structure. */
public class IMANComponentBOMViewRevision extends IMANComponent {
	final IMANComponentItemRevision rev;
	final List lines = new ArrayList();

	IMANComponentBOMViewRevision(IMANComponentItemRevision rev, String name) {
		this.rev = rev;
		set("object_name", name);
	}

	Collection held() {
		return lines;
	}
}
