/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.iman.kernel;

import java.io.*;
import java.util.*;

/** The server content shared by the sessions of the JVM; kept in the file named by iman.store. */
final class ServerStore {
	private static List all = new ArrayList();
	private static boolean loaded;

	static synchronized void add(IMANComponent c) {
		all.add(c);
	}

	static synchronized void remove(IMANComponent c) {
		all.remove(c);
	}

	static synchronized List list() {
		return new ArrayList(all);
	}

	static IMANComponentItem item(String itemId) {
		for (Object c : list()) {
			if (c instanceof IMANComponentItem && Objects.equals(itemId, ((IMANComponent) c).prop("item_id"))) {
				return (IMANComponentItem) c;
			}
		}
		return null;
	}

	static IMANComponentItemRevision revision(String itemId, String revId) throws IMANException {
		IMANComponentItem item = item(itemId);
		for (Object r : item == null ? Collections.EMPTY_LIST : item.revisions) {
			if (Objects.equals(revId, ((IMANComponent) r).prop("item_revision_id"))) {
				return (IMANComponentItemRevision) r;
			}
		}
		throw new IMANException("no item revision " + itemId + "/" + revId);
	}

	static synchronized void load() throws IMANException {
		String f = System.getProperty("iman.store");
		if (!loaded && f != null && new File(f).exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
				all = (List) in.readObject();
			} catch (Exception e) {
				throw new IMANException("cannot load " + f + ": " + e);
			}
		}
		loaded = true;
	}

	static synchronized void save() throws IMANException {
		String f = System.getProperty("iman.store");
		if (f != null && loaded) {
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
				out.writeObject(all);
			} catch (IOException e) {
				throw new IMANException("cannot write " + f + ": " + e);
			}
		}
	}
}
