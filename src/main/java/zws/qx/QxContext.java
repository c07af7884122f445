package zws.qx;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values with an optional parent context, which answers the names that this one lacks.
 */
public class QxContext {

	/** @return the value set under the name here, else the parent's, else null */
	public Object get(String name) {
		// containsKey rather than a null test, so a name set to null here hides the parent's
		// value.
		if (!values.containsKey(name) && (null != parent)) {
			return parent.get(name);
		}
		return values.get(name);
	}

	/** Sets a value in this context. */
	public void set(String name, Object value) {
		values.put(name, value);
	}

	/** Sets the context that answers the names that this one lacks. */
	public void setParent(QxContext parent) {
		this.parent = parent;
	}

	private Map values = new HashMap();
	private QxContext parent;
}
