package zws.search.criteria;

import zws.search.criteria.parser.CriteriaParser;

/**
 * Parsed search criteria: the text and the parser that holds its comparisons.
 */
public class Criteria {

	/** Keeps the text parsed and its parser. */
	public Criteria(String text, CriteriaParser parser) {
		this.text = text;
		this.parser = parser;
	}

	/** @return the criteria as parsed */
	public String toString() {
		return text;
	}

	/** @return the parser, whose comparisons are those of these criteria */
	public CriteriaParser getParser() {
		return parser;
	}

	private String text;
	private CriteriaParser parser;
}
