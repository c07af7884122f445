package zws.qx.program;

import java.util.List;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One element of a Qx program: its name, its attributes and its child instructions.
 */
public class QxInstruction {

	/** Reads the element and, recursively, its child elements. */
	public QxInstruction(Element e) {
		element = e;
		// Only element children become instructions; text, comments and whitespace are dropped.
		for (Node n = e.getFirstChild(); null != n; n = n.getNextSibling()) {
			if (n instanceof Element) {
				children.add(new QxInstruction((Element) n));
			}
		}
	}

	/** @return the element's name */
	public String getName() {
		return element.getTagName();
	}

	/** @return the attribute's value, or null when absent */
	public String getAttribute(String name) {
		// DOM returns "" for an absent attribute; hasAttribute tells absent apart from empty.
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	/** @return the child instructions, in document order */
	public List getChildren() {
		// The list itself, not a copy.
		return children;
	}

	private Element element;
	private List children = new Vector();
}
