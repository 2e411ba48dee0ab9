/*
 * Asks the user to confirm the deletion of one selected tree object and, for a project, removes it
 * through the plugin's project manager. Each of the three constructors sets the label, the remove
 * icon and the id. The selection or object they receive decides the single object that run acts
 * on. run tests that object against three SibML interfaces in turn and opens a yes/no box that
 * names it.
 */
package ru.zenvifen.bionet.cellmod.application.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.Assert;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbenchWindow;

import ru.zenvifen.bionet.cellmod.application.TestRCPPlugin;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLMapData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLResultSet;

public class DeleteObjectAction extends Action {
	private IWorkbenchWindow window;

	private ISelection selection;
	
	private Object object;

	public DeleteObjectAction(IWorkbenchWindow window) {
		this.window = window;
		this.setText("Удалить");
		this.setImageDescriptor(TestRCPPlugin.getImageDescriptor("/icons/remove.gif"));
		this.setId("delete_object.action");
	}
	
	/**
	 * Only the first element of a structured selection is kept; any other kind of selection leaves
	 * object null, and run then fails its assertion.
	 */
	public DeleteObjectAction(IWorkbenchWindow window, ISelection selection) {
		this(window);
		this.selection = selection;
		if (selection instanceof IStructuredSelection) {
			this.object = ((IStructuredSelection) selection).getFirstElement();
		}
	}
	
	public DeleteObjectAction(IWorkbenchWindow window, Object obj) {
		this(window);
		this.object = obj;
	}

	@Override
	public void run() {
		Assert.isNotNull(window);
		// object is assigned by the Object constructor, or from the first element of a structured
		// selection.
		Assert.isNotNull(object);

		// The project is removed only when the box returns SWT.YES.
		if (object instanceof ISibMLProject) {
			ISibMLProject pobj = (ISibMLProject) object;
			int bc = openDeleteDialog(pobj.getName());
			if (bc == SWT.YES) {
				TestRCPPlugin.getProjectManager().removeProject(pobj);
			}
		}

		// These checks are separate ifs rather than else-ifs, so an object that implements several
		// of the interfaces gets one dialog for each type it matches.
		if (object instanceof ISibMLResultSet) {
			ISibMLResultSet rs = (ISibMLResultSet) object;
			openDeleteDialog(rs.getName());
		}

		if (object instanceof ISibMLMapData) {
			ISibMLMapData map = (ISibMLMapData) object;
			openDeleteDialog(map.getName());
		}
	}

	/**
	 * Returns the code of the pressed button, SWT.YES or SWT.NO, for the caller to compare.
	 */
	public int openDeleteDialog(String objectName) {
		MessageBox md = new MessageBox(window.getShell(), SWT.ICON_QUESTION | SWT.YES
				| SWT.NO);
		md.setText("Delete");
		md.setMessage("Are you sure you want to delete " + objectName + "?");
		return md.open();
	}
}
