package zws.repository.teamcenter.op;

import zws.op.ListOp;
import zws.repository.teamcenter.TC10RepositoryBase;
import zws.security.Authentication;

/**
 * Operation for a Teamcenter Repository
 * 
 * @see zws.op.ListOp
 * @see zws.repository.teamcenter.TC10RepositoryBase
 */
public interface TC10Op extends ListOp {
    
    /**
     * Append an Operation to this Operation
     * 
     * @param op
     */
    public void add(TC10Op op);

    /**
     * @return Authentication data used with the Teamcenter Host
     * @see zws.security.Authentication
     */
    public Authentication getAuthentication();

    /**
     * Update Authentication data used with the Teamcenter Host
     * 
     * @param id
     */
    public void setAuthentication(Authentication id);

    /**
     * @return Repository Identifier of Teamcenter Repository for this
     *         Operation
     */
    public String getRepositoryName();

    /**
     * Update Repository Identifier of Teamcenter Repository for this
     * Operation
     * 
     * @param repositoryName
     */
    public void setRepositoryName(String repositoryName);

    /**
     * @return Teamcenter Repository for this Operation
     */
    public TC10RepositoryBase getRepository();

    /**
     * Update Teamcenter Repository used in this Operation.
     * 
     * @param repository
     */
    public void setRepository(TC10RepositoryBase repository);

}
