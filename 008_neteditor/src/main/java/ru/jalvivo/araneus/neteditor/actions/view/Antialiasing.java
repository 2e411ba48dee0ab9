package ru.jalvivo.araneus.neteditor.actions.view;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.internal.Workbench;

import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.neteditor.Editor;
import ru.jalvivo.araneus.neteditor.model.parts.GroundEditPart;

public class Antialiasing implements IWorkbenchWindowActionDelegate{

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
	 */
	public void dispose() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	public void init(final IWorkbenchWindow w) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		// Flips the antialiasing setting the same way the alpha action does, then updates the open
		// editors.
		Boolean preValue = Araneus.getInstance().getSettingsService().getAntialiasing();
		Araneus.getInstance().getSettingsService().setAntialiasing(!preValue);
		
		// refresh every open net editor so the new setting takes effect
		for (IEditorReference ref : Workbench.getInstance().getActiveWorkbenchWindow().getActivePage().getEditorReferences()) {
			// getEditor(false) does not restore editors, so it returns null for editors not yet
			// created. Those fail the instanceof check and are skipped.
			if (ref.getEditor(false) instanceof Editor) {
				System.out.println(ref.getEditor(false).getClass());
				Editor editor = (Editor) ref.getEditor(false);
				
				// The contents of the viewer is the GroundEditPart; its root is a
				// ScalableFreeformRootEditPart.
				GroundEditPart part = (GroundEditPart)editor.viewer.getContents();
				part.getCastedModel().refresh();
			}			
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
	 *      org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(final IAction action, final ISelection selection) {
	}
}
