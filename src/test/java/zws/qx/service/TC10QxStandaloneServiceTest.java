/*
 * Runs each Qx instruction as a program through the standalone service and reads the results or
 * exception document with XPath. Every test takes fresh item ids from newId, so tests share the
 * repository but not their items. Returned unique ids carry a leading field that the programs
 * leave empty, so most checks match a suffix. Failures come back as an exception document, whose
 * type and message are asserted instead of a thrown error.
 */
package zws.qx.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zws.qx.service.QxTestSupport.create;
import static zws.qx.service.QxTestSupport.file;
import static zws.qx.service.QxTestSupport.newId;
import static zws.qx.service.QxTestSupport.origin;
import static zws.qx.service.QxTestSupport.part;
import static zws.qx.service.QxTestSupport.read;
import static zws.qx.service.QxTestSupport.run;
import static zws.qx.service.QxTestSupport.structure;
import static zws.qx.service.QxTestSupport.value;

import java.io.File;

import org.junit.Test;
import org.w3c.dom.Document;

import zws.data.Metadata;
import zws.data.MetadataSubComponentBase;
import zws.data.MetadataBase;

/**
 * Each Qx instruction, run through the standalone service as TC10Main runs it.
 */
public class TC10QxStandaloneServiceTest {

	@Test
	public void createWithFileReturnsTheRevisionOrigin() throws Exception {
		String id = newId("C");
		Document d = run(create(id, file("c.txt", "c")));
		// The create sends a six-field binary origin, but the result is the revision origin, which
		// ends in item id and A.
		assertTrue(value(d, "/results/origin/@unique-id").endsWith("|" + id + "|A"));
	}

	@Test
	public void findGivesMetadataWithItsBinary() throws Exception {
		String id = newId("F");
		// One program runs two finds, first by the revision origin, then by the two-field item
		// origin. An XPath without an index reads the first metadata element, which is the
		// revision's.
		Document d = run(create(id, file("f.txt", "f")) + "<find>" + origin("|" + id + "|A") + "</find><find>"
				+ origin("|" + id) + "</find>");
		assertEquals(id, value(d, "/results/metadata/@name"));
		assertEquals(id, value(d, "/results/metadata/attribute[@name='item_id']/@value"));
		assertEquals("f.txt", value(d, "/results/metadata/binary/attribute[@name='original_file_name']/@value"));
		assertTrue(value(d, "/results/metadata[2]/origin/@unique-id").endsWith("|" + id));
	}

	@Test
	public void renamedOriginIsFoundUnderTheNewName() throws Exception {
		String id = newId("R");
		String newId = newId("N");
		// Revision B is made by rewriting the A create: the item_revision_id value and the
		// revision field inside the binary origin.
		String revB = create(id, file("r.txt", "r")).replace("value='A'", "value='B'").replace("|A|", "|B|");
		Document d = run(create(id, file("r.txt", "r")) + revB + "<rename new-name='" + newId + "'>"
				+ origin("|" + id + "|A") + "</rename>");
		// Origins in the results: [1] from creating A, [2] from creating B, [3] from the rename.
		// The rename must keep A's leading field and replace only the item id.
		String uidA = value(d, "/results/origin[1]/@unique-id").split("\\|")[0];
		String uniqueId = value(d, "/results/origin[3]/@unique-id");
		assertEquals(uidA + "|" + newId + "|A", uniqueId);
		// A separate program, so the renamed origin is resolved only from what the repository now
		// holds.
		d = run("<find>" + origin(uniqueId) + "</find>");
		assertEquals(newId, value(d, "/results/metadata/attribute[@name='item_id']/@value"));
	}

	@Test
	public void addBinaryCreatesTheDesignNamedByTheFile() throws Exception {
		String id = newId("B");
		// add-binary runs with no create before it. The design it makes must take its item id from
		// the file name without ".txt", at revision A.
		Document d = run("<add-binary file='" + file(id + ".txt", "b").getAbsolutePath() + "'/><find>"
				+ origin("|" + id + "|A") + "</find>");
		assertTrue(value(d, "/results/origin/@unique-id").endsWith("|" + id + "|A"));
		assertEquals(id + ".txt", value(d, "/results/metadata/binary/attribute[@name='original_file_name']/@value"));
	}

	@Test
	public void updateBinaryReplacesTheFileAndNeedsTheDesign() throws Exception {
		String id = newId("U");
		File f = file(id + ".txt", "one");
		run("<add-binary file='" + f.getAbsolutePath() + "'/>");
		File g = file(id + ".txt", "two");
		// file() makes a new temp directory each call, so g has the same name as f but the content
		// "two". The six-field origin names both the dataset and the file id.txt.
		Document d = run("<update-binary file='" + g.getAbsolutePath() + "'/><fetch-design-files>"
				+ origin("|" + id + "|A|Text|" + id + ".txt|" + id + ".txt") + "</fetch-design-files>");
		assertEquals("two", read(new File(value(d, "/results/file/@path"))));
		// No design matches this file name, so the run must end in an exception whose message says
		// "not found".
		d = run("<update-binary file='" + file(newId("none") + ".txt", "x").getAbsolutePath() + "'/>");
		assertTrue(value(d, "/exception/@message").contains("not found"));
	}

	@Test
	public void addAttachmentAddsADatasetToTheRevision() throws Exception {
		String id = newId("A");
		File a = file("note.txt", "note");
		Document d = run(create(id, file("main.txt", "m")) + "<add-attachment file='" + a.getAbsolutePath()
				+ "'>" + origin("|" + id + "|A") + "</add-attachment><find>" + origin("|" + id + "|A") + "</find>");
		// The find lists both datasets of the revision, with the added note second.
		assertEquals("2", value(d, "count(/results/metadata/binary)"));
		assertEquals("note.txt", value(d, "/results/metadata/binary[2]/attribute[@name='original_file_name']/@value"));
	}

	@Test
	public void updateAttachmentReplacesItsFileAndNeedsTheDataset() throws Exception {
		String id = newId("T");
		// The same revision origin is used by both runs, to add and then to update the attachment.
		String rev = origin("|" + id + "|A");
		run(create(id, file("main.txt", "m")) + "<add-attachment file='" + file("att.txt", "old").getAbsolutePath()
				+ "'>" + rev + "</add-attachment>");
		// The second att.txt sits in another temp directory under the same name, so it replaces
		// the attachment's file, and the fetch must read "new".
		Document d = run("<update-attachment file='" + file("att.txt", "new").getAbsolutePath() + "'>" + rev
				+ "</update-attachment><fetch-design-files>" + origin("|" + id + "|A|Text|att.txt|att.txt")
				+ "</fetch-design-files>");
		assertEquals("new", read(new File(value(d, "/results/file/@path"))));
		// The revision holds no attachment named other.txt, and the exception message must name
		// it.
		d = run("<update-attachment file='" + file("other.txt", "x").getAbsolutePath() + "'>" + rev
				+ "</update-attachment>");
		assertTrue(value(d, "/exception/@message").contains("other.txt"));
	}

	@Test
	public void reportBOMGivesTheStructureWithQuantities() throws Exception {
		String top = newId("P");
		String mid = newId("Q");
		String leaf = newId("L");
		// Three levels built in memory, with quantities 2 and 3 on the lower lines and none on the
		// root. structure writes the bill through the structure target before report-bom reads it
		// back.
		Metadata grandChild = part(leaf, "3");
		MetadataBase child = part(mid, "2");
		child.addSubComponent(new MetadataSubComponentBase(grandChild));
		MetadataBase root = part(top, null);
		root.addSubComponent(new MetadataSubComponentBase(child));
		structure(root);

		Document d = run("<report-bom>" + origin("|" + top + "|A") + "</report-bom>");
		// Nested sub-component elements follow the levels of the bill: child under root,
		// grandchild under child.
		String sub = "/results/metadata/sub-component";
		assertEquals(mid, value(d, sub + "/attribute[@name='item_id']/@value"));
		assertEquals("2", value(d, sub + "/attribute[@name='bl_quantity']/@value"));
		assertEquals(leaf, value(d, sub + "/sub-component/attribute[@name='item_id']/@value"));
		assertEquals("3", value(d, sub + "/sub-component/attribute[@name='bl_quantity']/@value"));
	}

	@Test
	public void fetchDesignFilesGivesTheBytesBack() throws Exception {
		String id = newId("D");
		Document d = run(create(id, file("d.txt", "design bytes")) + "<fetch-design-files>"
				+ origin("|" + id + "|A|Text|d.txt|d.txt") + "</fetch-design-files>");
		assertEquals("design bytes", read(new File(value(d, "/results/file/@path"))));
	}

	@Test
	public void fetchNativeFileIsUnsupported() throws Exception {
		// No item x is created, and only the exception type is checked.
		Document d = run("<fetch-native-file>" + origin("|x|A|Text|d.txt|d.txt") + "</fetch-native-file>");
		assertEquals("zws.exception.UnsupportedOperation", value(d, "/exception/@type"));
	}

	@Test
	public void simulateFindFindsTheFixedRevision() throws Exception {
		// simulateFind takes null and is expected to return item 000001, so the design is added
		// first under that file name.
		run("<add-binary file='" + file("000001.txt", "s").getAbsolutePath() + "'/>");
		Metadata m = new TC10QxStandaloneService().simulateFind(null);
		assertEquals("000001", m.get("item_id"));
	}

	@Test
	public void errorsBecomeExceptionResults() throws Exception {
		// A delete with no origin is InvalidSyntax. A five-field dataset origin given to find is
		// InvalidOrigin.
		assertEquals("zws.exception.InvalidSyntax", value(run("<delete/>"), "/exception/@type"));
		assertEquals("zws.exception.InvalidOrigin",
				value(run("<find>" + origin("|x|A|Text|d") + "</find>"), "/exception/@type"));
		String id = newId("none");
		// An id that was never created: the message must contain it.
		assertTrue(value(run("<find>" + origin("|" + id + "|A") + "</find>"), "/exception/@message").contains(id));
	}

	@Test
	public void createWithoutItemIdCreatesNoItem() throws Exception {
		File f = file("e.txt", "e");
		// create("") also empties object_name, so the replace gives it "E" and only the item id
		// stays empty. Both that run and a find of the empty-id revision must end in an exception
		// document.
		Document d = run(create("", f).replace("'object_name' value=''", "'object_name' value='E'"));
		assertEquals("exception", d.getDocumentElement().getNodeName());
		d = run("<find>" + origin("||A") + "</find>");
		assertEquals("exception", d.getDocumentElement().getNodeName());
	}
}
