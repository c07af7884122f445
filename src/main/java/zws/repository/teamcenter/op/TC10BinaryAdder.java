/*
 * Adds a native binary to the repository. Execute passes the set file and the operation's
 * authentication to the repository's binary target, then stores the origin it returns as the
 * operation's result.
 */
package zws.repository.teamcenter.op;

import java.io.File;

import zws.origin.Origin;
import zws.qx.QxContext;
import zws.repository.target.RepositoryBinaryTarget;
import zws.repository.teamcenter.TC10RepositoryBase;

/**
 * Adds a native binary to the repository.
 */
public class TC10BinaryAdder extends TC10OpBase {
	
	public void execute() throws Exception {
	
		TC10RepositoryBase rep = this.getRepository();
		RepositoryBinaryTarget target = rep.materializeBinaryTarget();
		Origin o = target.add(new QxContext(), this.getFile(), this.getAuthentication());
		this.store(o);
		
	}

	public File getFile() {
		return file;
	}

	public void setFile(File f) {
		file = f;
	}
	
	private File file = null;

}
