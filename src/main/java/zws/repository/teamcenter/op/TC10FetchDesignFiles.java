package zws.repository.teamcenter.op;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import zws.origin.Origin;
import zws.qx.QxContext;
import zws.repository.source.RepositoryBinarySource;
import zws.repository.teamcenter.TC10RepositoryBase;

/**
 * Fetches the design files of a design locally.
 */
public class TC10FetchDesignFiles extends TC10OpBase {

    /**
     * Stores one absolute path string per fetched file, in the collection's iteration order.
     */
    public void execute() throws Exception {
        TC10RepositoryBase rep = this.getRepository();
        RepositoryBinarySource source = rep.materializeBinarySource();
        Collection f = source.fetchDesignFilesLocally(new QxContext(), this
                .getOrigin(), this.getAuthentication());
        File file = null;
        String fileName = null;
        Iterator itr = f.iterator();
        while (itr.hasNext()) {
            file = (File) itr.next();
            // Absolute paths are stored so results stay usable no matter what the working
            // directory is.
            fileName = file.getAbsolutePath();
            this.store(fileName);
        }
    }

    /**
     * Builds one element per stored path, for example two files give two "<file path='...'/>"
     * entries in a row; an empty string is returned when nothing was stored.
     */
    public Object getResult() {
        String f = null;
        StringBuffer resultStr = new StringBuffer();
        if (this.getResults().size() > 0) {
            Iterator i = this.getResults().iterator();
            while (i.hasNext()) {
                f = (String) i.next();
                resultStr.append("<file path='").append(f).append("'/>");
            }
        }
        return resultStr.toString();
    }

    public Origin getOrigin() {
        return origin;
    }

    public void setOrigin(Origin o) {
        origin = o;
    }

    private Origin origin = null;
}
