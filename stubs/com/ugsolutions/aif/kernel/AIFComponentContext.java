/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.aif.kernel;

/** A component returned by a query such as where-referenced. */
public class AIFComponentContext {
	private final InterfaceAIFComponent component;

	/** Makes a context for the component. */
	public AIFComponentContext(InterfaceAIFComponent component) {
		this.component = component;
	}

	/** Returns the component. */
	public InterfaceAIFComponent getComponent() {
		return component;
	}
}
