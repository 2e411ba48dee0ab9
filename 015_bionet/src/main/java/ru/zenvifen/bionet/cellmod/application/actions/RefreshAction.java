/*
 * Reloads the model behind a selected tree node and redraws it. Projects and workspaces are
 * re-parsed by the SibML file parser and then refreshed, while scripts are only refreshed. For any
 * selection type, the tree node is then refreshed and expanded one level.
 */
package ru.zenvifen.bionet.cellmod.application.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;

import ru.zenvifen.bionet.cellmod.application.TestRCPPlugin;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLWorkspace;
import ru.zenvifen.bionet.sibml.parsers.SibMLFactory;
import ru.zenvifen.bionet.sibml.parsers.SibMLFileParser;

public class RefreshAction extends Action {

	private String label;

	private TreeViewer tree;

	private Object selectObj;

	public RefreshAction(TreeViewer tree, Object selectObj, String text) {
		label = text;
		this.tree = tree;
		this.selectObj = selectObj;
		setImageDescriptor(TestRCPPlugin.getImageDescriptor("/icons/synch_toc_nav.gif"));
		setText(label);
		setId("refresh.action");
	}


	public void run() {

		// The three instanceof tests are independent ifs, so an object implementing several of
		// these interfaces goes through each matching branch before the single tree refresh.
		if (selectObj instanceof ISibMLProject) {
			ISibMLProject project = (ISibMLProject) selectObj;

			final SibMLFileParser fp = SibMLFactory.getSibmlFileParser();
			fp.parseProjectContent(project);
			project.refresh();
		}
		if (selectObj instanceof ISibMLWorkspace) {
			ISibMLWorkspace workspace = (ISibMLWorkspace) selectObj;

			final SibMLFileParser fp = SibMLFactory.getSibmlFileParser();
			fp.parseWorkspaceContent(workspace);
			workspace.refresh();
		}
		if (selectObj instanceof ISibMLScript) {
			ISibMLScript script = (ISibMLScript) selectObj;

			script.refresh();
		}
		tree.refresh(selectObj);
		tree.expandToLevel(selectObj, 1);

	}
}
