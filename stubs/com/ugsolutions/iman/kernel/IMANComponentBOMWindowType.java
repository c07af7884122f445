/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.iman.kernel;

/** The BOM window type. */
public class IMANComponentBOMWindowType extends IMANComponentType {
	IMANComponentBOMWindowType() {
		super("BOMWindow");
	}

	/** Creates a BOM window. */
	public IMANComponentBOMWindow create(IMANComponentRevisionRule rule) throws IMANException {
		return new IMANComponentBOMWindow();
	}
}
