/*
 * Each run opens a new instance of a given workbench view and records it in a list shared by all
 * instances, so closeAllWindows can hide every view opened this way.
 */
package ru.zenvifen.bionet.cellmod.application.actions;

import java.util.ArrayList;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

public class OpenViewAction extends Action {
	private final IWorkbenchWindow window;
	/**
	 * This counter belongs to each action object, not to the class: one action's runs get the
	 * secondary ids "0", "1" and so on, so each click opens a separate view.
	 */
	private int instanceNum = 0;
	private final String viewId;
	private static ArrayList<IViewPart> windows = new ArrayList<IViewPart>();
	
	public OpenViewAction(IWorkbenchWindow window, String label, String viewId) {
		this.window = window;
		this.viewId = viewId;
		setText(label); //$NON-NLS-1$
		setId("testRCP.open");
		setActionDefinitionId("testRCP.open");
	}

	public void run() {
		if (window != null) {
			try {
				windows.add(window.getActivePage().showView(viewId, Integer
						.toString(instanceNum++), IWorkbenchPage.VIEW_ACTIVATE));

			} catch (PartInitException e) {
				MessageDialog.openError(window.getShell(),
						"Error", "Error opening view:"
								+ e.getMessage());
			}
		}
	}
	
	public static void closeAllWindows() { 
		// The list is iterated directly because no part listener in this class removes entries
		// while views are being hidden.
		for(IViewPart p:windows) 
		{
			IWorkbenchPage controller = p.getSite().getPage();
			  controller.hideView(p);
		}
		windows.clear();
			
	}

}
