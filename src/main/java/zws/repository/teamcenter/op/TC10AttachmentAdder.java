/*
 * Adds a file as an attachment to an existing design. The caller sets the origin and the file;
 * execute then gets a binary target from the repository and passes both to it, together with the
 * operation's authentication. No result is stored.
 */
package zws.repository.teamcenter.op;

import java.io.File;

import zws.origin.Origin;
import zws.qx.QxContext;
import zws.repository.target.RepositoryBinaryTarget;
import zws.repository.teamcenter.TC10RepositoryBase;

/**
 * Adds a file as attachment to an existing design.
 */
public class TC10AttachmentAdder extends TC10OpBase {
	
	public void execute() throws Exception {
		
		TC10RepositoryBase rep = this.getRepository();
		RepositoryBinaryTarget target = rep.materializeBinaryTarget();
		target.addAttachment(new QxContext(), this.getOrigin(), this.getFile(), this.getAuthentication());
		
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
