/*
 * Applies a Zest grid layout to the diagram in the active editor. setActiveEditor and
 * selectionChanged ignore their arguments, so each run looks up the target editor from the
 * workbench.
 */
package ru.jalvivo.araneus.neteditor.actions.editor;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.zest.layouts.algorithms.GridLayoutAlgorithm;

import ru.jalvivo.araneus.neteditor.Editor;
import ru.jalvivo.araneus.neteditor.ui.layout.LayoutManager;

public class GridLayoutActionDelegate implements IEditorActionDelegate {

	public void setActiveEditor(IAction action, IEditorPart targetEditor) { }

	public void run(IAction action) {
		LayoutManager lm = new LayoutManager();
		Editor editor = (Editor) Workbench.getInstance().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		// Passes the viewer's contents edit part and a GridLayoutAlgorithm built with style flag 1
		// to a new LayoutManager.
		lm.setLayoutAlgorithm((AbstractGraphicalEditPart)editor.viewer.getContents(), new GridLayoutAlgorithm(1));
	}

	public void selectionChanged(IAction action, ISelection selection) {}
}
