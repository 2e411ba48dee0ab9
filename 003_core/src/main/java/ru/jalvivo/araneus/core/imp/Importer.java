/*
 * Declares an import action for a workbench window that supplies a file filter name and an
 * extension, takes a load path and runs as an action. The imported scheme is exposed through
 * getData.
 */
package ru.jalvivo.araneus.core.imp;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

import ru.jalvivo.araneus.core.model.IScheme;

public interface Importer extends IWorkbenchWindowActionDelegate {

	String getFilterName();

	String getExtension();

	/**
	 * The return type is written with its fully qualified name, although IScheme is also imported.
	 */
	ru.jalvivo.araneus.core.model.IScheme getData();

	void setLoadPath(String path);

	void run(IAction action);

	void init(IWorkbenchWindow window);

}
