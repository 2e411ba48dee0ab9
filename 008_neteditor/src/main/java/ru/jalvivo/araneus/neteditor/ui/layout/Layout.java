/*
 * Base for editor actions that rearrange the active editor's diagram with a layout algorithm. run
 * creates a fresh manager and captures the editor's root edit part, and setAlgorithm then lays out
 * that root, so run must come first.
 */
package ru.jalvivo.araneus.neteditor.ui.layout;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.zest.layouts.LayoutAlgorithm;

import ru.jalvivo.araneus.neteditor.Editor;

public abstract class Layout implements ILayout {

	/*=======================================--
	 * 	fields
	 *-----------------------------------------*/	        
	AbstractGraphicalEditPart contents=null;
	LayoutManager layoutManager=null;

	public AbstractGraphicalEditPart getContents() {
		return contents;
	}
	
	/*=======================================--
	 * 	other methods
	 *-----------------------------------------*/		
	public void run(IAction action) {
		layoutManager=new LayoutManager();
		// The editor is looked up each time the action runs, so selectionChanged and
		// setActiveEditor need not track it.
		Editor editor=(Editor)Workbench
		.getInstance().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		contents=(AbstractGraphicalEditPart)editor.viewer.getContents();
	}
	
	public void selectionChanged(IAction action, ISelection selection) {
	}
	
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
	}	
	
	public void setAlgorithm(LayoutAlgorithm algorithm) {
		layoutManager.setLayoutAlgorithm(contents,algorithm);
	}


}
