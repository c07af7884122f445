/*
 * Checks that the criteria parser splits clauses joined by "and" in either case, with or without
 * parentheses, and maps field names through the TC10 mapper. A clause without "=" must raise
 * InvalidSyntax.
 */
package zws.search.criteria.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Iterator;

import org.junit.Test;

import zws.exception.InvalidSyntax;
import zws.repository.teamcenter.util.ZWS2TC10AttributeMapper;
import zws.search.criteria.Comparison;

public class CriteriaParserBaseTest {

	@Test
	public void clausesInParenthesesJoinedByAndLoseTheirQuotes() throws Exception {
		CriteriaParser p = new CriteriaParserBase();
		// With quotes off, the single and double quotes around values are stripped.
		p.displayValueInQuotes(false);
		p.setFieldNameMapper(new ZWS2TC10AttributeMapper());
		p.parse("( ItemID='000*' ) AND Revision=\"A\" and (Owner=me)");
		StringBuffer s = new StringBuffer();
		for (Iterator i = p.getComparisons().iterator(); i.hasNext();) {
			Comparison c = (Comparison) i.next();
			s.append(c.getFieldNameMapper().getMappedValue()).append('=').append(c.getValue()).append(';');
		}
		// ItemID and Revision map to item_id and item_revision_id. Owner has no mapping and is
		// kept as written.
		assertEquals("item_id=000*;item_revision_id=A;Owner=me;", s.toString());
	}

	@Test
	public void aClauseWithoutEqualsIsInvalidSyntax() {
		try {
			new CriteriaParserBase().parse("ItemID=1 and Revision");
			fail();
		} catch (InvalidSyntax expected) {
		}
	}
}
