/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.iman.kernel;

/** A dataset type. */
public class IMANComponentDatasetType extends IMANComponentType {
	IMANComponentDatasetType(String name) {
		super(name);
	}

	/** Creates a dataset, not yet attached to a revision. */
	public IMANComponentDataset create(String name, String desc, String type) throws IMANException {
		IMANComponentDataset d = new IMANComponentDataset(name, desc, type == null ? toString() : type);
		ServerStore.add(d);
		return d;
	}
}
