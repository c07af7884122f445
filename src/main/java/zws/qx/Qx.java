package zws.qx;

import zws.qx.xml.QxXML;

/**
 * Executes a Qx instruction.
 */
public interface Qx {

	/** @return the results document of the Qx program */
	public QxXML executeQx(QxContext ctx, QxXML instruction);
}
