/*
 * Searches Teamcenter through the current user's logged-in session and stores one metadata record
 * per hit. setCriteria parses the criteria string with field names mapped to Teamcenter names.
 * executeQuery turns the comparisons into parallel name and value arrays, and queryTeamcenter
 * picks a saved query by the query target. Each hit's properties become metadata with a state and
 * an origin built for its target class: item, dataset, file or, by default, item revision. Dataset
 * and item-revision hits also gain binaries before being stored. The query target must be set
 * before executeQuery unless the item-revision default is wanted.
 */
package zws.repository.teamcenter;

import com.ugsolutions.aif.kernel.AIFComponentContext;
import com.ugsolutions.aif.kernel.InterfaceAIFComponent;
import com.ugsolutions.iman.kernel.IMANComponent;
import com.ugsolutions.iman.kernel.IMANComponentDataset;
import com.ugsolutions.iman.kernel.IMANComponentItemRevision;
import com.ugsolutions.iman.kernel.IMANException;
import com.ugsolutions.iman.kernel.IMANSession;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import zws.data.Metadata;
import zws.data.MetadataBase;
import zws.exception.InvalidSyntax;
import zws.origin.Origin;
import zws.origin.TC10Origin;
import zws.origin.tc10.TC10DatasetOrigin;
import zws.origin.tc10.TC10IMANFileOrigin;
import zws.origin.tc10.TC10ItemOrigin;
import zws.origin.tc10.TC10ItemRevOrigin;
import zws.repository.search.RepositorySearchAgentBase;
import zws.repository.teamcenter.util.TC10Util;
import zws.repository.teamcenter.util.ZWS2TC10AttributeMapper;
import zws.search.criteria.Comparison;
import zws.search.criteria.parser.CriteriaParser;
import zws.search.criteria.parser.CriteriaParserBase;
import zws.security.Authentication;
import zws.util.StringMapper;

public class TC10RepositorySearchAgent extends RepositorySearchAgentBase {

        public TC10RepositorySearchAgent() {
                super();
        }

        /* (non-Javadoc)
         * @see zws.search.SearchAgent#executeQuery()
         */

    public void executeQuery() throws Exception {
                try{
                        String domainName = getRepository().getDomainName();
                        String serverName = getRepository().getServerName();
                        String repositoryName = getRepository().getRepositoryName();
                        Authentication id = getAuthenticationToken();
                        TC10RepositoryBase tc10 = ( TC10RepositoryBase ) getRepository();
                        HashMap tcSessions = ( HashMap ) tc10.getTeamcenterSessions();
                        // The session is looked up by username in the repository's session map.
                        // With no logged-in session this is null, and the later search call fails
                        // with a NullPointerException that is printed and rethrown.
                        IMANSession imanSession = ( IMANSession ) tcSessions.get( id.getUsername() );
                        // Null or empty criteria end the query before any search, and nothing is
                        // stored.
                        if ((getCriteria() == null) || (getCriteria().toString().length() == 0)) {
                                return;
                        }
                        Collection c = getCriteria().getParser().getComparisons();
                        // Parallel arrays keep each field name and its value at the same index.
                        // With two comparisons, the first from the iterator fills index 0 and the
                        // second fills index 1, and both arrays go to the search together.
                        String[] keys = new String[c.size()];
                        String[] values = new String[c.size()];
                        Iterator it = c.iterator();
                        int inx=0;
                        while (it.hasNext()){
                                Comparison comp = (Comparison)it.next();
                                // The mapper installed by setCriteria supplies the Teamcenter name
                                // for each field.
                                keys[inx] = comp.getFieldNameMapper().getMappedValue();
                                values[inx]=  comp.getValue();
                                inx++;
                        }

                        InterfaceAIFComponent[] qryResults = queryTeamcenter (imanSession, keys, values);
                        // A null array from queryTeamcenter means no hits, so the loop is skipped
                        // and nothing is stored.
                        if (qryResults!=null)
                        for (int i=0; i<qryResults.length; i++){
                                IMANComponent comp = (IMANComponent)qryResults[i];
                                // Properties are read per hit. The state is derived from them, and
                                // the creation date is converted to milliseconds for the origin.
                                MetadataBase m = tc10.getProperties(comp);
                                //set State
                                String state = TC10Util.materializeState(m);
                                //set Origin
                                //get creation date
                                Date creationDate = comp.getDateProperty("creation_date");
                                Origin origin = null;
                                // Targets are tested in the same order as in queryTeamcenter, so
                                // any target other than item, dataset or file falls to the
                                // item-revision branch in both places.
                                if (getQueryTarget().equals(TC10Constants.CLASS_ITEM)){
                                        String itemId = m.get(TC10Constants.ITEM_ID);
                                        String uniqueId = TC10Util.materializeItemUniqueID(comp.getUid(),itemId);
                                        origin = new TC10ItemOrigin( domainName, serverName, repositoryName, uniqueId, creationDate.getTime(), state);
                                } else if (getQueryTarget().equals(TC10Constants.CLASS_DATASET)){
                                        String itemId = m.get(TC10Constants.ITEM_ID);
                                        String revision = m.get(TC10Constants.REVISION);
                                        String datasetName = m.get(TC10Constants.NAME);
                                        String datasetType = m.get(TC10Constants.TYPE);
                                        // The dataset unique id combines the component uid with
                                        // item, revision, type and name, all read from the hit's
                                        // own metadata.
                                        String uniqueId = TC10Util.materializeDatasetUniqueID(comp.getUid(),itemId, revision, datasetType, datasetName);
                                        origin = new TC10DatasetOrigin( domainName, serverName, repositoryName, uniqueId, creationDate.getTime(), state);
                                        //add selected binaries
                                        IMANComponentDataset dsComp = (IMANComponentDataset) comp;
                                        // addBinaries returns the metadata to keep, so m is
                                        // reassigned before the origin is set on it below.
                                        m = tc10.addBinaries(dsComp,m);
                                } else if (getQueryTarget().equals(TC10Constants.CLASS_IMANFILE)){
                                        //find parent of this file
                                        AIFComponentContext[] referencedComps = comp.whereReferenced();
                                        // The first referencing component with both an item id and
                                        // a revision id becomes the parent; if none qualifies the
                                        // hit has no origin and is not stored.
                                        for (int j=0; j<referencedComps.length; j++){
                                                IMANComponent refComp = (IMANComponent)referencedComps[j].getComponent();
                                                // A property counts as missing when it is null or
                                                // empty, so a referencer with an item id but a blank
                                                // revision id is skipped.
                                                if (refComp.getProperty("item_id") ==  null  || refComp.getProperty("item_id").equals("") || refComp.getProperty("item_revision_id") == null || refComp.getProperty("item_revision_id").equals("")){
                                                        continue;
                                                }
                                                String itemId = refComp.getProperty("item_id");
                                                String revision = refComp.getProperty("item_revision_id");
                                                String datasetName = refComp.getProperty("object_name");
                                                String datasetType = refComp.getProperty("object_type");
                                                // The file name comes from the hit's own metadata,
                                                // while item, revision, dataset name and type come
                                                // from the referencing component.
                                                String fileName = m.get("original_file_name");

                                                String uniqueId = TC10Util.materializeIMANFileUniqueID(comp.getUid(), itemId, revision,datasetType,datasetName, fileName);
                                                origin = new TC10IMANFileOrigin( domainName, serverName, repositoryName, uniqueId, creationDate.getTime(), state );
                                                break;
                                        }
                                        // Skipping here bypasses setOrigin and store for a file
                                        // with no qualifying parent.
                                        if (null == origin) {
                                                continue;
                                        }

                                }
                                else {
                                        String itemId = m.get(TC10Constants.ITEM_ID);
                                        String revision = m.get(TC10Constants.REVISION);
                                        String uniqueId = TC10Util.materializeItemRevUniqueID(comp.getUid(),itemId, revision);

                                        origin = new TC10ItemRevOrigin( domainName, serverName, repositoryName, uniqueId, creationDate.getTime(), state);
                                        // check if m contains a name
                                        if ( null == m.getName() ) {
                                                // A missing name aborts the whole query: hits
                                                // already stored stay stored, and the remaining hits
                                                // are not processed.
                                                throw new Exception("Name is not set in the metadata");
                                        }
                                        ((TC10Origin)origin).setName(m.getName());

                                        IMANComponentItemRevision revComp = (IMANComponentItemRevision) comp ;
                                        m = tc10.addBinaries(revComp,m);
                                }
                                m.setOrigin(origin);

                                // Each stored record carries the origin built in its branch; item
                                // and file hits are stored without added binaries.
                                store(m);
                        }

                }
                catch (Exception e) {e.printStackTrace(); throw e;}
        }




        public void setDeleteOutput(boolean b) {
                deleteOutput = b;
        }

        public boolean getDeleteOutput() {
                return deleteOutput;
        }

        /**
         * The target selects both the saved query and the origin type. Values other than the item,
         * dataset and file constants behave like the item-revision default.
         */
        public void setQueryTarget(String queryTarget) {
                this.queryTarget = queryTarget;
        }

        public String getQueryTarget() {
                return queryTarget;
        }

        /* (non-Javadoc)
         * @see zws.search.SearchAgentBase#addSystemAttributes(zws.data.Metadata)
         */
        public void addSystemAttributes(Metadata data) {
                // Adds nothing of its own; the base class decides the system attributes.
                super.addSystemAttributes(data);
        }

        public void setCriteria(String s) throws InvalidSyntax {
                // Null is rejected with InvalidSyntax before any parser is built.
                if (null == s) {
                        throw new InvalidSyntax("Criteria is null");
                }
                CriteriaParser parser = new CriteriaParserBase();
                // Values go to the search without surrounding quotes. The mapper set next lets
                // each comparison report the Teamcenter field name that executeQuery reads.
                parser.displayValueInQuotes(false);
                StringMapper zws2Tc10 = new ZWS2TC10AttributeMapper();
                //set the mapper
                parser.setFieldNameMapper(zws2Tc10);

                setCriteria(parser.parse(s));
        }

        /**
         * Returns null on no hits; an error is passed on to the caller.
         */
        private InterfaceAIFComponent[] queryTeamcenter (IMANSession session, String[] entryNames, String[] entryValues) throws Exception {
                try{
                        InterfaceAIFComponent[] res = null;

                        // Each target picks a saved query by name; any other target, including the
                        // default item revision, uses the item-revision query.
                        if (getQueryTarget().equals(TC10Constants.CLASS_ITEM)){
                                res = session.search("Item...", entryNames, entryValues);
                        } else if (getQueryTarget().equals(TC10Constants.CLASS_DATASET)){
                                res = session.search("Dataset...", entryNames, entryValues);
                        } else if (getQueryTarget().equals(TC10Constants.CLASS_IMANFILE)){
                                res = session.search("ImanFile...", entryNames, entryValues);
                        }else {
                                res = session.search("Item Revision...", entryNames, entryValues);
                        }

                        // Null and an empty array both map to null, so callers only need to test
                        // for null.
                        if ((res == null) || (res.length==0))
                        {
                                return null;
                        }
                        return res;

                } catch(IMANException iex){
                        // IMANException must be caught before Exception because it is a subclass.
                        // Both paths print the trace and rethrow the same exception.
                        iex.printStackTrace();
                        throw iex;
                } catch(Exception ex)
                {
                        ex.printStackTrace();
                        throw ex;
                }

        }

        /**
         * Defaults to true; the accessors above are its only readers and writers in this class.
         */
        private boolean deleteOutput =  true;
        /**
         * Item revision is the default target, so an agent searches item revisions unless
         * setQueryTarget changes it.
         */
        private String queryTarget = TC10Constants.CLASS_ITEM_REV;
        private static String delim = Origin.delim;



}
