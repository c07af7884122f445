package zws.search;

import java.util.Collection;

/**
 * Searches a repository and keeps what it finds.
 */
public interface SearchAgent {

	/** Runs the search. */
	public void search() throws Exception;

	/** Queries the repository, storing each hit. */
	public void executeQuery() throws Exception;

	/** @return what the search found */
	public Collection getResults();
}
