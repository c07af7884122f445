package zws.repository;

/**
 * A repository of designs, known by domain, server and repository name.
 */
public interface Repository {

	/** @return the name of the domain */
	public String getDomainName();

	/** @return the name of the server */
	public String getServerName();

	/** @return the name of the repository */
	public String getRepositoryName();
}
