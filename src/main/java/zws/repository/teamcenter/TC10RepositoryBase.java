package zws.repository.teamcenter;

import com.ugsolutions.iman.kernel.IMANComponent;
import com.ugsolutions.iman.kernel.IMANComponentDataset;
import com.ugsolutions.iman.kernel.IMANComponentImanFile;
import com.ugsolutions.iman.kernel.IMANComponentItem;
import com.ugsolutions.iman.kernel.IMANComponentItemRevision;
import com.ugsolutions.iman.kernel.IMANComponentRevisionRule;
import com.ugsolutions.iman.kernel.IMANSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import zws.data.MetadataBase;
import zws.data.tc10.TC10MetadataBinary;
import zws.origin.tc10.TC10IMANFileOrigin;
import zws.origin.tc10.TC10ItemRevOrigin;
import zws.qx.QxContext;
import zws.repository.Repository;
import zws.repository.source.RepositoryBinarySource;
import zws.repository.source.RepositoryConfigurationSource;
import zws.repository.source.RepositoryMetadataSource;
import zws.repository.source.RepositoryStructureSource;
import zws.repository.target.RepositoryBinaryTarget;
import zws.repository.target.RepositoryMetadataTarget;
import zws.repository.teamcenter.target.TC10RepositoryBinaryTarget;
import zws.repository.teamcenter.target.TC10RepositoryMetadataTarget;
import zws.repository.teamcenter.util.TC10Util;
import zws.search.SearchAgent;
import zws.security.Authentication;
import zws.util.PrintUtil;

/**
 * A Teamcenter 10 repository: its settings (kept in its context), the Teamcenter sessions of its
 * users, the sources and targets it materializes and the lookups they share.
 */
public class TC10RepositoryBase implements Repository {

	public TC10RepositoryBase() {
		super();
	}

	/**
	 * Settings missing from this object's context are looked up in the parent context.
	 */
	public void configureParentContext(QxContext parent) {
		ctx.setParent(parent);
	}

	public String getDomainName() {
		return (String) ctx.get("domainName");
	}

	public void setDomainName(String s) {
		ctx.set("domainName", s);
	}

	public String getServerName() {
		return (String) ctx.get("serverName");
	}

	public void setServerName(String s) {
		ctx.set("serverName", s);
	}

	public String getRepositoryName() {
		return (String) ctx.get("repositoryName");
	}

	public void setRepositoryName(String s) {
		ctx.set("repositoryName", s);
	}

	public String getHostName() {
		return (String) ctx.get("hostName");
	}

	public void setHostName(String s) {
		ctx.set("hostName", s);
	}

	public String getPort() {
		return (String) ctx.get("port");
	}

	public void setPort(String s) {
		ctx.set("port", s);
	}

	public void setServicesPath(String s) {
		ctx.set("servicesPath", s);
	}

	/**
	 * @return the open Teamcenter sessions by user name, shared by every repository object
	 */
	public Map getTeamcenterSessions() {
		return sessions;
	}

	/**
	 * Opens a session on this repository's host and port and keeps it under the user name.
	 */
	public void login(Authentication id) throws Exception {
		IMANSession session = new IMANSession(getHostName(), getPort());
		session.login(id.getUsername(), id.getPassword());
		sessions.put(id.getUsername(), session);
	}

	/**
	 * Closes and drops the session of the user, if there is one.
	 */
	public void logout(Authentication id) throws Exception {
		IMANSession session = (IMANSession) sessions.remove(id.getUsername());
		if (null != session) {
			session.logout();
		}
	}

	/**
	 * Prints the repository, host, port and user of the user's session.
	 */
	public void reportServerInformation(Authentication id) {
		IMANSession session = (IMANSession) sessions.get(id.getUsername());
		PrintUtil.print("repository " + getRepositoryName() + " host " + session.getHostName()
				+ " port " + session.getPort() + " user " + session.getUserName());
	}

	public RepositoryMetadataSource materializeMetadataSource() {
		return new TC10RepositoryMetadataSource(ctx);
	}

	public RepositoryBinarySource materializeBinarySource() {
		return new TC10RepositoryBinarySource(ctx);
	}

	public RepositoryStructureSource materializeStructureSource() {
		return new TC10RepositoryStructureSource(ctx);
	}

	public RepositoryConfigurationSource materializeConfigurationSource() {
		return new TC10RepositoryConfigurationSource(ctx);
	}

	public RepositoryBinaryTarget materializeBinaryTarget() {
		return new TC10RepositoryBinaryTarget(ctx);
	}

	public RepositoryMetadataTarget materializeMetadataTarget() {
		return new TC10RepositoryMetadataTarget(ctx);
	}

	public SearchAgent materializeSearchAgent() {
		TC10RepositorySearchAgent agent = new TC10RepositorySearchAgent();
		agent.setRepository(this);
		return agent;
	}

	/**
	 * @return the item with this item_id, or null
	 */
	public IMANComponentItem findItem(IMANSession session, String itemId) throws Exception {
		return (IMANComponentItem) first(session.search("Item...",
				new String[] { TC10Constants.ITEM_ID }, new String[] { itemId }));
	}

	/**
	 * @return the revision revId of the item itemId, or null
	 */
	public IMANComponentItemRevision findItemRevision(IMANSession session, String itemId, String revId)
			throws Exception {
		return (IMANComponentItemRevision) first(session.search("Item Revision...",
				new String[] { TC10Constants.ITEM_ID, TC10Constants.REVISION },
				new String[] { itemId, revId }));
	}

	/**
	 * @return the item revision that the origin names; throws, naming it, when there is none
	 */
	protected IMANComponentItemRevision findExistingRevision(IMANSession imanSession, TC10ItemRevOrigin o)
			throws Exception {
		IMANComponentItemRevision rev = findItemRevision(imanSession, o.getItemId(), o.getRevision());
		if (null == rev) {
			throw new Exception("Item revision " + o.getItemId() + "/" + o.getRevision() + " not found");
		}
		return rev;
	}

	/**
	 * @return the dataset of that name and type attached to the revision, or null
	 */
	public IMANComponentDataset findDataset(IMANComponentItemRevision rev, String name, String type)
			throws Exception {
		if (null == rev) {
			return null;
		}
		IMANComponent[] related = rev.getRelatedComponents();
		for (int i = 0; i < related.length; i++) {
			if (related[i] instanceof IMANComponentDataset
					&& name.equals(related[i].getProperty(TC10Constants.NAME))
					&& type.equals(related[i].getProperty(TC10Constants.TYPE))) {
				return (IMANComponentDataset) related[i];
			}
		}
		return null;
	}

	/**
	 * @return the file with this storage name, or null
	 */
	public IMANComponentImanFile findImanFile(IMANSession session, String storageName) throws Exception {
		return (IMANComponentImanFile) first(session.search("ImanFile...",
				new String[] { "file_name" }, new String[] { storageName }));
	}

	/**
	 * @return the revision rule of that name, or null
	 */
	public IMANComponentRevisionRule getRevisionRule(IMANSession session, String name) throws Exception {
		IMANComponentRevisionRule[] rules = session.getRevisionRules();
		for (int i = 0; i < rules.length; i++) {
			if (rules[i].toString().equals(name)) {
				return rules[i];
			}
		}
		return null;
	}

	/**
	 * @return every property of the component as an attribute, named by its object_name
	 */
	public MetadataBase getProperties(IMANComponent c) throws Exception {
		MetadataBase m = new MetadataBase();
		String[] names = c.getPropertyNames();
		for (int i = 0; i < names.length; i++) {
			m.set(names[i], c.getProperty(names[i]));
		}
		m.setName(c.getProperty(TC10Constants.NAME));
		return m;
	}

	/**
	 * Adds one binary per file of the dataset, or of every dataset of the revision.
	 */
	public MetadataBase addBinaries(IMANComponent component, MetadataBase m) throws Exception {
		IMANComponent[] datasets = (component instanceof IMANComponentDataset)
				? new IMANComponent[] { component } : component.getRelatedComponents();
		for (int i = 0; i < datasets.length; i++) {
			if (!(datasets[i] instanceof IMANComponentDataset)) {
				continue;
			}
			IMANComponentDataset ds = (IMANComponentDataset) datasets[i];
			IMANComponentImanFile[] files = ds.getFiles();
			for (int j = 0; j < files.length; j++) {
				String fileName = files[j].getProperty(TC10Constants.ORIGINAL_FILE_NAME);
				String uniqueId = TC10Util.materializeIMANFileUniqueID(files[j].getUid(),
						ds.getProperty(TC10Constants.ITEM_ID), ds.getProperty(TC10Constants.REVISION),
						ds.getProperty(TC10Constants.TYPE), ds.getProperty(TC10Constants.NAME), fileName);
				TC10MetadataBinary b = new TC10MetadataBinary();
				b.setName(fileName);
				b.setOrigin(new TC10IMANFileOrigin(getDomainName(), getServerName(), getRepositoryName(),
						uniqueId, files[j].getDateProperty("creation_date").getTime(), null));
				b.set(TC10Constants.ORIGINAL_FILE_NAME, fileName);
				b.set(TC10Constants.NAMED_REF, files[j].getProperty(TC10Constants.NAMED_REF));
				m.addBinary(b);
			}
		}
		return m;
	}

	/**
	 * Writes the dataset's files of that original name (all of them when fileName is null) into
	 * dir, which is created if missing.
	 * 
	 * @return Collection of File
	 */
	public Collection extractBinary(IMANComponentDataset ds, String fileName, String dir) throws Exception {
		Collection out = new ArrayList();
		IMANComponentImanFile[] files = ds.getFiles();
		for (int i = 0; i < files.length; i++) {
			if (null == fileName || fileName.equals(files[i].getProperty(TC10Constants.ORIGINAL_FILE_NAME))) {
				out.add(files[i].getFile(dir));
			}
		}
		return out;
	}

	private static Object first(Object[] found) {
		return (null == found || 0 == found.length) ? null : found[0];
	}

	private QxContext ctx = new QxContext();

	private static final HashMap sessions = new HashMap();

}
