package zws.search.criteria.parser;

import java.util.Collection;

import zws.exception.InvalidSyntax;
import zws.search.criteria.Criteria;
import zws.util.StringMapper;

/**
 * Parses search criteria into comparisons.
 */
public interface CriteriaParser {

	/** Sets whether the comparisons show their values in quotes. */
	public void displayValueInQuotes(boolean b);

	/** Sets the mapper that the comparisons give for their field names. */
	public void setFieldNameMapper(StringMapper m);

	/** @return the criteria, whose comparisons this parser then holds */
	public Criteria parse(String s) throws InvalidSyntax;

	/** @return the comparisons of the last criteria parsed */
	public Collection getComparisons();
}
