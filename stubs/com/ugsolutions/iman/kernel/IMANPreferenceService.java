/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.iman.kernel;

/** Site preferences, at their defaults. */
public class IMANPreferenceService {
	IMANPreferenceService() {
	}

	/** Returns a preference value (any scope), or null when unknown. */
	public String getString(int scope, String name) throws IMANException {
		// Fixed values, not site settings.
		if ("ItemRevision_default_relation".equals(name)) {
			return "IMAN_specification";
		}
		if ("PSE_default_view_type".equals(name)) {
			return "view";
		}
		return "IMAN_BOM_Precision_Preference".equals(name) ? "Imprecise" : null;
	}
}
