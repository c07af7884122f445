/*
 * Fetches the native file content of a design. Execute asks the repository's binary source for the
 * package belonging to the set origin and stores that package. getResult then turns the first
 * stored package into text.
 */
package zws.repository.teamcenter.op;

import java.util.Iterator;

import zws.origin.Origin;
import zws.qx.QxContext;
import zws.repository.source.RepositoryBinarySource;
import zws.repository.teamcenter.TC10RepositoryBase;
import zws.util.RemotePackage;

/**
 * Fetch native file content
 */
public class TC10FetchNativeFile extends TC10OpBase {

    public void execute() throws Exception {
        TC10RepositoryBase rep = this.getRepository();
        RepositoryBinarySource source = rep.materializeBinarySource();
        
		RemotePackage f = source.fetchNativeFile(
        		new QxContext(), this.getOrigin(), this.getAuthentication());
        this.store(f);
    }

    /**
     * Returns the string form of the first stored package. With nothing stored, it returns an
     * empty string rather than null. Entries after the first are ignored.
     */
    public Object getResult() {
		RemotePackage f = null;
        String resultStr = "";
        if (this.getResults().size() > 0) {
            Iterator i = this.getResults().iterator();
            if (i.hasNext()) {
                f = (RemotePackage) i.next();
            }
			resultStr = f.toString();
        }
        return resultStr;
    }

    public Origin getOrigin() {
        return origin;
    }

    public void setOrigin(Origin o) {
        origin = o;
    }

    private Origin origin = null;

}
