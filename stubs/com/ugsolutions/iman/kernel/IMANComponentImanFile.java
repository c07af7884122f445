/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.iman.kernel;

import java.io.File;
import java.nio.file.Files;

/** A stored file of a dataset. */
public class IMANComponentImanFile extends IMANComponent {
	private final byte[] bytes;

	IMANComponentImanFile(String name, String namedRef, byte[] bytes) {
		this.bytes = bytes;
		set("original_file_name", name);
		set("file_name", name + "_" + getUid());
		set("named_ref", namedRef);
	}

	/** Writes the file to dir/original_file_name (dir null: the temp folder) and returns it. */
	public File getFile(String dir) throws IMANException {
		File d = new File(dir != null ? dir : System.getProperty("java.io.tmpdir"));
		File f = new File(d, prop("original_file_name"));
		try {
			Files.createDirectories(d.toPath());
			Files.write(f.toPath(), bytes);
		} catch (Exception e) {
			throw new IMANException("cannot write " + f + ": " + e);
		}
		return f;
	}
}
