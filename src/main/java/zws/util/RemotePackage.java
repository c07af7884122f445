package zws.util;

/**
 * A package of files to be handed to a remote party.
 */
public class RemotePackage {
}
