package zws.qx.service;

import java.io.File;
import java.nio.file.Files;

import zws.qx.QxContext;
import zws.qx.xml.QxXML;

/**
 * Runs the Qx program of an instruction file.
 */
public class TC10QxInstructionFileService {

	/**
	 * @return the results document of the program in instructionFile; the caller writes it to
	 *         resultFile
	 */
	public static QxXML runQx(File ctxFile, File instructionFile, File resultFile) throws Exception {
		// Always decoded as UTF-8, whatever the XML declaration says.
		String instruction = new String(Files.readAllBytes(instructionFile.toPath()), "UTF-8");
		// A fresh, empty context each run, so nothing carries over between files.
		return new TC10QxStandaloneService().executeQx(new QxContext(), new QxXML(instruction));
	}

}
