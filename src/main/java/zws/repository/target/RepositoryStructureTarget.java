package zws.repository.target;

/**
 * Writes the structure of designs into a repository.
 */
public interface RepositoryStructureTarget {
}
