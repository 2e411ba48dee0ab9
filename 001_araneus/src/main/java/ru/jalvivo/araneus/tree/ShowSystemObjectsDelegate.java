/*
 * Toggles whether the scheme tree shows system elements. Each run flips a local flag, which starts
 * false, passes it to the view's content provider and refreshes the tree so the change appears.
 * init must come first, since it stores the view and its viewer.
 */
package ru.jalvivo.araneus.tree;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

import ru.jalvivo.araneus.ui.tree.views.SchemeTree;

public class ShowSystemObjectsDelegate implements IViewActionDelegate
{
	 private TreeViewer tree; 
	 private SchemeTree view;
     private Boolean checked = false;
     
	public void init(IViewPart view)
	{
        this.view = (SchemeTree)view;
        tree = ((SchemeTree)view).getTreeViewer();
	}

	public void run(IAction action)
	{
		this.checked = !this.checked;
		view.getDataProvider().setShowSystemElements(this.checked);
		tree.refresh();		
	}


	public void selectionChanged(IAction action, ISelection selection)
	{	
	}
}
