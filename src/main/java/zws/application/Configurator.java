package zws.application;

/**
 * Marker class of the configuration; its Class serves to locate classpath resources.
 */
public class Configurator {
}
