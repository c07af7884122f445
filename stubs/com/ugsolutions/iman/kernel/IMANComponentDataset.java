/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.iman.kernel;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

/** A dataset: a named, typed set of stored files. */
public class IMANComponentDataset extends IMANComponent {
	final List files = new ArrayList();
	IMANComponentItemRevision rev;

	IMANComponentDataset(String name, String desc, String type) {
		set("object_name", name);
		set("object_desc", desc);
		set("object_type", type);
	}

	/** Reads the files now; they replace the dataset's files, each with its named reference. */
	public void setFiles(String[] filePaths, String[] namedRefs) throws IMANException {
		List fresh = new ArrayList();
		for (int i = 0; i < filePaths.length; i++) {
			try {
				byte[] b = Files.readAllBytes(new File(filePaths[i]).toPath());
				String ref = namedRefs != null && i < namedRefs.length ? namedRefs[i] : null;
				fresh.add(new IMANComponentImanFile(new File(filePaths[i]).getName(), ref, b));
			} catch (Exception e) {
				throw new IMANException("cannot read file " + filePaths[i]);
			}
		}
		for (Object f : files) {
			ServerStore.remove((IMANComponent) f);
		}
		files.clear();
		for (Object f : fresh) {
			files.add(f);
			ServerStore.add((IMANComponent) f);
		}
	}

	/** Returns the dataset's files. */
	public IMANComponentImanFile[] getFiles() {
		return (IMANComponentImanFile[]) files.toArray(new IMANComponentImanFile[0]);
	}

	String derived(String name) {
		boolean id = "item_id".equals(name) || "item_revision_id".equals(name);
		return id && rev != null ? rev.prop(name) : null;
	}

	Collection held() {
		return files;
	}
}
