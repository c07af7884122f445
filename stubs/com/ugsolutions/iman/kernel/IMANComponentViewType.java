/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.iman.kernel;

/** A BOM view type; toString is its name. */
public class IMANComponentViewType extends IMANComponent {
	IMANComponentViewType(String name) {
		set("object_name", name);
	}
}
