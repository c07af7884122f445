/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.iman.kernel;

/** A type of server object; its object_name is the type name. */
public class IMANComponentType extends IMANComponent {
	IMANComponentType(String name) {
		set("object_name", name);
	}
}
