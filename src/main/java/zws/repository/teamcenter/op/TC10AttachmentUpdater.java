/*
 * Replaces an attachment of an existing design. Once the origin and file are set, execute gets a
 * binary target from the repository and passes both to its attachment update, together with the
 * operation's authentication. No result is stored by execute.
 */
package zws.repository.teamcenter.op;

import java.io.File;

import zws.origin.Origin;
import zws.qx.QxContext;
import zws.repository.target.RepositoryBinaryTarget;
import zws.repository.teamcenter.TC10RepositoryBase;

/**
 * Updates an attachment of an existing design.
 */
public class TC10AttachmentUpdater extends TC10OpBase {
	
	public void execute() throws Exception {
		TC10RepositoryBase rep = this.getRepository();
		RepositoryBinaryTarget target = rep.materializeBinaryTarget();
		target.updateAttachment(new QxContext(), this.getOrigin(), this.getFile(), this.getAuthentication());
	}

	public File getFile() {
		return file;
	}

	public void setFile(File f) {
		file = f;
	}
	
	private File file = null;
	
	public Origin getOrigin() {
		return origin;
	}

	public void setOrigin(Origin o) {
		origin = o;
	}
	
	private Origin origin = null;

}
