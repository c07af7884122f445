package zws.repository.teamcenter;

import com.ugsolutions.iman.kernel.IMANComponentDataset;
import com.ugsolutions.iman.kernel.IMANComponentItemRevision;
import com.ugsolutions.iman.kernel.IMANSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;

import zws.application.Names;
import zws.application.Properties;
import zws.exception.InvalidOrigin;
import zws.exception.UnsupportedOperation;
import zws.origin.Origin;
import zws.origin.tc10.TC10IMANFileOrigin;
import zws.qx.QxContext;
import zws.repository.source.RepositoryBinarySource;
import zws.security.Authentication;
import zws.util.Counter;
import zws.util.RemotePackage;

/**
  * This class is responsible for downloading binary files that exist in
  * Teamcenter.
  *
  */
public class TC10RepositoryBinarySource extends TC10RepositoryBase implements RepositoryBinarySource {

        /**
          * Initializes with parent context Qx xml
          * @param parent QxContext, services requstor context
          */
       protected TC10RepositoryBinarySource( QxContext parent ) {
               // The parent context must be set right after construction so later lookups can
               // reach the requestor's settings.
               super();
               configureParentContext(parent);
        }

        /**
         * Writes placeholder content only when the file is absent, so an existing file is never
         * overwritten.
         */
        private void writeDummyFile(File out ) throws Exception {
                if ( ! out.exists() ) {
                        // write a dummy file
                        String txt = "some text";
                        OutputStream ostream = new FileOutputStream( out );
                        ostream.write(txt.getBytes());
                        ostream.close();
                }
        }


        /**
          * @param runningCtx QxContext, for the current Qx
          * @param name String, storage name for the file
          * @param id Authentication, the credentials
          * @return File, the binary file
          */
    public File download( QxContext runningCtx, String name, Authentication id ) throws Exception {
               // Sessions are keyed by user name, so the caller must have logged in with the same
               // credentials first; otherwise the session here is null.
               HashMap tcSessions = ( HashMap ) getTeamcenterSessions();
               IMANSession imanSession = ( IMANSession ) tcSessions.get( id.getUsername() );
               // A null target directory is passed through, leaving the location to getFile.
               File out = findImanFile( imanSession, name).getFile( null );
               return out;
        }

        /**
          * @param runningCtx QxContext, Qx context of the current process
          * @param name String, storage name for the file
          * @param toDir File, directory containing destination file
          * @param id Authentication, credentials
          * @return File, final renamed file
          */
    public File download( QxContext runningCtx, String name, File toDir, Authentication id  ) throws Exception {
               HashMap tcSessions = ( HashMap ) getTeamcenterSessions();
               IMANSession imanSession = ( IMANSession ) tcSessions.get( id.getUsername() );
               File out = findImanFile( imanSession, name).getFile( toDir.getPath() );
               return out;
        }

        /**
          * @param runningCtx QxContext, current context of Qx
          * @param origin Origin, the file to download
          * @param toDir File, destination directory
          * @param id Authentication, credentials
          * @return Collection of File, opportunistic binaries
          */
    public Collection download( QxContext runningCtx, Origin origin, File toDir, Authentication id) throws Exception{

               HashMap tcSessions = ( HashMap ) getTeamcenterSessions();
               IMANSession imanSession = ( IMANSession ) tcSessions.get( id.getUsername() );
               // Only file-level origins carry the item, revision, dataset and file name needed to
               // locate the binary.
               if ( ! (origin instanceof TC10IMANFileOrigin ) ) {
                        throw new InvalidOrigin( origin );
               }
               TC10IMANFileOrigin o = ( TC10IMANFileOrigin ) origin;
               String itemId = o.getItemId();
               String revision = o.getRevision();
               String datasetName = o.getDatasetName();
               String datasetType = o.getDatasetType();
               String fileName = o.getFileName();
               IMANComponentItemRevision itemRevision = findItemRevision( imanSession, itemId, revision );
               IMANComponentDataset ds = findDataset( itemRevision, datasetName, datasetType );
               Collection out = null;
               // Returns null, not an empty collection, when no matching dataset is found.
               if ( ds != null ) {
                        out = extractBinary(ds, fileName, toDir.getPath());
               }
               return out;
        }

        /**
          * @param runningCtx QxContext, current context of Qx
          * @param origin Origin, the file to download
          * @param id Authentication, credentials
          * @return Collection of File, opportunistic binaries
          */
    public Collection download( QxContext runningCtx, Origin origin, Authentication id) throws Exception{

               HashMap tcSessions = ( HashMap ) getTeamcenterSessions();
               IMANSession imanSession = ( IMANSession ) tcSessions.get( id.getUsername() );
               if ( ! (origin instanceof TC10IMANFileOrigin ) ) {
                        throw new InvalidOrigin( origin );
               }
               TC10IMANFileOrigin o = ( TC10IMANFileOrigin ) origin;
               String itemId = o.getItemId();
               String revision = o.getRevision();
               String datasetName = o.getDatasetName();
               String datasetType = o.getDatasetType();
               String fileName = o.getFileName();
               IMANComponentItemRevision itemRevision = findItemRevision( imanSession, itemId, revision );
               IMANComponentDataset ds = findDataset( itemRevision, datasetName, datasetType );
               Collection out = null;
               if ( ds != null ) {
                        out = extractBinary(ds, fileName, null);
               }
               return out;
        }


        /**
          * Not supported; does nothing.
          *
          * @param runningCtx QxContext, current context of Qx
          * @param origins Collection of Origins, search list
          * @param location String, destination directory
          * @param id Authentication, credentials
          */
    public void downloadDesign( QxContext runningCtx, Collection origins, String location, Authentication id) throws Exception{
        }

        /**
          * This utility function was created to work with Teamcenter.  We
          * don't have a problem with a list of origins and locations.
          *
          * @param runningCtx QxContext, current context of Qx
          * @param origin Origin, the file to download
          * @param location String, destination directory
          * @param id Authentication, credentials
          * @return Collection of File, opportunistic binaries
          */
    public Collection downloadDesign( QxContext runningCtx, Origin origin, String location, Authentication id) throws Exception{
                // Delegates to the location-based download, so this method adds nothing beyond the
                // name.
                return download( runningCtx, origin, location, id );


        }

        /**
          * This function may download to a temporary location.
          * It is expected that the caller has an opportunity to
          * create the directories.
          *
          * @param runningCtx QxContext, current context of Qx
          * @param origin Origin, the file to download
          * @param location String, destination directory
          * @param id Authentication, credentials
          * @return Collection of File, opportunistic binaries
          */
    public Collection download( QxContext runningCtx, Origin origin, String location, Authentication id) throws Exception{

               HashMap tcSessions = ( HashMap ) getTeamcenterSessions();
               IMANSession imanSession = ( IMANSession ) tcSessions.get( id.getUsername() );
               if ( ! (origin instanceof TC10IMANFileOrigin ) ) {
                        throw new InvalidOrigin( origin );
               }
               TC10IMANFileOrigin o = ( TC10IMANFileOrigin ) origin;
               String itemId = o.getItemId();
               String revision = o.getRevision();
               String datasetName = o.getDatasetName();
               String datasetType = o.getDatasetType();
               String fileName = o.getFileName();
               IMANComponentItemRevision itemRevision = findItemRevision( imanSession, itemId, revision );
               IMANComponentDataset ds = findDataset( itemRevision, datasetName, datasetType );
               Collection out = null;
               if ( ds != null ) {
                        out = extractBinary( ds, fileName, location );
               }
               return out;
        }

        /**
          * Downloads the design files into a new temporary directory.
          *
          * @param runningCtx QxContext, current context of Qx
          * @param origin Origin, the file to download
          * @param id Authentication, credentials
          * @return Collection of File, opportunistic binaries
          */
    public Collection fetchDesignFilesLocally( QxContext runningCtx, Origin origin, Authentication id) throws Exception{
                // Each call gets a fresh directory; for example a counter value of 7 gives
                // TEMP_DIR/TC-10-standalone7/download.
                String tempDir = Properties.get(Names.TEMP_DIR) +
                                 Names.PATH_SEPARATOR +
                                 "TC-10-standalone" + Counter.nextCount();
                String downloadDir = tempDir + Names.PATH_SEPARATOR + "download";
                return downloadDesign( runningCtx, origin, downloadDir, id);
        }


    /**
     * Downloads the design files into a new temporary directory
     * and returns the first one.
     *
     * @param runningCtx QxContext, current context of Qx
     * @param origin Origin, the file to download
     * @param id Authentication, credentials
     * @return File, the first downloaded file or null
     */
public File fetchNativeFileLocally( QxContext runningCtx, Origin origin, Authentication id) throws Exception{
            String tempDir = Properties.get(Names.TEMP_DIR) +
                             Names.PATH_SEPARATOR +
                             "TC-10-standalone" + Counter.nextCount();
            String downloadDir = tempDir + Names.PATH_SEPARATOR + "download";
            Collection f = downloadDesign( runningCtx, origin, downloadDir, id);
            // Null and empty results both map to null; when several files arrive only the first in
            // iteration order is returned.
            if ( null == f || f.isEmpty() ) {
                    return null;
            } else {
                    return (File)f.iterator().next();
            }
    }


        /**
          * Not supported.
          *
          * @param runningCtx QxContext, current context of Qx
          * @param origin Origin, the file to fetch
          * @param id Authentication, credentials
          * @return RemotePackage, never returns
          */
    public RemotePackage fetchDesignFiles( QxContext runningCtx, Origin origin, Authentication id) throws Exception{
                throw new UnsupportedOperation("fetchDesignFiles(QxContext runningCtx, Origin origin, Authentication id)");
        }


    public RemotePackage fetchNativeFile( QxContext runningCtx, Origin origin, Authentication id) throws Exception{
                throw new UnsupportedOperation("fetchNativeFile(QxContext runningCtx, Origin origin, Authentication id)");
        }

    private static long count = 0;
    /**
     * Synchronized so concurrent constructions never receive the same count.
     */
    private static synchronized long nextCount() {
            return count++;
    }
    /**
     * Each instance takes the next value at construction, so values are unique per JVM run only.
     */
    long unique = nextCount();


}
