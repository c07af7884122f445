package zws.repository.teamcenter.util;

import java.util.HashMap;
import java.util.Map;

import zws.repository.teamcenter.TC10Constants;
import zws.util.StringMapper;

/**
 * Maps framework field names of search criteria to Teamcenter property names; any other name
 * maps to itself.
 */
public class ZWS2TC10AttributeMapper extends StringMapper {

	private static final Map names = new HashMap();
	static {
		names.put("ItemID", TC10Constants.ITEM_ID);
		names.put("Revision", TC10Constants.REVISION);
		names.put("Name", TC10Constants.NAME);
		names.put("Type", TC10Constants.TYPE);
		names.put("Description", TC10Constants.DESCRIPTION);
	}

	public String getMappedValue() {
		String mapped = (String) names.get(getValue());
		return (null == mapped) ? getValue() : mapped;
	}

}
