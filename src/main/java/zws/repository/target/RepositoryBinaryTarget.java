package zws.repository.target;

import java.io.File;

import zws.origin.Origin;
import zws.qx.QxContext;
import zws.security.Authentication;

/**
 * Writes the files of designs into a repository.
 */
public interface RepositoryBinaryTarget {

    /**
     * Adds a design made from the file.
     *
     * @return the origin of the new design
     */
    public Origin add(QxContext ctx, File f, Authentication id) throws Exception;

    /**
     * Puts the file into its existing design.
     *
     * @return the origin of the design
     */
    public Origin update(QxContext ctx, File f, Authentication id) throws Exception;

    /**
     * Adds the file as an attachment to the design at the origin.
     */
    public void addAttachment(QxContext ctx, Origin o, File f, Authentication id) throws Exception;

    /**
     * Replaces an attachment of the design at the origin by the file.
     */
    public void updateAttachment(QxContext ctx, Origin o, File f, Authentication id) throws Exception;
}
