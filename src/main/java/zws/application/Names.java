package zws.application;

import java.io.File;

/**
 * Names of system settings and separators.
 */
public class Names {

	/** System property naming the temporary folder. */
	public static final String TEMP_DIR = "java.io.tmpdir";

	/** Separator between the elements of a file path. */
	public static final String PATH_SEPARATOR = File.separator;
}
