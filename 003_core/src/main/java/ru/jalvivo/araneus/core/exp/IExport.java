/*
 * Declares an export action for a workbench window that supplies a file filter name and an
 * extension, takes a save path and runs as an action.
 */
package ru.jalvivo.araneus.core.exp;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public interface IExport extends IWorkbenchWindowActionDelegate {

	
	String getFilterName();
	
	String getExtension();
	
	void setSavePath(String path);
	
	void run(IAction action);

}
