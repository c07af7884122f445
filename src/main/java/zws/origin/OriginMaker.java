package zws.origin;

import zws.exception.CanNotMaterialize;
import zws.origin.tc10.TC10DatasetOrigin;
import zws.origin.tc10.TC10IMANFileOrigin;
import zws.origin.tc10.TC10ItemOrigin;
import zws.origin.tc10.TC10ItemRevOrigin;

/**
 * Makes the origin of the right class from its type and unique id.
 */
public class OriginMaker {

	/**
	 * For type TC-10, the number of fields of the unique id picks the class: 2 item, 3 item
	 * revision, 5 dataset, 6 file; anything else is CanNotMaterialize.
	 */
	public static Origin materialize(String domain, String server, String type, String repository,
			long time, String uniqueId, String state, String name) throws CanNotMaterialize {
		// A null type fails here too.
		if (!"TC-10".equals(type)) {
			throw new CanNotMaterialize("Unknown origin type: " + type);
		}
		// Count of delimiters plus one. Example: "u1|P100|A" has 2 delimiters, so 3 fields, an
		// item revision. Null gives 0 and an empty string gives 1; both throw.
		int fields = (null == uniqueId) ? 0 : uniqueId.length() - uniqueId.replace(Origin.delim, "").length() + 1;
		TC10Origin o = null;
		if (2 == fields) {
			o = new TC10ItemOrigin(domain, server, repository, uniqueId, time, state);
		} else if (3 == fields) {
			o = new TC10ItemRevOrigin(domain, server, repository, uniqueId, time, state);
		} else if (5 == fields) {
			o = new TC10DatasetOrigin(domain, server, repository, uniqueId, time, state);
		} else if (6 == fields) {
			o = new TC10IMANFileOrigin(domain, server, repository, uniqueId, time, state);
		} else {
			throw new CanNotMaterialize("TC-10 unique id of " + fields + " fields: " + uniqueId);
		}
		// Set afterwards because the constructors take no name.
		o.setName(name);
		return o;
	}
}
