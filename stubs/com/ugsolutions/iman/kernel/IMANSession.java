/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.iman.kernel;

import com.ugsolutions.aif.kernel.InterfaceAIFComponent;
import java.util.*;
import java.util.regex.Pattern;

/** A connection to the server. */
public class IMANSession {
	private static final List QUERIES = Arrays.asList("Item...", "Item Revision...", "Dataset...", "ImanFile...");
	private static final Class[] FOUND = { IMANComponentItem.class, IMANComponentItemRevision.class,
			IMANComponentDataset.class, IMANComponentImanFile.class };
	private final String hostName;
	private final String port;
	private String userName;

	/** Makes a session for the server. */
	public IMANSession(String hostName, String port) {
		// Host and port are only stored; no connection is made.
		this.hostName = hostName;
		this.port = port;
	}

	/** Signs in any user; the first login of the JVM loads the store. */
	public void login(String user, String password) throws IMANException {
		// Any password is accepted here, unlike a real Teamcenter server, which refuses wrong
		// credentials.
		ServerStore.load();
		userName = user;
	}

	/** Signs out and writes the store. */
	public void logout() throws IMANException {
		ServerStore.save();
		userName = null;
	}

	/** Returns the server host name. */
	public String getHostName() {
		return hostName;
	}

	/** Returns the server port. */
	public String getPort() {
		return port;
	}

	/** Returns the signed-in user, or null. */
	public String getUserName() {
		return userName;
	}

	/** Returns the type of that name; names other than Item, PSBOMViewRevision, BOMWindow are dataset types. */
	public IMANComponentType getTypeComponent(String name) throws IMANException {
		if ("Item".equals(name)) {
			return new IMANComponentItemType();
		}
		if ("PSBOMViewRevision".equals(name)) {
			return new IMANComponentBOMViewRevisionType();
		}
		return "BOMWindow".equals(name) ? new IMANComponentBOMWindowType() : new IMANComponentDatasetType(name);
	}

	/** Returns the preference service. */
	public IMANPreferenceService getPreferenceService() {
		return new IMANPreferenceService();
	}

	/** Returns the server's revision rules. */
	public IMANComponentRevisionRule[] getRevisionRules() {
		return new IMANComponentRevisionRule[] { new IMANComponentRevisionRule("Latest Working"),
				new IMANComponentRevisionRule("Latest Released") };
	}

	/** Runs a saved query: property entryNames[i] must equal entryValues[i], * matching any run of characters. */
	public InterfaceAIFComponent[] search(String queryName, String[] entryNames, String[] entryValues)
			throws IMANException {
		int q = QUERIES.indexOf(queryName);
		if (q < 0) {
			throw new IMANException("unknown query " + queryName);
		}
		Pattern[] p = new Pattern[entryNames.length];
		for (int i = 0; i < p.length; i++) {
			String r = "";
			for (String part : entryValues[i].split("\\*", -1)) {
				r += (r.length() > 0 ? ".*" : "") + Pattern.quote(part);
			}
			p[i] = Pattern.compile(r, Pattern.DOTALL);
		}
		List out = new ArrayList();
		for (Object c : ServerStore.list()) {
			boolean ok = FOUND[q].isInstance(c);
			for (int i = 0; ok && i < p.length; i++) {
				String v = ((IMANComponent) c).prop(entryNames[i]);
				ok = v != null && p[i].matcher(v).matches();
			}
			if (ok) {
				out.add(c);
			}
		}
		return (IMANComponent[]) out.toArray(new IMANComponent[0]);
	}
}
