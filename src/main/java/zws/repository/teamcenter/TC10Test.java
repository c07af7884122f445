/*
 * Command-line driver for a TC10 repository: runTest reads six positional arguments and picks, by
 * a numeric option, a search, a lookup by origin, a BOM walk or a binary download. Each of these
 * builds a TC10RepositoryBase with fixed domain, server and repository names plus the given host,
 * port and services path. It then materializes the source it needs, logs in with an
 * Authentication, makes its calls and logs out. Static helpers build in-memory Metadata,
 * sub-components and family instances from attribute maps for the offline test methods. Exceptions
 * are caught and printed, not rethrown.
 */
package zws.repository.teamcenter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import zws.data.Metadata;
import zws.data.MetadataBase;
import zws.data.MetadataFamilyInstance;
import zws.data.MetadataFamilyInstanceBase;
import zws.data.MetadataSubComponent;
import zws.data.MetadataSubComponentBase;
import zws.data.tc10.TC10MetadataBinary;
import zws.exception.CanNotMaterialize;
import zws.origin.Origin;
import zws.origin.OriginMaker;
import zws.origin.TC10Origin;
import zws.origin.tc10.TC10IMANFileOrigin;
import zws.origin.tc10.TC10ItemOrigin;
import zws.origin.tc10.TC10ItemRevOrigin;
import zws.qx.QxContext;
import zws.repository.source.RepositoryBinarySource;
import zws.repository.source.RepositoryMetadataSource;
import zws.repository.source.RepositoryStructureSource;
import zws.search.SearchAgent;
import zws.security.Authentication;
import zws.util.PrintUtil;

/**
 * Test Class for Teamcenter Search, Structure and BinaryTransfer
 * 
 */
public class TC10Test {

  /**
   * Entry point; creates an instance and passes the raw argument array to runTest unchanged.
   */
  public static void main(String[] args) {
    TC10Test x = new TC10Test();
    x.runTest(args);
  }

  /**
   * Requires at least six arguments in the order username, password, hostname, port, option,
   * option parameter; with fewer, reading args[5] or an earlier index throws
   * ArrayIndexOutOfBoundsException before any repository work starts.
   */
  public void runTest(String args[]) {
    String username = args[0];
    String password = args[1];
    String hostname = args[2];
    String port = args[3];
    String option = args[4];
    String option_param = args[5];

    // A non-numeric option makes Integer.parseInt throw NumberFormatException, which is not caught
    // here. For example, option "3" runs reportBOMTest with the sixth argument as the revision's
    // unique sequence, and any value outside 1 to 4 goes to printUsage.
    switch (Integer.parseInt(option)) {
      case 1:
        searchTest(hostname, port, username, password, option_param);
        break;

      case 2:
        findByOriginTest(hostname, port, username, password, option_param);
        break;

      case 3:
        reportBOMTest(hostname, port, username, password, option_param);
        break;

      case 4:
        downloadBinaryTest(hostname, port, username, password, option_param);
        break;

      default:
        printUsage();
        break;
    }
  }

  public void printUsage() {
  }

  /**
   * Create Origins to be used in the test cases
   * 
   */
  public void testOrigin() {

    Origin o1 = null;
    Origin o2 = null;
    Origin o3 = null;
    Origin o4 = null;
  }

  /**
   * Create Metadata to be used in the test cases
   * 
   */
  public void testMetadata() {
    Origin o1 = null;
    Origin o2 = null;
    Origin o3 = null;
    Origin o4 = null;

    Metadata m1 = null;
    Metadata m2 = null;
    Metadata m3 = null;
    Metadata m4 = null;

    // Each map holds three String attributes; materializeMetadata casts every key and value to
    // String, so only String entries may be added.
    Map x1 = new HashMap();
    Map x2 = new HashMap();
    Map x3 = new HashMap();
    Map x4 = new HashMap();

    x1.put("project", "proj-x1");
    x1.put("length", "15");
    x1.put("width", "5");

    x2.put("project", "proj-x2");
    x2.put("length", "16");
    x2.put("width", "6");

    x3.put("project", "proj-x3");
    x3.put("length", "17");
    x3.put("width", "7");

    x4.put("project", "proj-x4");
    x4.put("length", "18");
    x4.put("width", "8");

    // One try covers all four builds, so an exception stops the remaining builds and prints, while
    // output already printed stays.
    try {
      m1 = materializeMetadata(o1, x1);
      System.out.print(m1);
      m2 = materializeMetadata(o2, x2);
      System.out.print(m2);
      m3 = materializeMetadata(o3, x3);
      System.out.print(m3);
      m4 = materializeMetadata(o4, x4);
      System.out.print(m4);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Create Metadata to be used in the test cases
   * 
   */
  public void testMetadataBOM() {
    Origin o1 = null;
    Origin o21 = null;
    Origin o22 = null;
    Origin o31 = null;

    Metadata root = null;
    MetadataSubComponent child21 = null;
    MetadataSubComponent child22 = null;
    MetadataSubComponent child31 = null;

    Map x1 = new HashMap();
    Map x21 = new HashMap();
    Map x22 = new HashMap();
    Map x31 = new HashMap();

    x1.put("project", "proj-x");
    x1.put("length", "15");
    x1.put("width", "5");

    x21.put("project", "proj-x");
    x21.put("length", "16");
    x21.put("width", "6");

    x22.put("project", "proj-x");
    x22.put("length", "17");
    x22.put("width", "7");

    x31.put("project", "proj-x");
    x31.put("length", "18");
    x31.put("width", "8");

    try {
      // Builds a two-level tree: root gets child21 and child22 as direct sub-components, and
      // child31 is attached under child21, not under root.
      root = materializeMetadata(o1, x1);
      child21 = materializeMetadataSubcomponent(o21, 21, x21);
      child31 = materializeMetadataSubcomponent(o31, 31, x31);

      child22 = materializeMetadataSubcomponent(o22, 22, x22);

      root.addSubComponent(child21);
      root.addSubComponent(child22);

      child21.addSubComponent(child31);

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Create Metadata to be used in the test cases
   * 
   */
  public void testFamilyTable() {
    Origin o0 = null;
    Origin o1 = null;
    Origin o2 = null;
    Origin o3 = null;

    Metadata generic = null;
    MetadataFamilyInstance instance1 = null;
    MetadataFamilyInstance instance2 = null;
    MetadataFamilyInstance instance3 = null;

    Map x0 = new HashMap();
    Map x1 = new HashMap();
    Map x2 = new HashMap();
    Map x3 = new HashMap();

    x0.put("project", "proj-x");
    x0.put("length", "15");
    x0.put("width", "5");

    x1.put("project", "proj-x");
    x1.put("length", "16");
    x1.put("width", "6");

    x2.put("project", "proj-x");
    x2.put("length", "17");
    x2.put("width", "7");

    x3.put("project", "proj-x");
    x3.put("length", "18");
    x3.put("width", "8");

    try {
      generic = materializeMetadata(o0, x0);
      instance1 = materializeFamilyTableInstance(o1, x1);
      instance2 = materializeFamilyTableInstance(o2, x2);
      instance3 = materializeFamilyTableInstance(o3, x3);

      // Family instances can nest: generic holds instance1 and instance2, and instance3 is added
      // under instance2 rather than under generic.
      generic.addFamilyInstance(instance1);
      generic.addFamilyInstance(instance2);
      instance2.addFamilyInstance(instance3);

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Search for the metadata of a fixed test item
   * 
   * @param username Name of TC user
   * @param password Password for user
   * 
   */
  public void testFindMetadata(String url, String username, String password, String name) {
    // Uses fixed host, port 8090 and services path, so the arguments passed in for url and name
    // play no part in the connection.
    TC10RepositoryBase tc10 = new TC10RepositoryBase();

    tc10.setDomainName("zws");
    tc10.setServerName("node-0");
    tc10.setRepositoryName("TC-QA-server");
    tc10.setHostName("localhost");
    tc10.setPort("8090");
    tc10.setServicesPath("tc/services/PLMGatewayService");

    try {

      // The metadata source is materialized before login; the later find passes the same
      // Authentication, so login must happen before find.
      RepositoryMetadataSource source = tc10.materializeMetadataSource();
      QxContext ctx = new QxContext();
      Authentication id = new Authentication(username, password);
      tc10.login(id);

      // Item origin built from the repository's own domain, server and repository names, a fixed
      // unique id, version 0 and a null final argument.
      TC10ItemOrigin tcOrig = new TC10ItemOrigin(tc10.getDomainName(), tc10.getServerName(),
          tc10.getRepositoryName(), "AAAAAAAAAAAAAA|000001", 0L, null);
      Metadata m = source.find(ctx, tcOrig, id);
      PrintUtil.print(m);

      tc10.logout(id);

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Log in and materialize the binary source for a fixed file origin
   * 
   * @param username Name of TC user
   * @param password Password for user
   * 
   */
  public void testDownloadBinary(String url, String username, String password, String name) {
    TC10RepositoryBase tc10 = new TC10RepositoryBase();

    tc10.setDomainName("zws");
    tc10.setServerName("node-0");
    tc10.setRepositoryName("TC-QA-server");
    tc10.setHostName("localhost");
    tc10.setPort("1572");

    try {
      QxContext ctx = new QxContext();
      Authentication id = new Authentication(username, password);
      // Logs in before the file origin and binary source are created, and logs out afterwards with
      // the same Authentication.
      tc10.login(id);

      // The file origin's unique id is one pipe-joined string whose fields are built by
      // concatenating fixed parts.
      TC10IMANFileOrigin tcOrig = new TC10IMANFileOrigin(tc10.getDomainName(), tc10.getServerName(),
          tc10.getRepositoryName(), "AAAAAAAAAAAAAA|000001|A|Text|" + "000001" + "/A|" + "000001"
              + "_A.dat", 0L, null);

      tc10.materializeBinarySource();

      tc10.logout(id);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Search for metadata satisfying a criteria
   * 
   * @param username Name of TC user
   * @param password Password for user
   * @param searchCriteria Search Criteria
   * 
   */
  public void testSearching(String hostname, String port, String username, String password,
      String searchCriteria) {
    TC10RepositoryBase tc10 = new TC10RepositoryBase();

    tc10.setDomainName("zws");
    tc10.setServerName("node-0");
    tc10.setRepositoryName("TC-QA-server");
    tc10.setHostName(hostname);
    tc10.setPort(port);
    tc10.setServicesPath("tc/services/PLMGatewayService");

    try {
      QxContext ctx = new QxContext();
      Authentication id = new Authentication(username, password);
      tc10.login(id);
      SearchAgent agent = tc10.materializeSearchAgent();

      // The cast assumes materializeSearchAgent returns a TC10RepositorySearchAgent; any other
      // agent type throws ClassCastException, which the outer catch prints.
      TC10RepositorySearchAgent tc_agent = (TC10RepositorySearchAgent) agent;
      tc_agent.setAuthenticationToken(id);
      String c = null;

      // Wraps the argument in an ItemID clause; for example searchCriteria "000001" gives the
      // criteria "( ItemID=000001 )".
      c = new StringBuffer().append("( ItemID=").append(searchCriteria).append(
          " )").toString();

      // Calls run in a fixed order: storage is initialized with an empty type vector, then the
      // criteria are set, then search runs, and only after that are results read.
      Vector vType = new Vector();
      tc_agent.initializeStorage(vType);
      tc_agent.setCriteria(c);
      tc_agent.search();

      // Results are read through the SearchAgent reference, which is the same object as tc_agent.
      Collection r = agent.getResults(); // a collection of MetadataBases
      int i = 0;
      // Each result is cast to MetadataBase, so a result of any other type throws
      // ClassCastException and the logout after the loop is skipped.
      for (Iterator it = r.iterator(); it.hasNext(); ) {
        i++;
        MetadataBase m = (MetadataBase) it.next();
        Origin oo = m.getOrigin();
      }
      tc10.logout(id);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Multiuser Test, two users performing actions simultaneously
   * 
   * @param username1 Name of TC user1
   * @param password1 Password for user1
   * 
   */
  public void testMultiuser(String username1, String password1) {

    String username2 = "user2";
    String password2 = "user2";

    TC10RepositoryBase tc10 = new TC10RepositoryBase();

    tc10.setDomainName("zws");
    tc10.setServerName("node-0");
    tc10.setRepositoryName("TC-QA-server");
    tc10.setHostName("localhost");
    tc10.setPort("1572");

    try {
      QxContext ctx = new QxContext();
      Authentication id1 = new Authentication(username1, password1);
      Authentication id2 = new Authentication(username2, password2);

      // Two sessions share one repository object: each user logs in and reports server information
      // in turn, and logouts run in reverse order of login.
      tc10.login(id1);
      tc10.reportServerInformation(id1);
      tc10.login(id2);
      tc10.reportServerInformation(id2);

      tc10.materializeBinarySource();
      materializeTC10Origin("000013", "A", "000013" + "/A", "Text", "user1.txt");
      materializeTC10Origin("000012", "A", "000012" + "/A", "Text", "user2.txt");
      tc10.logout(id2);
      tc10.logout(id1);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Test the BOM report functionality
   * 
   * @param username Name of TC user
   * @param password Password for user
   * 
   */
  public void testReportBOM(String username, String password) {
    TC10RepositoryBase tc10 = new TC10RepositoryBase();

    tc10.setDomainName("zws");
    tc10.setServerName("node-0");
    tc10.setRepositoryName("TC-QA-server");
    tc10.setHostName("localhost");
    tc10.setPort("1572");

    try {
      // The structure source is materialized before login, without any credentials.
      tc10.materializeStructureSource();

      QxContext ctx = new QxContext();
      Authentication id = new Authentication(username, password);

      tc10.login(id);
      materializeTC10Origin("000001", "A", "000001" + "/A", "Text", "000001" + "_A.dat");
      tc10.logout(id);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Test the configuration reader functionality
   * 
   * @param username Name of TC user
   * @param password Password for user
   * 
   */
  public void testConfigurationReader(String username, String password) {
    TC10RepositoryBase tc10 = new TC10RepositoryBase();

    tc10.setDomainName("zws");
    tc10.setServerName("node-0");
    tc10.setRepositoryName("TC-QA-server");
    tc10.setHostName("localhost");
    tc10.setPort("1572");

    try {
      // The configuration source is materialized before login, as the structure source is in
      // testReportBOM.
      tc10.materializeConfigurationSource();

      QxContext ctx = new QxContext();
      Authentication id = new Authentication(username, password);

      tc10.login(id);
      materializeTC10Origin("000001", "A", "000001" + "/A", "Text", "000001" + "_A.dat");
      tc10.logout(id);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the origin through OriginMaker with a fixed domain, fixed server, the "TC-10" and
   * "TC10-Test-Server" names and version 0. The cast throws ClassCastException if the factory
   * returns a type other than TC10Origin.
   */
  public static Origin materializeTC10Origin(String itemId, String revision, String datasetName,
      String datasetType, String fileName) throws CanNotMaterialize {
    String domainName = "zws";
    String serverName = "node-0";
    String uniqueID = "";
    TC10Origin o = null;
    o = (TC10Origin) OriginMaker.materialize(domainName, serverName, "TC-10",
        "TC10-Test-Server", 0L, uniqueID, null, null);
    return o;
  }

  /**
   * Copies every entry of atts into a new MetadataBase through set, after assigning the origin. An
   * empty map gives metadata carrying only the origin, and a null map throws NullPointerException
   * at keySet.
   */
  public static Metadata materializeMetadata(Origin o, Map atts) {
    MetadataBase m = new MetadataBase();
    m.setOrigin(o);

    String key;
    String value;

    for (Iterator i = atts.keySet().iterator(); i.hasNext(); ) {
      key = (String) i.next();
      value = (String) atts.get(key);
      m.set(key, value);
    }

    return m;
  }

  /**
   * Builds plain metadata through materializeMetadata, then wraps it in a MetadataSubComponentBase
   * so it can be attached with addSubComponent.
   */
  public static MetadataSubComponent materializeMetadataSubcomponent(Origin o, int quan, Map atts) {
    Metadata m = materializeMetadata(o, atts);
    MetadataSubComponentBase child = new MetadataSubComponentBase(m);
    return child;
  }

  /**
   * Same construction as the sub-component helper, but wraps the metadata as a family-table
   * instance for addFamilyInstance.
   */
  public static MetadataFamilyInstance materializeFamilyTableInstance(Origin o, Map atts) {
    Metadata m = materializeMetadata(o, atts);
    MetadataFamilyInstanceBase instance = new MetadataFamilyInstanceBase(m);
    return instance;
  }

  /**
   * Option 1 of runTest; the search criteria come from the sixth command-line argument.
   */
  public void searchTest(String hostname, String port, String username, String password,
      String searchCriteria) {
    testSearching(hostname, port, username, password, searchCriteria);
  }

  public void findByOriginTest(String hostname, String port, String username, String password,
      String uniqueSequence) {
    TC10RepositoryBase tc10 = new TC10RepositoryBase();

    tc10.setDomainName("zws");
    tc10.setServerName("node-0");
    tc10.setRepositoryName("TC-QA-server");
    tc10.setHostName(hostname);
    tc10.setPort(port);
    tc10.setServicesPath("tc/services/PLMGatewayService");

    try {
      RepositoryMetadataSource source = tc10.materializeMetadataSource();
      QxContext ctx = new QxContext();
      Authentication id = new Authentication(username, password);

      tc10.login(id);
      // Option 2: the sixth argument becomes the unique id of an item-revision origin, with
      // version 0.
      TC10ItemRevOrigin tcOrig = new TC10ItemRevOrigin(tc10.getDomainName(), tc10.getServerName(),
          tc10.getRepositoryName(), uniqueSequence, 0L, null);
      // The inner finally logs out even when find or print throws; the outer catch then prints
      // that exception. A failure in login itself skips logout.
      try {
        Metadata m = source.find(ctx, tcOrig, id);
        PrintUtil.print(m);
      } finally {
        tc10.logout(id);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void reportBOMTest(String hostname, String port, String username, String password,
      String uniqueSequence) {
    TC10RepositoryBase tc10 = new TC10RepositoryBase();
    tc10.setDomainName("zws");
    tc10.setServerName("node-0");
    tc10.setRepositoryName("TC-QA-server");
    tc10.setHostName(hostname);
    tc10.setPort(port);
    tc10.setServicesPath("tc/services/PLMGatewayService");

    try {
      RepositoryStructureSource source = tc10.materializeStructureSource();
      QxContext ctx = new QxContext();
      Authentication id = new Authentication(username, password);

      tc10.login(id);
      TC10ItemRevOrigin tcOrig = new TC10ItemRevOrigin(tc10.getDomainName(), tc10.getServerName(),
          tc10.getRepositoryName(), uniqueSequence, 0L, null);

      try {
        // reportBOM returns the root metadata; its sub-components are the first BOM level, and
        // each one is walked by printChildren.
        Metadata m = source.reportBOM(ctx, tcOrig, id);

        Collection children = m.getSubComponents();
        // A null sub-component collection is treated as an empty array, so a root with no children
        // ends the walk at once.
        Object[] childrenA = (children == null) ? new Object[0] : children.toArray();
        for (int i = 0; i < childrenA.length; i++) {
          MetadataSubComponent subm = (MetadataSubComponent) childrenA[i];
          // Each first-level child's position, for example "0" for the first, is passed as the
          // indent string.
          printChildren(subm, Integer.toString(i));

        }
      } finally {
        tc10.logout(id);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Walks depth-first through every descendant of parent. It stops at any node whose
   * getSubComponents returns null, and passes the same indent string to every level.
   */
  public void printChildren(MetadataSubComponent parent, String indent) {

    Collection children = parent.getSubComponents();

    if (children != null) {
      Object[] childrenA = children.toArray();
      for (int i = 0; i < childrenA.length; i++) {

        MetadataSubComponent subm = (MetadataSubComponent) childrenA[i];
        printChildren(subm, indent);

      }
    }

  }

  public void downloadBinaryTest(String hostname, String port, String username, String password,
      String uniqueSequence) {
    TC10RepositoryBase tc10 = new TC10RepositoryBase();

    tc10.setDomainName("zws");
    tc10.setServerName("node-0");
    tc10.setRepositoryName("TC-QA-server");
    tc10.setHostName(hostname);
    tc10.setPort(port);
    tc10.setServicesPath("tc/services/PLMGatewayService");

    try {
      // Both the metadata source and the binary source are materialized before login; metadata is
      // needed first to learn which binaries the revision has.
      RepositoryMetadataSource metaSrc = tc10.materializeMetadataSource();
      RepositoryBinarySource binSrc = tc10.materializeBinarySource();
      QxContext ctx = new QxContext();
      Authentication id = new Authentication(username, password);

      tc10.login(id);
      TC10ItemRevOrigin tcOrig = new TC10ItemRevOrigin(tc10.getDomainName(), tc10.getServerName(),
          tc10.getRepositoryName(), uniqueSequence, 0L, null);

      try {
        Metadata m = metaSrc.find(ctx, tcOrig, id);
        Collection binaryCol = m.getBinaries();
        // A null binary collection is skipped. When binaries exist, only the first one is fetched.
        if (binaryCol != null) {
          Iterator it2 = binaryCol.iterator();
          if (it2.hasNext()) {
            // The first binary is cast to TC10MetadataBinary, and its own origin, not the
            // revision's, is passed to fetchDesignFilesLocally; the returned result is printed.
            TC10MetadataBinary bm = (TC10MetadataBinary) it2.next();
            PrintUtil.print(binSrc.fetchDesignFilesLocally(ctx, bm.getOrigin(), id));
          }
        }
      } finally {
        tc10.logout(id);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Static copy of Origin.delim, taken when the class is initialized.
   */
  private static String delim = Origin.delim;
  public static long oid = 88888888;
}
