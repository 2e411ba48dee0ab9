/*
 * Type that lets reconstruction actions plug into the workbench as window action delegates.
 */
package ru.jalvivo.araneus.core.reconstruction;

import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public interface IReconstruction extends IWorkbenchWindowActionDelegate {
	
}
