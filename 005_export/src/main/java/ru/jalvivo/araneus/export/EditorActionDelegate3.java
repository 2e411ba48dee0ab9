/*
 * Implements the editor action delegate callbacks with empty bodies, so setting the active editor,
 * running the action or changing the selection has no effect.
 */
package ru.jalvivo.araneus.export;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

public class EditorActionDelegate3 implements IEditorActionDelegate {


	@Override
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {		

	}

	@Override
	public void run(IAction action) {
		
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		
	}

}
