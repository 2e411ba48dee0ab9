/*
 * Deletes or excludes a selected model object after asking for confirmation. The removeType label
 * chosen at construction sets the menu icon and also selects the branch run takes. The target
 * comes either from a constructor argument or from the first element of a structured selection,
 * and the tree viewer passed with it is refreshed after a confirmed change. Deletion goes through
 * the project manager for projects and through deleteIt for result sets. Exclusion removes a
 * project by name from the workspace held in TestApplication.currW.
 */
package ru.zenvifen.bionet.cellmod.application.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.Assert;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbenchWindow;

import ru.zenvifen.bionet.cellmod.application.TestApplication;
import ru.zenvifen.bionet.cellmod.application.TestRCPPlugin;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLMapData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLResultSet;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;

public class RemoveObjectAction extends Action {

	private IWorkbenchWindow window;

	private ISelection selection;

	private Object object;

	TreeViewer tree;

	private String removeType;


	// Constructor
	public RemoveObjectAction(IWorkbenchWindow window, String removeType) {
		this.window = window;
		this.removeType = removeType;
		setText(removeType);
		// Only these two label strings get an icon; any other label still builds an action, but
		// run then matches neither branch and does nothing.
		if (removeType.equals("Исключить из рабочего пространства")) {
			setImageDescriptor(TestRCPPlugin.getImageDescriptor("/icons/export.gif"));
		}
		if (removeType.equals("Удалить")) {
			setImageDescriptor(TestRCPPlugin.getImageDescriptor("/icons/remove.gif"));
		}
		setId("delete_object.action");

	}


	// Constructor
	public RemoveObjectAction(IWorkbenchWindow window, String removeType, final TreeViewer tree, ISelection selection) {

		this(window, removeType);
		this.selection = selection;
		// Only the first element is taken, so a multi-selection removes one object; other
		// selection types leave object unset.
		if (selection instanceof IStructuredSelection) {
			this.object = ((IStructuredSelection) selection).getFirstElement();
		}
		this.tree = tree;
	}


	// Constructor
	public RemoveObjectAction(IWorkbenchWindow window, String removeType, final TreeViewer tree, Object selObj) {

		this(window, removeType);
		this.object = selObj;
		this.tree = tree;
	}


	/**
	 * Runs the action
	 */
	public void run() {
		Assert.isNotNull(window);
		// object is set by the constructor taking selObj, or from the first element of a
		// structured selection. Without either it stays null, and this assert then fails.
		Assert.isNotNull(object);

		if (removeType.equals("Удалить")) {
			if (object instanceof ISibMLProject) {
				ISibMLProject pobj = (ISibMLProject) object;
				int bc = openDeleteDialog("Вы уверенны, что хотите удалить " + pobj.getName() + "?");
				if (bc == SWT.YES) {
					TestRCPPlugin.getProjectManager().removeProject(pobj);
				}
			}
			if (object instanceof ISibMLResultSet) {
				ISibMLResultSet rs = (ISibMLResultSet) object;
				int bc = openDeleteDialog("Вы уверенны, что хотите удалить " + rs.getName() + "?");
				if (bc == SWT.YES) {
					// The owner script is read before deleteIt so that its parent node can still
					// be refreshed after the result set is gone.
					ISibMLScript refrScr = rs.getOwnerScript();
					rs.deleteIt();
					tree.refresh(refrScr);

					refrScr = null;
					System.err.print("Вы уверенны, что хотите удалить " + rs.getName() + "?");
				}
			}
			if (object instanceof ISibMLMapData) {
				ISibMLMapData map = (ISibMLMapData) object;
				int bc = openDeleteDialog("Вы уверенны, что хотите удалить " + map.getName() + "?");
				if (bc == SWT.YES) {
					System.err.print("Вы уверенны, что хотите удалить " + map.getName() + "?");
				}
			}
		}
		if (removeType.equals("Исключить из рабочего пространства")) {
			if (object instanceof ISibMLProject) {
				ISibMLProject proj = (ISibMLProject) object;
				int bc = openDeleteDialog("Вы уверены, что хотите исключить " + proj.getName() + System.getProperty("line.separator")
						+ " из рабочего пространства?");
				if (bc == SWT.YES) {
					// The workspace entry is found by the project's name, and the whole tree is
					// refreshed because the project's node itself disappears.
					TestApplication.currW.removeProjectByName(proj.getName());
					tree.refresh();
				}
			}

		}
	}


	/**
	 * Returns the SWT id of the pressed button, which callers compare with SWT.YES.
	 */
	public int openDeleteDialog(String text) {
		MessageBox md = new MessageBox(window.getShell(), SWT.YES | SWT.NO | SWT.ICON_QUESTION);
		md.setText("Delete");
		md.setMessage(text);
		return md.open();

	}

}
