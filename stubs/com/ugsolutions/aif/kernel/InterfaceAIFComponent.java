/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.aif.kernel;

/** Marks an object held by the server. */
public interface InterfaceAIFComponent {
}
