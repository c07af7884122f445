package zws.repository.search;

import java.util.Collection;
import java.util.Vector;

import zws.data.Metadata;
import zws.repository.Repository;
import zws.search.SearchAgent;
import zws.search.criteria.Criteria;
import zws.security.Authentication;

/**
 * A repository's search agent; a subclass queries the repository in executeQuery().
 */
public abstract class RepositorySearchAgentBase implements SearchAgent {

	/** @return the repository searched */
	public Repository getRepository() {
		return repository;
	}

	/** Sets the repository searched. */
	public void setRepository(Repository r) {
		repository = r;
	}

	/** @return the authentication of the user searching */
	public Authentication getAuthenticationToken() {
		return authenticationToken;
	}

	/** Sets the authentication of the user searching. */
	public void setAuthenticationToken(Authentication id) {
		authenticationToken = id;
	}

	/** @return the criteria of the search */
	public Criteria getCriteria() {
		return criteria;
	}

	/** Sets the criteria of the search. */
	public void setCriteria(Criteria c) {
		criteria = c;
	}

	/** Empties the vector and keeps the results in it. */
	public void initializeStorage(Vector v) {
		// The caller's vector is emptied and then filled by store(), so the caller sees results as
		// they come. Earlier contents are lost.
		v.clear();
		results = v;
	}

	/** Runs executeQuery(). */
	public void search() throws Exception {
		executeQuery();
	}

	/** Adds the system attributes to the metadata and keeps it as a result. */
	public void store(Metadata m) {
		// Added before keeping, so every stored result carries the system attributes a subclass
		// adds.
		addSystemAttributes(m);
		results.add(m);
	}

	/** Adds the attributes that the system keeps on every result; this base adds none. */
	public void addSystemAttributes(Metadata m) {
	}

	/** @return the metadata found */
	public Collection getResults() {
		// The live vector, which is the one given to initializeStorage when that was called.
		return results;
	}

	private Repository repository;
	private Authentication authenticationToken;
	private Criteria criteria;
	/**
	 * Preset so store() works even without initializeStorage().
	 */
	private Vector results = new Vector();
}
