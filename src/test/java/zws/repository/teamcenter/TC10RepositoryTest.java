/*
 * Exercises the repository's search agent, binary source and TC10Test harness on designs that
 * add-binary Qx programs created. Direct repository calls sit inside a login/logout pair with the
 * shared ID, and logout runs in finally even when a call throws.
 */
package zws.repository.teamcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static zws.qx.service.QxTestSupport.ID;
import static zws.qx.service.QxTestSupport.file;
import static zws.qx.service.QxTestSupport.newId;
import static zws.qx.service.QxTestSupport.part;
import static zws.qx.service.QxTestSupport.read;
import static zws.qx.service.QxTestSupport.repository;
import static zws.qx.service.QxTestSupport.run;
import static zws.qx.service.QxTestSupport.structure;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.junit.Test;

import zws.data.Metadata;
import zws.data.MetadataBase;
import zws.data.MetadataSubComponentBase;
import zws.origin.tc10.TC10IMANFileOrigin;
import zws.qx.QxContext;

/**
 * The search agent, the binary source's downloads and the TC10Test harness, on designs that a Qx
 * program created.
 */
public class TC10RepositoryTest {

	/**
	 * Returns the id it was given, so a caller can create and name the design in one expression.
	 */
	private static String addBinary(String itemId, String content) throws Exception {
		run("<add-binary file='" + file(itemId + ".txt", content).getAbsolutePath() + "'/>");
		return itemId;
	}

	private static Collection search(String target, String criteria) throws Exception {
		TC10RepositoryBase rep = repository();
		TC10RepositorySearchAgent agent = (TC10RepositorySearchAgent) rep.materializeSearchAgent();
		rep.login(ID);
		try {
			agent.setAuthenticationToken(ID);
			agent.setQueryTarget(target);
			agent.setCriteria(criteria);
			agent.search();
			// getResults is evaluated before the finally block logs out.
			return agent.getResults();
		} finally {
			rep.logout(ID);
		}
	}

	@Test
	public void searchAgentFindsTheMatchingRevisions() throws Exception {
		String prefix = newId("S");
		addBinary(prefix + "-1", "1");
		addBinary(prefix + "-2", "2");
		// A third item with another newId prefix, which the wildcard must not match, so exactly
		// two results are expected.
		addBinary(newId("S") + "-3", "3");
		// Clauses in parentheses joined by and, with * as a wildcard on the item id.
		Collection found = search(TC10Constants.CLASS_ITEM_REV, "( ItemID=" + prefix + "-* ) and ( Revision=A )");
		Set ids = new HashSet();
		for (Iterator i = found.iterator(); i.hasNext();) {
			Metadata m = (Metadata) i.next();
			// Each result's origin must carry its own item id and revision A.
			assertTrue(m.getOrigin().toString().contains("|" + m.get("item_id") + "|A"));
			ids.add(m.get("item_id"));
		}
		assertEquals(2, found.size());
		assertTrue(ids.contains(prefix + "-1") && ids.contains(prefix + "-2"));
	}

	@Test
	public void searchWithoutASessionFails() throws Exception {
		// No login is made, so search is expected to throw. Any exception passes.
		TC10RepositorySearchAgent agent = (TC10RepositorySearchAgent) repository().materializeSearchAgent();
		agent.setAuthenticationToken(ID);
		agent.setCriteria("ItemID=*");
		try {
			agent.search();
			fail("searched without a session");
		} catch (Exception expected) {
		}
	}

	@Test
	public void binarySourceDownloadsByOriginAndByStorageName() throws Exception {
		String id = addBinary(newId("W"), "payload");
		TC10RepositoryBase rep = repository();
		TC10RepositoryBinarySource source = (TC10RepositoryBinarySource) rep.materializeBinarySource();
		File dir = Files.createTempDirectory("dl").toFile();
		// The file record found by its original name supplies file_name, the stored name of the
		// original name plus the record's uid. The second download uses that name.
		Metadata file = (Metadata) search(TC10Constants.CLASS_IMANFILE, "original_file_name=" + id + ".txt")
				.iterator().next();
		assertTrue(file.getOrigin().toString().contains("|" + id + "|A|Text|" + id + ".txt|"));
		rep.login(ID);
		try {
			// The origin is built by hand with an empty leading field. Downloading by origin
			// returns the files written into dir.
			TC10IMANFileOrigin o = new TC10IMANFileOrigin(null, null, null,
					"|" + id + "|A|Text|" + id + ".txt|" + id + ".txt", 0L, null);
			Collection byOrigin = source.download(new QxContext(), o, dir, ID);
			assertEquals("payload", read((File) byOrigin.iterator().next()));
			// Downloading by storage name writes to the given target, dir/n.
			File byName = source.download(new QxContext(), file.get("file_name"), new File(dir, "n"), ID);
			assertEquals("payload", read(byName));
		} finally {
			rep.logout(ID);
		}
	}

	@Test
	public void harnessFindsAndPrintsARevisionAndReportsItsBOM() throws Exception {
		String id = addBinary(newId("H"), "h");
		String leaf = newId("K");
		MetadataBase top = part(id, null);
		top.addSubComponent(new MetadataSubComponentBase(part(leaf, "1")));
		structure(top);
		// stdout and stderr are captured with autoflush and restored in finally, so later tests
		// print normally even if a run throws.
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		ByteArrayOutputStream failed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		System.setErr(new PrintStream(failed, true));
		try {
			// The three runs share the login and host arguments and differ only in the fifth
			// argument and the revision: 2 on the top revision, then 3 on the top and on the leaf.
			new TC10Test().runTest(new String[] { "tester", "pw", "localhost", "7001", "2", "|" + id + "|A" });
			new TC10Test().runTest(new String[] { "tester", "pw", "localhost", "7001", "3", "|" + id + "|A" });
			new TC10Test().runTest(new String[] { "tester", "pw", "localhost", "7001", "3", "|" + leaf + "|A" });
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		assertTrue(printed.toString().contains("<metadata name=\"" + id + "\">"));
		// An empty stderr means none of the three runs printed an error there.
		assertEquals("", failed.toString());
	}
}
