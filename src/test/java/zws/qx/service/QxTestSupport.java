package zws.qx.service;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

import zws.bill.intralink.BillOfMaterials;
import zws.data.Metadata;
import zws.data.MetadataBase;
import zws.origin.tc10.TC10ItemRevOrigin;
import zws.qx.QxContext;
import zws.qx.xml.QxXML;
import zws.repository.teamcenter.TC10Main;
import zws.repository.teamcenter.TC10RepositoryBase;
import zws.repository.teamcenter.target.TC10RepositoryStructureTarget;
import zws.security.Authentication;
import zws.service.repository.RepositorySvc;

/**
 * Runs Qx programs the way TC10Main does: bootstrap configuration, repository TC-10, the stand-in.
 */
public class QxTestSupport {

	/**
	 * These match the username and password that run() puts into every program, so logins here and
	 * in Qx runs use one account.
	 */
	public static final Authentication ID = new Authentication("tester", "pw");

	private static int count = 0;

	static {
		// A static initializer cannot throw a checked exception, so a configuration failure is
		// rethrown unchecked and fails every test that loads this class.
		try {
			TC10Main.loadConfiguration("tc-10-bootstrap-config.xml");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** A new item id, so that tests share nothing. */
	public static synchronized String newId(String prefix) {
		// Two calls can see the same nanoTime; the counter, kept under the class lock, still makes
		// each id distinct within one JVM.
		return prefix + System.nanoTime() + "-" + (count++);
	}

	public static TC10RepositoryBase repository() throws Exception {
		return (TC10RepositoryBase) RepositorySvc.find("TC-10");
	}

	/** Runs the instructions as one program and returns the results document, checked well-formed. */
	public static Document run(String instructions) throws Exception {
		String program = "<qx-program repository='TC-10' username='tester' password='pw'>" + instructions
				+ "</qx-program>";
		// Parsing checks the result is well-formed and gives the DOM that value() queries; failed
		// instructions come back as an exception document, not a thrown exception.
		String result = new TC10QxStandaloneService().executeQx(new QxContext(), new QxXML(program)).toString();
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(result.getBytes("UTF-8")));
	}

	/** The string value of the XPath expression in the document. */
	public static String value(Document d, String xpath) throws Exception {
		return XPathFactory.newInstance().newXPath().evaluate(xpath, d);
	}

	public static File file(String name, String content) throws Exception {
		// Each file gets its own directory, so two files of one name in a test, such as att.txt
		// old and new, never overwrite each other.
		File dir = Files.createTempDirectory("qx").toFile();
		File f = new File(dir, name);
		Files.write(f.toPath(), content.getBytes("UTF-8"));
		return f;
	}

	public static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	public static String origin(String uniqueId) {
		return "<origin type='TC-10' unique-id='" + uniqueId + "'/>";
	}

	/** Revision A of the item, named by its id, with the quantity of a BOM line. */
	public static MetadataBase part(String itemId, String quantity) {
		MetadataBase m = new MetadataBase();
		// The first field of the unique id is left empty, as in the Qx origins; item P1 gives
		// "|P1|A".
		m.setOrigin(new TC10ItemRevOrigin(null, null, null, "|" + itemId + "|A", 0L, null));
		m.set("item_id", itemId);
		m.set("item_revision_id", "A");
		m.set("object_name", itemId);
		m.set("bl_quantity", quantity);
		return m;
	}

	/** Structures the bill of the root through the structure target. */
	public static void structure(Metadata root) throws Exception {
		// Structuring needs a session; the finally block logs out even when structuring throws.
		repository().login(ID);
		try {
			new TC10RepositoryStructureTarget(new QxContext()).structureBill(new QxContext(),
					new BillOfMaterials(root), ID);
		} finally {
			repository().logout(ID);
		}
	}

	/** A create instruction of revision A of the item, holding the file in a Text dataset. */
	public static String create(String itemId, File f) {
		// The dataset name and the file name in the origin are both the file's name, e.g.
		// "|C1|A|Text|c.txt|c.txt", which the fetch-design-files origins in the tests repeat.
		return "<create><metadata name='" + itemId + "'><attribute name='item_id' value='" + itemId + "'/>"
				+ "<attribute name='item_revision_id' value='A'/><attribute name='object_name' value='" + itemId
				+ "'/><binary>" + origin("|" + itemId + "|A|Text|" + f.getName() + "|" + f.getName())
				+ "<attribute name='original_file_name' value='" + f.getAbsolutePath() + "'/>"
				+ "<attribute name='named_ref' value='Text'/></binary></metadata></create>";
	}
}
