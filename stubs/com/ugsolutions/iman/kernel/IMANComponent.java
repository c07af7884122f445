/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.iman.kernel;

import com.ugsolutions.aif.kernel.AIFComponentContext;
import com.ugsolutions.aif.kernel.InterfaceAIFComponent;
import java.io.Serializable;
import java.util.*;

/** A server object: string properties, a uid, a creation date, attached components. */
public class IMANComponent implements InterfaceAIFComponent, Serializable {
	private final Map props = new LinkedHashMap();
	private final String uid = UUID.randomUUID().toString().replace("-", "");
	private final Date created = new Date();
	final List related = new ArrayList();

	IMANComponent() {
	}

	/** Returns a string property, or null when it is not set. */
	public String getProperty(String name) throws IMANException {
		return prop(name);
	}

	/** Sets a string property; null removes it. */
	public void setProperty(String name, String value) throws IMANException {
		set(name, value);
	}

	/** Returns the creation date for "creation_date", else null. */
	public Date getDateProperty(String name) throws IMANException {
		return "creation_date".equals(name) ? new Date(created.getTime()) : null;
	}

	/** Returns the unique id made at creation. */
	public String getUid() {
		return uid;
	}

	/** Returns the stored components that hold this one. */
	public AIFComponentContext[] whereReferenced() throws IMANException {
		List out = new ArrayList();
		for (Object c : ServerStore.list()) {
			if (((IMANComponent) c).held().contains(this)) {
				out.add(new AIFComponentContext((IMANComponent) c));
			}
		}
		return (AIFComponentContext[]) out.toArray(new AIFComponentContext[0]);
	}

	/** Returns the names of the string properties set, derived item_id/item_revision_id first. */
	public String[] getPropertyNames() {
		Set s = new LinkedHashSet();
		for (String n : new String[] { "item_id", "item_revision_id" }) {
			if (derived(n) != null) {
				s.add(n);
			}
		}
		s.addAll(props.keySet());
		return (String[]) s.toArray(new String[0]);
	}

	/** Returns the components attached to this one, in order. */
	public IMANComponent[] getRelatedComponents() {
		return (IMANComponent[]) related.toArray(new IMANComponent[0]);
	}

	/** Returns object_name ("" when not set). */
	public String toString() {
		String n = prop("object_name");
		return n == null ? "" : n;
	}

	String prop(String name) {
		String d = derived(name);
		return d != null ? d : (String) props.get(name);
	}

	void set(String name, String value) {
		if (value == null) {
			props.remove(name);
		} else {
			props.put(name, value);
		}
	}

	// a property taken from the item or revision this one belongs to
	String derived(String name) {
		return null;
	}

	// what this component holds, for whereReferenced
	Collection held() {
		return related;
	}
}
