/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.iman.kernel;

/** A revision rule; toString is its name. */
public class IMANComponentRevisionRule extends IMANComponent {
	IMANComponentRevisionRule(String name) {
		set("object_name", name);
	}
}
