/*
 * Renames an existing design. Execute passes the set origin and the new name, with the operation's
 * authentication, to the repository's metadata target. It stores the origin that comes back, so
 * callers read the renamed design from the results rather than from getOrigin.
 */
package zws.repository.teamcenter.op;

import zws.origin.Origin;
import zws.qx.QxContext;
import zws.repository.target.RepositoryMetadataTarget;
import zws.repository.teamcenter.TC10RepositoryBase;

/**
 * Rename an existing design
 */
public class TC10Renamer extends TC10OpBase {

    public void execute() throws Exception {

        TC10RepositoryBase rep = this.getRepository();
        RepositoryMetadataTarget target = rep.materializeMetadataTarget();
        Origin o = target.rename(new QxContext(), this.getOrigin(),
                this.getNewName(), this.getAuthentication());
        this.store(o);
        
    }

    public Origin getOrigin() {
        return origin;
    }

    public void setOrigin(Origin o) {
        origin = o;
    }

    private Origin origin = null;

    public String getNewName() {
        return newName;
    }

    public void setNewName(String n) {
        newName = n;
    }

    private String newName = null;
}
