/*
 * Reports the bill of materials of a design. Execute asks the repository's structure source for
 * the BOM of the set origin, using the operation's authentication, and stores the returned
 * metadata in the result list that getResult reads.
 */
package zws.repository.teamcenter.op;

import java.util.Iterator;

import zws.data.Metadata;
import zws.origin.Origin;
import zws.qx.QxContext;
import zws.repository.source.RepositoryStructureSource;
import zws.repository.teamcenter.TC10RepositoryBase;

/**
 * Reports the BOM of a design.
 */
public class TC10BOMReporter extends TC10OpBase {
	
	public void execute() throws Exception {
		
		TC10RepositoryBase rep = this.getRepository();
		RepositoryStructureSource source = rep.materializeStructureSource();		
		Metadata m = source.reportBOM(new QxContext(), this.getOrigin(), this.getAuthentication());
		this.store(m);
		
	}
	
	/**
	 * Returns the first stored metadata, or null when nothing has been stored yet. Any later
	 * entries in the result list are ignored.
	 */
	public Object getResult() {
		Metadata m = null;
		if (this.getResults().size() > 0) {
			Iterator i = this.getResults().iterator();
			if (i.hasNext()) {
				m = (Metadata) i.next();
			}
		} return m;
	}
	
	public Origin getOrigin() {
		return origin;
	}

	public void setOrigin(Origin o) {
		origin = o;
	}
	
	private Origin origin = null;
	
	public String getConfiguration() {
		return configuration;
	}

	public void setConfiguration(String c) {
		configuration = c;
	}
	
	private String configuration = null;

}
