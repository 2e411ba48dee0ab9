/*
 * Runs as an editor action: it first does the base Layout run, then shows an information dialog,
 * then gives the base class a Zest layout algorithm built as Algorithm(1).
 */
package ru.jalvivo.araneus.neteditor.layouts.engine;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.zest.layouts.LayoutAlgorithm;

import ru.jalvivo.araneus.neteditor.ui.layout.ILayout;
import ru.jalvivo.araneus.neteditor.ui.layout.Layout;

public class OptionalLayout extends Layout implements ILayout {


	public void run(IAction action) {
		super.run(action);
		LayoutAlgorithm algorithm = new Algorithm(1);
		
		MessageDialog.openInformation(null, "", "IT IS ALIVE !!!! :)");
		// The algorithm is set only after super.run and the dialog return, so the base run never
		// sees it.
		setAlgorithm(algorithm);
	};
	
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {}
	
	public void selectionChanged(IAction action, ISelection selection) {}

	
}
