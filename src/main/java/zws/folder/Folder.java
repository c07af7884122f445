package zws.folder;

/**
 * A folder of a repository.
 */
public class Folder {
}
