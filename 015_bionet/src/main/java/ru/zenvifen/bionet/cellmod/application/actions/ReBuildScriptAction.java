/*
 * Marks a selected script as needing a rebuild. run clears the script's ready-to-calculate flag
 * and refreshes its tree node so the display shows the new state. It refuses with an error box
 * while more than one view is open in the active page.
 */
package ru.zenvifen.bionet.cellmod.application.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbenchWindow;

import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;

public class ReBuildScriptAction extends Action {

	private IWorkbenchWindow window;

	private String label;

	private TreeViewer tree;

	private Object selectObj;

	private ISibMLScript script;

	public ReBuildScriptAction(IWorkbenchWindow window, TreeViewer tree, Object selectObj, String text) {
		this.window = window;
		label = text;
		this.tree = tree;
		this.selectObj = selectObj;
		setText(label);
	}


	public void run() {
		if (window.getActivePage().getViewReferences().length > 1) {
			ErrorDialog(window, "Сборка скрипта", "Не возможно начать сборку." + System.getProperty("line.separator")
					+ "Закройте, пожалуйста, все файлы в зоне просмотра и редактирования.");
			return;
		}
		((ISibMLScript) selectObj).setReadyCalculate(false);

		tree.refresh(selectObj);
	}


	public int ErrorDialog(IWorkbenchWindow window, String text, String message) {
		MessageBox md = new MessageBox(window.getShell(), SWT.OK | SWT.ICON_ERROR);
		md.setText(text);
		md.setMessage(message);
		return md.open();
	}
}
