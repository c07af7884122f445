package zws.search.criteria;

import zws.util.StringMapper;

/**
 * One clause field=value of search criteria.
 */
public class Comparison {

	/** Keeps the parser's mapper (or null) and whether toString() quotes the value. */
	public Comparison(String field, String value, StringMapper mapper, boolean quoted) {
		this.field = field;
		this.value = value;
		this.mapper = mapper;
		this.quoted = quoted;
	}

	/** @return the parser's field name mapper holding this field name, or null when there is none */
	public StringMapper getFieldNameMapper() {
		if (null != mapper) {
			mapper.setValue(field);
		}
		return mapper;
	}

	/** @return the value, without quotes */
	public String getValue() {
		return value;
	}

	/** @return field=value, or field="value" when the parser displays values in quotes */
	public String toString() {
		return quoted ? field + "=\"" + value + "\"" : field + "=" + value;
	}

	private String field;
	private String value;
	private StringMapper mapper;
	private boolean quoted;
}
