/*
 * Opens the scenario wizard for the inverse problem selected in the tree. run casts the selection
 * to ISibMLInverseProblem, passes it to Wizard_02_AddScenario and shows the wizard in a dialog on
 * the window's shell. The selected node is refreshed after the dialog closes, whichever button
 * closed it.
 */
package ru.zenvifen.bionet.cellmod.application.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.Assert;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbenchWindow;

import ru.zenvifen.bionet.cellmod.modules.inverse.gui.Wizard_02_AddScenario;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLInverseProblem;

public class DefineInverseProblemAlgorithmAction extends Action {
	private IWorkbenchWindow window;
	private String problemType;
	private  TreeViewer tree;
	private Object selectObj;
	public DefineInverseProblemAlgorithmAction(IWorkbenchWindow window,TreeViewer tree,Object selectObj,String text){
		this.window=window;
		this.problemType=text;
		this.tree=tree;
		this.selectObj=selectObj;
		this.setText("Определить алгоритм расчета");
		this.setId("algorithm_inverse_problem_definition.action");
	}
	@Override
	public void run() {
		Assert.isNotNull(window);
		// Only window is asserted; a non-null selection that is not an inverse problem fails here
		// with ClassCastException.
		ISibMLInverseProblem ip=(ISibMLInverseProblem)selectObj;
		Wizard_02_AddScenario wizard2 =new Wizard_02_AddScenario(ip);
		 WizardDialog dlg=new WizardDialog(this.window.getShell(), wizard2);
		// Open the new wizard dialog
		  dlg.open();
		  // The return code of open is not read, so the node is refreshed after both Finish and
		  // Cancel.
		  tree.refresh(selectObj);
	}
	
	public int ErrorDialog(IWorkbenchWindow window, String text, String message) {
		MessageBox md = new MessageBox(window.getShell(), SWT.ICON_ERROR | SWT.OK
				| SWT.APPLICATION_MODAL);
		md.setText(text);
		md.setMessage(message);
		return md.open();
	}

	/**
	 * Returns the code of the button that closed the modal information box.
	 */
	public int InfoDialog(IWorkbenchWindow window, String text, String message) {
		MessageBox md = new MessageBox(window.getShell(), SWT.ICON_INFORMATION | SWT.OK
				| SWT.APPLICATION_MODAL);
		md.setText(text);
		md.setMessage(message);
		return md.open();
	}
}
