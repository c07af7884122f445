package zws.repository.source;

/**
 * Reads the configuration (folders, namespaces, attributes) of a repository.
 */
public interface RepositoryConfigurationSource {
}
