/*
 * A menu action built from a workbench window and a label, which it shows as its text under the id
 * change_workspase.action.
 */
package ru.zenvifen.bionet.cellmod.application.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;

public class ChangeWorkspaseAction extends Action{
private IWorkbenchWindow window;

public ChangeWorkspaseAction(IWorkbenchWindow window,String label){
	this.window=window;
	setText(label);
	setId("change_workspase.action");
}


public void run(){
	
}
}
