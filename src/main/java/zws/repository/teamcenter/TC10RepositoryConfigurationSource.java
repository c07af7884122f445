/*
 * Gives the TC10 repository a configuration source that answers no configuration questions. Every
 * folder, namespace, attribute, revision and release-level query returns null, whatever namespace
 * or credentials are given, and verifyConfiguration accepts any context without throwing. Only the
 * constructor does work: it ties the instance to the requesting Qx context through the base class.
 */
package zws.repository.teamcenter;

import java.util.Collection;

import zws.exception.InvalidConfiguration;
import zws.folder.Folder;
import zws.qx.QxContext;
import zws.repository.source.RepositoryConfigurationSource;
import zws.security.Authentication;
import zws.util.Namespace;

public class TC10RepositoryConfigurationSource extends TC10RepositoryBase implements RepositoryConfigurationSource {

       /**
          * Initializes with the parent context.
          *
          */
         public TC10RepositoryConfigurationSource(QxContext parent) {
               super();
               // The requestor's context is handed to the base class; none of the query methods
               // below read it.
               configureParentContext(parent);
        }


        /* (non-Javadoc)
         * @see zws.repository.source.RepositoryConfigurationSource#findFolder(zws.qx.QxContext, zws.util.Namespace, zws.security.Authentication)
         */
        public String findFolder(QxContext ctx, Namespace namespace,
                        Authentication id) throws Exception {
                // Returns null, not an empty string, so callers must check for null before using
                // the folder name.
                return null;
        }


        /* (non-Javadoc)
         * @see zws.repository.source.RepositoryConfigurationSource#listAllFolders(zws.qx.QxContext, zws.security.Authentication)
         */
        public Collection listAllFolders(QxContext ctx, Authentication id)
                        throws Exception {
                // Null rather than an empty Collection; iterating the result without a null check
                // throws NullPointerException.
                return null;
        }


        /* (non-Javadoc)
         * @see zws.repository.source.RepositoryConfigurationSource#listAttributes(zws.qx.QxContext, zws.util.Namespace, zws.security.Authentication)
         */
        public Collection listAttributes(QxContext ctx, Namespace namespace,
                        Authentication id) throws Exception {
                return null;
        }


        /* (non-Javadoc)
         * @see zws.repository.source.RepositoryConfigurationSource#listLifeCycleReleaseLevels(zws.qx.QxContext, zws.util.Namespace, zws.security.Authentication)
         */
        public Collection listLifeCycleReleaseLevels(QxContext ctx,
                        Namespace namespace, Authentication id) throws Exception {
                return null;
        }


        /* (non-Javadoc)
         * @see zws.repository.source.RepositoryConfigurationSource#listNamespaces(zws.qx.QxContext, zws.security.Authentication)
         */
        public Collection listNamespaces(QxContext ctx, Authentication id)
                        throws Exception {
                return null;
        }


        /* (non-Javadoc)
         * @see zws.repository.source.RepositoryConfigurationSource#listRevisions(zws.qx.QxContext, zws.util.Namespace, zws.security.Authentication)
         */
        public Collection listRevisions(QxContext ctx, Namespace namespace,
                        Authentication id) throws Exception {
                // Revision listing is likewise null for every namespace and credential.
                return null;
        }


        /* (non-Javadoc)
         * @see zws.repository.source.RepositoryConfigurationSource#listSubFolders(zws.qx.QxContext, zws.util.Namespace, boolean, zws.security.Authentication)
         */
        public Collection listSubFolders(QxContext ctx, Namespace namespace,
                        boolean asObjects, Authentication id) throws Exception {
                // The asObjects flag has no effect, since the answer is null either way.
                return null;
        }


        /* (non-Javadoc)
         * @see zws.repository.source.RepositoryConfigurationSource#reportFolderTree(zws.qx.QxContext, zws.util.Namespace, zws.security.Authentication)
         */
        public Folder reportFolderTree(QxContext ctx, Namespace namespace,
                        Authentication id) throws Exception {
                // No folder tree is built; the Folder result is null whatever namespace is given.
                return null;
        }


        /* (non-Javadoc)
         * @see zws.repository.source.RepositoryConfigurationSource#verifyConfiguration(zws.qx.QxContext)
         */
        public void verifyConfiguration(QxContext ctx)
                        throws InvalidConfiguration {

        }

}
