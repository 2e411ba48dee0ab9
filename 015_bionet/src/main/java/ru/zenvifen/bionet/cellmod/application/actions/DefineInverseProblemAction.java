/*
 * Opens the wizard that sets up an inverse problem for the project that owns the selected tree
 * node. run expects the selection to be a NamedCollection whose parent is an ISibMLProject. It
 * passes that project to Wizard_01_InverseProblemSetup and shows the wizard in a WizardDialog that
 * blocks until it closes. Only when the dialog ends with OK does it point the user to the next
 * step and refresh the project node, so a cancelled wizard leaves the tree as it was.
 */
package ru.zenvifen.bionet.cellmod.application.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.Assert;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbenchWindow;

import ru.zenvifen.bionet.cellmod.application.ui.views.NamedCollection;
import ru.zenvifen.bionet.cellmod.modules.inverse.gui.Wizard_01_InverseProblemSetup;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;

public class DefineInverseProblemAction extends Action{
	
	private IWorkbenchWindow window;
	private String problemType;
	private  TreeViewer tree;
	private Object selectObj;
	public DefineInverseProblemAction(IWorkbenchWindow window,TreeViewer tree,Object selectObj,String text){
		this.window=window;
		this.problemType=text;
		this.tree=tree;
		this.selectObj=selectObj;
		this.setText("Постановка обратной задачи");
		this.setId("inverse_problem_definition.action");
	}
	
	@Override
	public void run() {
		// Assert.isNotNull throws on null, so a missing window or selection stops run before any
		// cast is made.
		Assert.isNotNull(window);
		Assert.isNotNull(selectObj);
		// Two casts follow: the selection must be a NamedCollection and its parent an
		// ISibMLProject, or a ClassCastException is thrown.
		NamedCollection nc=(NamedCollection)selectObj; 
		ISibMLProject setPrj=(ISibMLProject)nc.getParent();
		Wizard_01_InverseProblemSetup wizard1=new Wizard_01_InverseProblemSetup(setPrj);
		
		WizardDialog dlg=new WizardDialog(this.window.getShell(), wizard1);
		
		  // Open the new wizard dialog
		  int returnCode = dlg.open();
		  // Only Finish shows the message and refreshes.
		  if( returnCode==WizardDialog.OK){
			  InfoDialog(window, "Обратная задача", "Обратная задача поставленна." +
					System.getProperty("line.separator") +
					"Можете переходить к определению алгоритма расчета.");
			// The refresh starts at the project, the parent of the selected collection, so the
			// project node and its children are re-read.
			tree.refresh(nc.getParent());
		  }
	}
	
	public int ErrorDialog(IWorkbenchWindow window, String text, String message) {
		MessageBox md = new MessageBox(window.getShell(), SWT.ICON_ERROR | SWT.OK
				| SWT.APPLICATION_MODAL);
		md.setText(text);
		md.setMessage(message);
		return md.open();
	}

	/**
	 * Returns the code of the button that closed the modal box.
	 */
	public int InfoDialog(IWorkbenchWindow window, String text, String message) {
		MessageBox md = new MessageBox(window.getShell(), SWT.ICON_INFORMATION | SWT.OK
				| SWT.APPLICATION_MODAL);
		md.setText(text);
		md.setMessage(message);
		return md.open();
	}

}
