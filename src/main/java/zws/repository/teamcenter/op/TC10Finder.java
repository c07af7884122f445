/*
 * Looks up the metadata of a design. Execute asks the repository's metadata source to find the set
 * origin, using the operation's authentication, and stores the metadata it gets back as the
 * operation's result.
 */
package zws.repository.teamcenter.op;

import zws.data.Metadata;
import zws.origin.Origin;
import zws.qx.QxContext;
import zws.repository.source.RepositoryMetadataSource;
import zws.repository.teamcenter.TC10RepositoryBase;

/**
 * Metadata find operation for Teamcenter
 */
public class TC10Finder extends TC10OpBase {

    public void execute() throws Exception {

        TC10RepositoryBase rep = this.getRepository();
        RepositoryMetadataSource source = rep.materializeMetadataSource();
        Metadata m = source.find(new QxContext(), this.getOrigin(), this.getAuthentication());
        this.store(m);

    }

    public Origin getOrigin() {
        return origin;
    }

    public void setOrigin(Origin o) {
        origin = o;
    }

    private Origin origin = null;
}
