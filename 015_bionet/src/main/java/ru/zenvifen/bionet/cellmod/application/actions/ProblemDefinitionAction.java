/*
 * Sets up a control task for a selected script. run refuses to start while more than one view is
 * open in the active page. For the one problem type it handles, it closes all editors, data views
 * and result views, then opens a blocking task-setting wizard on the script. Only when the wizard
 * ends with OK and the script reports itself ready for control does it show an info message and
 * refresh both the script and its tree node.
 */
package ru.zenvifen.bionet.cellmod.application.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.Assert;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbenchWindow;

import ru.zenvifen.bionet.cellmod.modules.uprv.gui.UprvTaskSettingWizard;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;

public class ProblemDefinitionAction extends Action {

	private IWorkbenchWindow window;

	/**
	 * Holds the text constructor argument, which decides what run does, while the menu label stays
	 * fixed.
	 */
	private String problemType;

	private TreeViewer tree;

	private Object selectObj;

	public ProblemDefinitionAction(IWorkbenchWindow window, TreeViewer tree, Object selectObj, String text) {
		this.window = window;
		problemType = text;
		this.tree = tree;
		this.selectObj = selectObj;
		setText("Постановка задачи");
		setId("problem_definition.action");
	}


	public void run() {
		Assert.isNotNull(window);

		// Any count above one stops the action after an error box.
		if (window.getActivePage().getViewReferences().length > 1) {
			ErrorDialog(window, "постановка задачи", "Не возможно начать постановку." + System.getProperty("line.separator")
					+ "Закройте, пожалуйста, все файлы в зоне просмотра и редактирования.");
			return;
		}
		// Any other problemType makes run do nothing after the view check.
		if (problemType.equals("Задача управления")) {
			OpenEditorAction.closeAllEditors();
			OpenDataViewAction.closeAllDataView();
			OpenResultAction.closeAllResultView();
			
			ISibMLScript s = ((ISibMLScript) selectObj);
			UprvTaskSettingWizard wizard = new UprvTaskSettingWizard(s);
			WizardDialog dialog = new org.eclipse.jface.wizard.WizardDialog(window.getShell(), wizard);
			dialog.setBlockOnOpen(true);
			dialog.setPageSize(500, 320);
			dialog.setMinimumPageSize(500, 320);

			int returnCode = dialog.open();
			if (returnCode == WizardDialog.OK && s.isReadyToControl()) {
				InfoDialog(window, "Задача управления", "Задача управления поставленна." + System.getProperty("line.separator")
						+ "Соберите, пожалуйста скрипт" + System.getProperty("line.separator")
						+ " и можете переходить к расчету.");
				s.refresh();
				tree.refresh(selectObj);

				tree.refresh(selectObj);
			}
		}
	}


	public int ErrorDialog(IWorkbenchWindow window, String text, String message) {
		MessageBox md = new MessageBox(window.getShell(), SWT.OK | SWT.ICON_ERROR | SWT.APPLICATION_MODAL);
		md.setText(text);
		md.setMessage(message);
		return md.open();
	}


	public int InfoDialog(IWorkbenchWindow window, String text, String message) {
		MessageBox md = new MessageBox(window.getShell(), SWT.OK | SWT.ICON_INFORMATION | SWT.APPLICATION_MODAL);
		md.setText(text);
		md.setMessage(message);
		return md.open();
	}
}
