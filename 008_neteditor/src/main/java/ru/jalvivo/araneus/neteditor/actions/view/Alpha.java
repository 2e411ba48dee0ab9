/*
 * Each run flips the boolean alpha display setting held by the shared settings service. The window
 * delegate's other methods do nothing, so the action keeps no state of its own.
 */
package ru.jalvivo.araneus.neteditor.actions.view;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

import ru.jalvivo.araneus.core.services.Araneus;

public class Alpha implements IWorkbenchWindowActionDelegate{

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
		// preValue must be non-null, because the negation on the next line unboxes it and a null
		// Boolean would throw a NullPointerException.
		Boolean preValue = Araneus.getInstance().getSettingsService().getAlpha();
		Araneus.getInstance().getSettingsService().setAlpha(!preValue);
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
