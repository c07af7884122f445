package zws.application;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import zws.repository.Repository;
import zws.service.repository.RepositorySvc;

/**
 * Builds the objects named by a configuration file and registers the repositories among them.
 */
public class Loader {

	/**
	 * Each child element of config's root whose tag tagMap (lines tag=class) maps becomes an
	 * object of that class; each XML attribute x goes to its setX(String).
	 */
	public static void load(File config, File tagMap) throws Exception {
		// Keys are element tags and values are class names; the stream is closed even when reading
		// fails.
		java.util.Properties map = new java.util.Properties();
		InputStream in = new FileInputStream(tagMap);
		try {
			map.load(in);
		} finally {
			in.close();
		}
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(config).getDocumentElement();
		for (Node n = root.getFirstChild(); null != n; n = n.getNextSibling()) {
			String className = map.getProperty(n.getNodeName());
			// Text and comment nodes are looked up too but are always skipped here, and so are
			// elements whose tag has no mapping.
			if (!(n instanceof Element) || (null == className)) {
				continue;
			}
			// Trimmed because a property value can keep trailing blanks. The class needs a public
			// no-argument constructor.
			Object o = Class.forName(className.trim()).getConstructor().newInstance();
			NamedNodeMap atts = n.getAttributes();
			for (int i = 0; i < atts.getLength(); i++) {
				String name = atts.item(i).getNodeName();
				// Example: the attribute repository calls setRepository(String). A setter that is
				// missing or not taking a String stops the whole load.
				String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
				o.getClass().getMethod(setter, String.class).invoke(o, atts.item(i).getNodeValue());
			}
			// Other objects are built and configured, then dropped.
			if (o instanceof Repository) {
				RepositorySvc.register((Repository) o);
			}
		}
	}
}
