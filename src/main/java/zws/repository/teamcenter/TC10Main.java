package zws.repository.teamcenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;

import zws.application.Configurator;
import zws.application.Loader;
import zws.qx.service.TC10QxInstructionFileService;
import zws.qx.xml.QxXML;
import zws.util.FileUtil;

/**
 * Command-line entry point: reads context.xml and instruction.xml from one working directory and
 * writes result.xml there.
 */
public class TC10Main {



       private TC10Main() {

               super();
        }

        private static TC10Main materializeService() {
                return new TC10Main();
        }


        /**
         * Exit code 0 means result.xml was written; every other outcome exits with 1.
         */
        public static void main(String[] args) {

                // showUsage exits the JVM, so args[0] below is only reached with exactly one
                // argument.
                if ( 1 != args.length ) {
                        showUsage();
                }

                String workingDirectoryPath = args[0];
                File wd = new File(workingDirectoryPath);


                // initialized artifacts for processing
                String ctxFileName = "context.xml";
                String instructionFileName = "instruction.xml";
                String resultFileName = "result.xml";
                String bootstrapConfigFileName = "tc-10-bootstrap-config.xml";
                File ctxFile = new File(wd, ctxFileName);
                File instructionFile = new File(wd, instructionFileName);
                File resultFile = new File(wd, resultFileName);

                // check for the needed context and instruction files
                if (! ctxFile.exists() ) {
                        showFileNotFound(ctxFile);
                }

                if (! instructionFile.exists() ) {
                        showFileNotFound(instructionFile);
                }

                // make sure we do not clobber any results
                if ( resultFile.exists() ) {
                        // Refusing to overwrite an existing result keeps a rerun or an uncleaned
                        // earlier run from losing its output.
                        showFileAlreadyFound(resultFile);
                }



                // start up the bootstrap configuration for teamcenter
                try {
                        // start up the configuration
                        TC10Main.loadConfiguration(bootstrapConfigFileName);
                } catch (Exception e) {
                        // exit
                        System.exit(1);
                }




                try {
                        // handle the Qx
                        QxXML respXML = TC10QxInstructionFileService.runQx( ctxFile, instructionFile, resultFile);

                        // prepare results
                        if ( null == respXML ) {
                                // A null response is still written as an element so the caller
                                // always finds a result file on success.
                                respXML = new QxXML("<null/>");
                        }

                        // write the results
                        try {
                                FileUtil.save( respXML.toString(), resultFile, true );
                        } catch ( Exception e ) {
                                showFileError( resultFile, e );
                        }
                        // The exit is explicit, presumably because client libraries may leave
                        // non-daemon threads that would keep the JVM alive.
                        System.exit(0);
                } catch (Exception e) {
                        try {
                                // create the problem file
                                File except = new File("exception.err");
                                // exception.err is resolved against the process's current
                                // directory, not the working directory argument.
                                OutputStream ostream = new FileOutputStream(except);
                                PrintStream out = new PrintStream(ostream);
                                e.printStackTrace(out);
                                out.close();
                        } catch ( Exception x ) {
                                e.printStackTrace();
                                x.printStackTrace();
                        }
                        e.printStackTrace();
                        System.exit(1);

                }
        }

        private static void showFileNotFound( File notThere ) {
                // we are missing a needed file, exit
                System.exit(1);
        }

        private static void showFileAlreadyFound( File alreadyThere ) {
                // it appears that the Qx processor is either
                // running again on the current instructions
                // or the last run was not completely cleaned up
                System.exit(1);
        }

        private static void showFileError( File badFile, Exception e ) {
                // a problem exists with writing out the results
                System.exit(1);
        }

        private static void showUsage() {
                System.exit(1);
        }


        /**
          * Loads the bootstrap configuration using the
          * bootstrap.zws tag map (for TC10).
          *
          */
    public static void loadConfiguration( String bootstrapConfigFileName ) throws Exception {

                // Any class from the configuration jar would do here; it only serves to locate
                // classpath resources.
                Class c = new Configurator().getClass();
                URL tagmap = c.getResource("/bootstrap.zws");
                // A missing tag map or config resource returns silently, so startup continues
                // unconfigured rather than exiting.
                if ( null == tagmap ) {
                        return;
                }

                URL config = c.getResource("/"+bootstrapConfigFileName);
                if ( null == config ) {
                        return;
                }

                try {
                        // getPath on a URL only yields a usable file path when the resource is a
                        // plain file, not inside a jar.
                        Loader.load(new File(config.getPath()), new File(tagmap.getPath()));
                } catch (Exception x) {
                        // Load failures are passed on, so main exits with 1; the loop only walks to
                        // the end of the cause chain and keeps nothing.
                        Throwable t = x;
                        while (null != t) {
                                t = t.getCause();
                        }
                        throw x;
                }
        }
}
