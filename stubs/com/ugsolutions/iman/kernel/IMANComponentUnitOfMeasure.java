/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.iman.kernel;

/** A unit of measure. */
public class IMANComponentUnitOfMeasure extends IMANComponent {
	IMANComponentUnitOfMeasure() {
	}
}
