package zws.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * File helpers.
 */
public class FileUtil {

	/** Writes the text into f in UTF-8; throws if f exists and !overwrite. */
	public static void save(String text, File f, boolean overwrite) throws Exception {
		if (f.exists() && !overwrite) {
			throw new IOException("File already exists: " + f.getPath());
		}
		Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
		try {
			w.write(text);
		} finally {
			w.close();
		}
	}
}
