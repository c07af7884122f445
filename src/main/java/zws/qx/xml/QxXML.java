package zws.qx.xml;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

import zws.qx.program.QxInstruction;

/**
 * The text of a Qx document: a program or its results.
 */
public class QxXML {

	/** @param xml the text of the document */
	public QxXML(String xml) {
		text = xml;
	}

	/** @return the text of the document */
	public String toString() {
		return text;
	}

	/** @return the root instruction of the document, which may not have a DOCTYPE */
	public QxInstruction toQxProgram() throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		// Parsing throws on any document that declares a DOCTYPE, so no entities can be declared.
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return new QxInstruction(f.newDocumentBuilder().parse(new InputSource(new StringReader(text)))
				.getDocumentElement());
	}

	/** @return s with &amp; &lt; &gt; " ' escaped for XML; null stays null */
	public static String escape(String s) {
		if (null == s) {
			return null;
		}
		// & goes first; otherwise later entities would be escaped again, turning "<" into
		// "&amp;lt;".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	private String text;
}
