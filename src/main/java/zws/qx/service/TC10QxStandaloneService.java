/*
 * Runs a Qx instruction without a server. executeQx turns the XML into a QxInstruction, runs it
 * through a TC10Program and wraps the program's result as XML. Any exception becomes an exception
 * element instead, after its stack trace is written to exception.err. simulateFind looks up the
 * repository registered as TC-10, logs in to its metadata source and fetches metadata for one
 * fixed item-revision origin.
 */
package zws.qx.service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;

import zws.data.Metadata;
import zws.origin.tc10.TC10ItemRevOrigin;
import zws.qx.Qx;
import zws.qx.QxContext;
import zws.qx.program.QxInstruction;
import zws.qx.xml.QxXML;
import zws.repository.teamcenter.TC10RepositoryBase;
import zws.repository.teamcenter.TC10RepositoryMetadataSource;
import zws.security.Authentication;
import zws.service.repository.RepositorySvc;

public class TC10QxStandaloneService implements Qx {


       public TC10QxStandaloneService() {
               super();
        }

        /**
         * Every exception from unwrapping, running or formatting lands in the catch below, so
         * callers always get XML back and never an exception.
         */
        public QxXML executeQx(QxContext ctx, QxXML dataInstruction) {
                QxXML qxResult = null;

                try {
                        // unwrap the qxprogram
                        QxInstruction qxInstr = dataInstruction.toQxProgram();

                        // initialize the "engine"
                        TC10Program program = new TC10Program(qxInstr);

                        // run!
                        program.execute();

                        // prepare the results
                        Object result = program.getResult();
                        QxXML resultXML = null;
                        // A null program result gives the fixed element no-results, not an empty
                        // results element.
                        if ( null == result ) {
                                resultXML = new QxXML("<no-results/>");
                        } else {
                                String s = "<results>";
                                // A Collection is flattened by joining each element's toString in
                                // iteration order, unescaped. For example, elements rendering as
                                // <a/> and <b/> give <results><a/><b/></results>. A null element
                                // throws here and is reported as an exception element.
                                if ( result instanceof Collection ) {
                                        Object resultObj = null;
                                        Iterator itr = ((Collection)result).iterator();
                                        while ( itr.hasNext()) {
                                                resultObj = itr.next();
                                                s = s + resultObj.toString();
                                        }
                                } else {
                                        s = s + result.toString();
                                }
                                s = s + "</results>";
                                resultXML = new QxXML(s);
                        }
                        return resultXML;

                } catch (Exception e) {
                        // The trace goes to exception.err in the process working directory,
                        // replacing any earlier file. If that write fails, both traces go to
                        // standard error, and the next step prints the original there in every
                        // case.
                        try {
                                // create the problem file
                                File except = new File("exception.err");
                                OutputStream ostream = new FileOutputStream(except);
                                PrintStream out = new PrintStream(ostream);
                                e.printStackTrace(out);
                                out.close();
                        } catch ( Exception x ) {
                                e.printStackTrace();
                                x.printStackTrace();
                        }
                        e.printStackTrace();
                        // A null message passes through escapeAttribute unchanged, so string
                        // concatenation writes the text null into the attribute.
                        qxResult = new QxXML("<exception type='"+e.getClass().getName()+"' message='"+escapeAttribute(e.getMessage())+"'/>");
                }
                return qxResult;
        }

        // escapes a value for use inside a quoted XML attribute
        private static String escapeAttribute(String value) {
                // Ampersand is replaced first so the entities added later are not escaped again.
                // For example, <&> becomes &lt;&amp;&gt;.
                if ( null == value ) {
                        return null;
                }
                return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                                .replace("'", "&apos;").replace("\"", "&quot;");
        }

    public Metadata simulateFind( QxInstruction qxInstr ) throws Exception {
                Metadata m = null;
                try {
                        TC10RepositoryBase rep = (TC10RepositoryBase)RepositorySvc.find("TC-10");
                        QxContext runningCtx = new QxContext();
                        TC10RepositoryMetadataSource source = (TC10RepositoryMetadataSource)rep.materializeMetadataSource();

                        // get some authentication
                        Authentication id   = new Authentication("infodba","YOUR_PASSWORD");

                       // get an origin
                            String uniqueSequence = "RpHZ2FmLxKbabC|000001|A";
                        // The origin reuses the repository's domain, server and name, with a
                        // creation time of 0 and a null state.
                        TC10ItemRevOrigin tcOrig =  new TC10ItemRevOrigin( rep.getDomainName(), rep.getServerName(), rep.getRepositoryName(), uniqueSequence, 0, null );

                        source.login(id);
                        // find the metadata for the origin
                        m = source.find( runningCtx, tcOrig, id );
                } catch ( Exception e ) {
                        // Any failure, including the cast or the login, is printed and swallowed,
                        // so the method returns null rather than throwing.
                        e.printStackTrace();
                }

                return m;
        }


}
