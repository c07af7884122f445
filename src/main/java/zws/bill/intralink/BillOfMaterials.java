package zws.bill.intralink;

import zws.data.Metadata;

/**
 * A bill of materials: the root metadata, whose sub components form the structure.
 */
public class BillOfMaterials {

	/** @param m root of the structure */
	public BillOfMaterials(Metadata m) {
		// Kept as given, not copied, so later changes to m show here.
		metadata = m;
	}

	/** @return the root of the structure */
	public Metadata getMetadata() {
		return metadata;
	}

	private Metadata metadata;
}
