/*
 * Turns a parsed Qx program into a list of Teamcenter 10 operations and runs them against one
 * repository. The constructor reads the repository name and credentials from the root element and
 * looks the repository up in RepositorySvc. It then builds one operation per child instruction,
 * handing each the same authentication, repository name and repository. execute() runs all
 * operations inside a single login and logout, and getResult() gathers what each operation reports
 * into one flat collection.
 */
package zws.qx.service;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import zws.data.MetadataBase;
import zws.data.tc10.TC10MetadataBinary;
import zws.exception.InvalidSyntax;
import zws.origin.Origin;
import zws.origin.OriginMaker;
import zws.qx.program.QxInstruction;
import zws.repository.teamcenter.TC10RepositoryBase;
import zws.repository.teamcenter.op.TC10AttachmentAdder;
import zws.repository.teamcenter.op.TC10AttachmentUpdater;
import zws.repository.teamcenter.op.TC10BOMReporter;
import zws.repository.teamcenter.op.TC10BinaryAdder;
import zws.repository.teamcenter.op.TC10BinaryUpdater;
import zws.repository.teamcenter.op.TC10Creater;
import zws.repository.teamcenter.op.TC10FetchDesignFiles;
import zws.repository.teamcenter.op.TC10FetchNativeFile;
import zws.repository.teamcenter.op.TC10Finder;
import zws.repository.teamcenter.op.TC10Op;
import zws.repository.teamcenter.op.TC10OpBase;
import zws.repository.teamcenter.op.TC10Renamer;
import zws.security.Authentication;
import zws.service.repository.RepositorySvc;

/**
 * A Qx program: its root names the repository, user name and password; each child instruction
 * becomes one operation, run in order within one login.
 */
public class TC10Program extends TC10OpBase {

	public TC10Program(QxInstruction program) throws Exception {
		super();
		setRepositoryName(program.getAttribute("repository"));
		// Must come before the loop below, because building origins reads the default domain,
		// server and repository names from getRepository(); a repository of another class fails
		// this cast.
		setRepository((TC10RepositoryBase) RepositorySvc.find(getRepositoryName()));
		setAuthentication(new Authentication(program.getAttribute("username"),
				program.getAttribute("password")));
		Iterator i = program.getChildren().iterator();
		while (i.hasNext()) {
			TC10Op op = materializeOp((QxInstruction) i.next());
			// Every operation shares the program's authentication and repository, so the single
			// login in execute() serves all of them.
			op.setAuthentication(getAuthentication());
			op.setRepositoryName(getRepositoryName());
			op.setRepository(getRepository());
			add(op);
		}
	}

	/**
	 * Logs in, runs the operations in order and logs out.
	 */
	public void execute() throws Exception {
		// If any operation throws, the later ones are skipped, and the finally block still logs
		// out.
		getRepository().login(getAuthentication());
		try {
			Iterator i = ops.iterator();
			while (i.hasNext()) {
				((TC10Op) i.next()).execute();
			}
		} finally {
			getRepository().logout(getAuthentication());
		}
	}

	/**
	 * @return every operation's result in order, collections flattened
	 */
	public Object getResult() {
		Collection all = new ArrayList();
		Iterator i = ops.iterator();
		while (i.hasNext()) {
			Object r = ((TC10Op) i.next()).getResult();
			// A collection result is spread into the list while any other result, null included,
			// is one entry; a collection of two items followed by one single object gives three
			// entries.
			if (r instanceof Collection) {
				all.addAll((Collection) r);
			} else {
				all.add(r);
			}
		}
		return all;
	}

	/**
	 * The tag name picks the operation; an instruction that needs an origin or metadata child but
	 * lacks it makes getChild throw InvalidSyntax, and so does an unknown tag, which stops
	 * construction.
	 */
	private TC10Op materializeOp(QxInstruction x) throws Exception {
		String name = x.getName();
		if ("find".equals(name)) {
			TC10Finder op = new TC10Finder();
			op.setOrigin(materializeOrigin(x));
			return op;
		} else if ("create".equals(name)) {
			TC10Creater op = new TC10Creater();
			// Only the first metadata child is read; any later ones are ignored.
			op.setMetadata(materializeMetadata(getChild(x, "metadata"), new MetadataBase()));
			return op;
		} else if ("rename".equals(name)) {
			TC10Renamer op = new TC10Renamer();
			op.setOrigin(materializeOrigin(x));
			op.setNewName(x.getAttribute("new-name"));
			return op;
		} else if ("add-binary".equals(name)) {
			TC10BinaryAdder op = new TC10BinaryAdder();
			op.setFile(materializeFile(x));
			return op;
		} else if ("update-binary".equals(name)) {
			TC10BinaryUpdater op = new TC10BinaryUpdater();
			op.setFile(materializeFile(x));
			return op;
		} else if ("add-attachment".equals(name)) {
			TC10AttachmentAdder op = new TC10AttachmentAdder();
			op.setFile(materializeFile(x));
			op.setOrigin(materializeOrigin(x));
			return op;
		} else if ("update-attachment".equals(name)) {
			TC10AttachmentUpdater op = new TC10AttachmentUpdater();
			op.setFile(materializeFile(x));
			op.setOrigin(materializeOrigin(x));
			return op;
		} else if ("report-bom".equals(name)) {
			TC10BOMReporter op = new TC10BOMReporter();
			op.setOrigin(materializeOrigin(x));
			return op;
		} else if ("fetch-design-files".equals(name)) {
			TC10FetchDesignFiles op = new TC10FetchDesignFiles();
			op.setOrigin(materializeOrigin(x));
			return op;
		} else if ("fetch-native-file".equals(name)) {
			TC10FetchNativeFile op = new TC10FetchNativeFile();
			op.setOrigin(materializeOrigin(x));
			return op;
		}
		throw new InvalidSyntax("Unknown instruction " + name);
	}

	/**
	 * Reads metadata back from its XML: name, origin, attributes and binaries.
	 */
	private MetadataBase materializeMetadata(QxInstruction x, MetadataBase m) throws Exception {
		// Child elements other than origin, attribute and binary are skipped without error.
		m.setName(x.getAttribute("name"));
		Iterator i = x.getChildren().iterator();
		while (i.hasNext()) {
			QxInstruction c = (QxInstruction) i.next();
			if ("origin".equals(c.getName())) {
				m.setOrigin(toOrigin(c));
			} else if ("attribute".equals(c.getName())) {
				m.set(c.getAttribute("name"), c.getAttribute("value"));
			} else if ("binary".equals(c.getName())) {
				// Nested binary elements recurse, each filling a fresh TC10MetadataBinary, so
				// binaries inside binaries are kept as well.
				m.addBinary(materializeMetadata(c, new TC10MetadataBinary()));
			}
		}
		return m;
	}

	private Origin materializeOrigin(QxInstruction x) throws Exception {
		return toOrigin(getChild(x, "origin"));
	}

	/**
	 * Domain, server and repository default to this program's repository.
	 */
	private Origin toOrigin(QxInstruction o) throws Exception {
		// A missing time becomes 0, while a non-numeric one throws NumberFormatException; type has
		// no default, so a missing type is rejected by OriginMaker.
		String time = o.getAttribute("time");
		return OriginMaker.materialize(getAttribute(o, "domain", getRepository().getDomainName()),
				getAttribute(o, "server", getRepository().getServerName()), o.getAttribute("type"),
				getAttribute(o, "repository", getRepository().getRepositoryName()),
				(null == time) ? 0L : Long.parseLong(time), o.getAttribute("unique-id"),
				o.getAttribute("state"), o.getAttribute("name"));
	}

	private File materializeFile(QxInstruction x) {
		// A missing file attribute passes null to File, which throws NullPointerException.
		return new File(x.getAttribute("file"));
	}

	/**
	 * Returns the first matching child in document order, so duplicates after it are never seen.
	 */
	private static QxInstruction getChild(QxInstruction x, String name) throws InvalidSyntax {
		Iterator i = x.getChildren().iterator();
		while (i.hasNext()) {
			QxInstruction c = (QxInstruction) i.next();
			if (name.equals(c.getName())) {
				return c;
			}
		}
		throw new InvalidSyntax(x.getName() + " has no " + name);
	}

	/**
	 * An attribute written as an empty string counts as present and is kept, so the default
	 * applies only when the attribute is absent.
	 */
	private static String getAttribute(QxInstruction x, String name, String defaultValue) {
		String value = x.getAttribute(name);
		return (null == value) ? defaultValue : value;
	}

}
