package zws.data;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import zws.origin.Origin;
import zws.qx.xml.QxXML;

/**
 * Metadata kept in memory, attributes in insertion order; toString() gives its XML.
 */
public class MetadataBase implements Metadata {

	/** @see Metadata#get */
	public String get(String name) {
		// The cast holds because set() only stores Strings. Null means absent or set to null.
		return (String) attributes.get(name);
	}

	/** @see Metadata#set */
	public void set(String name, String value) {
		attributes.put(name, value);
	}

	/** @see Metadata#getName */
	public String getName() {
		return name;
	}

	/** @see Metadata#setName */
	public void setName(String n) {
		name = n;
	}

	/** @see Metadata#getOrigin */
	public Origin getOrigin() {
		return origin;
	}

	/** @see Metadata#setOrigin */
	public void setOrigin(Origin o) {
		origin = o;
	}

	/** @see Metadata#getBinaries */
	public Collection getBinaries() {
		return binaries;
	}

	/** @see Metadata#addBinary */
	public void addBinary(Metadata binary) {
		// Made on the first add, so getBinaries() returns null, not an empty list, until then.
		if (null == binaries) {
			binaries = new Vector();
		}
		binaries.add(binary);
	}

	/** @see Metadata#getSubComponents */
	public Collection getSubComponents() {
		return subComponents;
	}

	/** @see Metadata#addSubComponent */
	public void addSubComponent(MetadataSubComponent c) {
		// Made lazily, as with the binaries list.
		if (null == subComponents) {
			subComponents = new Vector();
		}
		subComponents.add(c);
	}

	/** @see Metadata#addFamilyInstance */
	public void addFamilyInstance(MetadataFamilyInstance i) {
		if (null == familyInstances) {
			familyInstances = new Vector();
		}
		familyInstances.add(i);
	}

	/** @return this metadata as a metadata element */
	public String toString() {
		// Only this outermost element carries the name; writeContent writes no name for nested
		// metadata.
		StringBuffer sb = new StringBuffer("<metadata");
		if (null != name) {
			sb.append(" name=\"").append(QxXML.escape(name)).append('"');
		}
		sb.append('>');
		writeContent(sb);
		return sb.append("</metadata>").toString();
	}

	/** Copies everything of m into this metadata; the lists are copied, not their elements. */
	protected void copy(Metadata m) {
		// Origin and list elements stay shared with m. Attributes are merged into this map, not
		// replacing it.
		setName(m.getName());
		setOrigin(m.getOrigin());
		if (null != m.getBinaries()) {
			binaries = new Vector(m.getBinaries());
		}
		if (null != m.getSubComponents()) {
			subComponents = new Vector(m.getSubComponents());
		}
		// Metadata has no getter for attributes or family instances, so these are copied only from
		// a MetadataBase.
		if (m instanceof MetadataBase) {
			MetadataBase b = (MetadataBase) m;
			attributes.putAll(b.attributes);
			if (null != b.familyInstances) {
				familyInstances = new Vector(b.familyInstances);
			}
		}
	}

	// appends the origin, the attributes and the nested binaries, sub components and family
	// instances, each nested one with this same content
	private void writeContent(StringBuffer sb) {
		if (null != origin) {
			sb.append(origin.toString());
		}
		for (Iterator i = attributes.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			sb.append("<attribute name=\"").append(QxXML.escape((String) e.getKey())).append('"');
			// A null value gives an attribute element without a value attribute, which reads back
			// as null.
			if (null != e.getValue()) {
				sb.append(" value=\"").append(QxXML.escape((String) e.getValue())).append('"');
			}
			sb.append("/>");
		}
		// Parallel arrays: lists[k] is written under tags[k], always in this order.
		Collection[] lists = { binaries, subComponents, familyInstances };
		String[] tags = { "binary", "sub-component", "family-instance" };
		for (int k = 0; k < lists.length; k++) {
			if (null == lists[k]) {
				continue;
			}
			for (Iterator i = lists[k].iterator(); i.hasNext();) {
				Object c = i.next();
				sb.append('<').append(tags[k]).append('>');
				// A nested MetadataBase is inlined without its own metadata element; anything else
				// is written through toString().
				if (c instanceof MetadataBase) {
					((MetadataBase) c).writeContent(sb);
				} else {
					sb.append(c);
				}
				sb.append("</").append(tags[k]).append('>');
			}
		}
	}

	private String name;
	private Origin origin;
	private Map attributes = new LinkedHashMap();
	private Vector binaries;
	private Vector subComponents;
	private Vector familyInstances;
}
