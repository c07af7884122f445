/*
 * Creates a design from metadata. Execute passes the metadata given through setMetadata, with the
 * operation's authentication, to the repository's metadata target. It then stores the origin of
 * the created design as the result.
 */
package zws.repository.teamcenter.op;

import zws.data.Metadata;
import zws.origin.Origin;
import zws.qx.QxContext;
import zws.repository.target.RepositoryMetadataTarget;
import zws.repository.teamcenter.TC10RepositoryBase;

/**
 * Creates a design from metadata.
 */
public class TC10Creater extends TC10OpBase {

	public void execute() throws Exception {
		TC10RepositoryBase rep = this.getRepository();
		RepositoryMetadataTarget target = rep.materializeMetadataTarget();
		Origin o = target.create(new QxContext(), this.getMetadata(), this.getAuthentication());
		this.store(o);
	}

	public Metadata getMetadata() {
		return data;
	}

	public void setMetadata(Metadata m) {
		data = m;
	}
	
	private Metadata data = null;

}
