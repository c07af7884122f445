package zws.repository.teamcenter;

import com.ugsolutions.iman.kernel.IMANComponentBOMLine;
import com.ugsolutions.iman.kernel.IMANComponentBOMWindow;
import com.ugsolutions.iman.kernel.IMANComponentBOMWindowType;
import com.ugsolutions.iman.kernel.IMANComponentItemRevision;
import com.ugsolutions.iman.kernel.IMANSession;

import zws.data.Metadata;
import zws.data.MetadataSubComponentBase;
import zws.exception.InvalidOrigin;
import zws.origin.Origin;
import zws.origin.tc10.TC10ItemRevOrigin;
import zws.qx.QxContext;
import zws.repository.source.RepositoryStructureSource;
import zws.security.Authentication;

/**
 * Reports the bill of materials of a Teamcenter item revision.
 */
public class TC10RepositoryStructureSource extends TC10RepositoryMetadataSource implements RepositoryStructureSource {

	/**
	 * Initializes with the parent context.
	 */
	public TC10RepositoryStructureSource(QxContext parent) {
		super(parent);
	}

	/**
	 * @return the revision's metadata with one sub component per BOM line, recursively, each
	 *         carrying its quantity
	 */
	public Metadata reportBOM(QxContext runningCtx, Origin o, Authentication id) throws Exception {
		if (!(o instanceof TC10ItemRevOrigin)) {
			throw new InvalidOrigin(o);
		}
		IMANSession imanSession = (IMANSession) getTeamcenterSessions().get(id.getUsername());
		IMANComponentItemRevision rev = findExistingRevision(imanSession, (TC10ItemRevOrigin) o);
		Metadata m = materializeMetadata(rev);
		IMANComponentBOMWindowType windowType = (IMANComponentBOMWindowType) imanSession.getTypeComponent("BOMWindow");
		IMANComponentBOMWindow window = windowType.create(getRevisionRule(imanSession,
				TC10Constants.DEFAULT_CONFIGURATION));
		addSubComponents(m, window.setWindowTopLine(null, rev, null, null));
		window.close();
		return m;
	}

	private void addSubComponents(Metadata parent, IMANComponentBOMLine line) throws Exception {
		IMANComponentBOMLine[] lines = line.getChildren();
		for (int i = 0; i < lines.length; i++) {
			MetadataSubComponentBase child = new MetadataSubComponentBase(materializeMetadata(lines[i].getItemRevision()));
			child.set(TC10Constants.QUANTITY, lines[i].getProperty(TC10Constants.QUANTITY));
			addSubComponents(child, lines[i]);
			parent.addSubComponent(child);
		}
	}

}
