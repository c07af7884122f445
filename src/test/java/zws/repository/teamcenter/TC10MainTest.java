/*
 * Starts TC10Main in a child JVM on a temporary working directory and checks its exit code and
 * result.xml. With context.xml and a full qx-program in instruction.xml it must exit 0 and write
 * the result. With context.xml alone it must exit 1 and write no result.xml.
 */
package zws.repository.teamcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import zws.qx.service.QxTestSupport;

/**
 * TC10Main as a process on a working directory.
 */
public class TC10MainTest {

	private static int start(File wd) throws Exception {
		// Uses the same java binary and class path as the test, so the child sees the same classes
		// and bootstrap configuration file.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The directory is both the argument and the process directory. waitFor blocks until the
		// child ends and returns its exit code.
		return new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				"zws.repository.teamcenter.TC10Main", wd.getPath()).directory(wd).inheritIO().start().waitFor();
	}

	@Test
	public void writesTheResultOfTheInstructions() throws Exception {
		File wd = Files.createTempDirectory("wd").toFile();
		String id = QxTestSupport.newId("M");
		Files.write(new File(wd, "context.xml").toPath(), "<context/>".getBytes());
		Files.write(new File(wd, "instruction.xml").toPath(), ("<qx-program repository='TC-10' username='u' "
				+ "password='p'>" + QxTestSupport.create(id, QxTestSupport.file("m.txt", "m")) + "<find>"
				+ QxTestSupport.origin("|" + id + "|A") + "</find></qx-program>").getBytes());
		assertEquals(0, start(wd));
		String result = QxTestSupport.read(new File(wd, "result.xml"));
		// The result is checked for double-quoted attributes, although the instructions used
		// single quotes.
		assertTrue(result.contains("<metadata name=\"" + id + "\">"));
	}

	@Test
	public void exitsWithOneWithoutInstructions() throws Exception {
		File wd = Files.createTempDirectory("wd").toFile();
		Files.write(new File(wd, "context.xml").toPath(), "<context/>".getBytes());
		assertEquals(1, start(wd));
		assertFalse(new File(wd, "result.xml").exists());
	}
}
