/*
 * Saves a selected project. run re-parses the project content, refreshes the project and writes it
 * out through the same SibML file parser, then refreshes its tree node. Selections that are not
 * projects are ignored.
 */
package ru.zenvifen.bionet.cellmod.application.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;

import ru.zenvifen.bionet.cellmod.application.TestRCPPlugin;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.parsers.SibMLFactory;
import ru.zenvifen.bionet.sibml.parsers.SibMLFileParser;

public class SaveProjectAction extends Action {

	private String label;

	private TreeViewer tree;

	private Object selectObj;

	public SaveProjectAction(TreeViewer tree, Object selectObj, String text) {
		label = text;
		this.tree = tree;
		this.selectObj = selectObj;
		setImageDescriptor(TestRCPPlugin.getImageDescriptor("/icons/save_edit.png"));
		setText(label);
		setId("save_project.action");
	}


	public void run() {
		if (selectObj instanceof ISibMLProject) {
			ISibMLProject project = (ISibMLProject) selectObj;

			final SibMLFileParser fp = SibMLFactory.getSibmlFileParser();
			// Parsing comes before saveProject, so what gets saved is the freshly parsed and
			// refreshed content.
			fp.parseProjectContent(project);

			project.refresh();
			fp.saveProject(project);

			tree.refresh(selectObj);

		}
	}
}
