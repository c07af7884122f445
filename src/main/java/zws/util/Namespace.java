package zws.util;

/**
 * A namespace of a repository.
 */
public class Namespace {
}
