/*
 * Checks that materializing a TC-10 origin chooses its class by how many '|'-separated fields the
 * unique id has: 2, 3, 5 and 6 fields give the item, revision, dataset and file origin. Any other
 * count, or any other type, must raise CanNotMaterialize.
 */
package zws.origin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import zws.exception.CanNotMaterialize;
import zws.origin.tc10.TC10DatasetOrigin;
import zws.origin.tc10.TC10IMANFileOrigin;
import zws.origin.tc10.TC10ItemOrigin;
import zws.origin.tc10.TC10ItemRevOrigin;

public class OriginMakerTest {

	private static Origin make(String type, String uniqueId) throws CanNotMaterialize {
		return OriginMaker.materialize("zws", "node-0", type, "TC-10", 0L, uniqueId, null, "n");
	}

	@Test
	public void theFieldCountPicksTheClass() throws Exception {
		assertTrue(make("TC-10", "u|1") instanceof TC10ItemOrigin);
		// An empty first field still counts, so "|1|A" splits into three fields and gives a
		// revision origin.
		assertTrue(make("TC-10", "|1|A") instanceof TC10ItemRevOrigin);
		assertTrue(make("TC-10", "u|1|A|Text|d") instanceof TC10DatasetOrigin);
		// With six fields, the getters return fields two to six in order. The leading "u" is not
		// among them.
		TC10IMANFileOrigin f = (TC10IMANFileOrigin) make("TC-10", "u|1|A|Text|d|f.txt");
		assertEquals("1/A/Text/d/f.txt", f.getItemId() + "/" + f.getRevision() + "/" + f.getDatasetType() + "/"
				+ f.getDatasetName() + "/" + f.getFileName());
	}

	@Test
	public void otherCountsAndTypesCanNotMaterialize() {
		// The empty id, four fields and seven fields all miss the accepted counts. The last case
		// has a valid count but an unknown type.
		String[][] bad = { { "TC-10", "" }, { "TC-10", "u|1|A|Text" }, { "TC-10", "u|1|A|Text|d|f|g" },
				{ "other", "u|1" } };
		for (int i = 0; i < bad.length; i++) {
			try {
				make(bad[i][0], bad[i][1]);
				// fail throws an AssertionError, which the catch does not take, so any case that
				// does materialize fails the test with its unique id as the message.
				fail(bad[i][1]);
			} catch (CanNotMaterialize expected) {
			}
		}
	}
}
