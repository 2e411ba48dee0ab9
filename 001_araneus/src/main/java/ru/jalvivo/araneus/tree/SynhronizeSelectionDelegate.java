/*
 * Toggles whether the SchemeTree view follows the workbench selection. The flag starts true,
 * matching the view's own default, so the first run turns following off. init must run first to
 * store the view.
 */
package ru.jalvivo.araneus.tree;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

import ru.jalvivo.araneus.ui.tree.views.SchemeTree;

public class SynhronizeSelectionDelegate implements IViewActionDelegate
{
	 private SchemeTree view;
     private Boolean checked = true;
     
	public void init(IViewPart view)
	{
        this.view = (SchemeTree)view;
	}

	public void run(IAction action)
	{
		this.checked = !this.checked;
		view.setSynhronizeSelection(this.checked);
	}


	public void selectionChanged(IAction action, ISelection selection)
	{	
	}
}
