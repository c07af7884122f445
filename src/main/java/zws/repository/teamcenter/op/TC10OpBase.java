package zws.repository.teamcenter.op;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import zws.repository.teamcenter.TC10RepositoryBase;
import zws.security.Authentication;

/**
 * Common state of a Teamcenter operation: its authentication, its repository, the results it
 * stores and the operations appended to it.
 */
public abstract class TC10OpBase implements TC10Op {

	public void add(TC10Op op) {
		ops.add(op);
	}

	public Authentication getAuthentication() {
		return authentication;
	}

	public void setAuthentication(Authentication id) {
		authentication = id;
	}

	public String getRepositoryName() {
		return repositoryName;
	}

	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

	public TC10RepositoryBase getRepository() {
		return repository;
	}

	public void setRepository(TC10RepositoryBase repository) {
		this.repository = repository;
	}

	public void store(Object o) {
		results.add(o);
	}

	public Collection getResults() {
		return results;
	}

	/**
	 * @return the results collection
	 */
	public Object getResult() {
		return results;
	}

	/**
	 * The appended operations, in order, for a subclass to run.
	 */
	protected List ops = new ArrayList();

	private Authentication authentication = null;
	private String repositoryName = null;
	private TC10RepositoryBase repository = null;
	private Collection results = new ArrayList();

}
