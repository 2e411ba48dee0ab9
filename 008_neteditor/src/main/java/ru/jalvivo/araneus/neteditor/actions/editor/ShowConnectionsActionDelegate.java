/*
 * Toggles the connection layer of the active editor's viewer, so connections can be hidden and
 * shown again. The layer is reached through the viewer's root edit part, which must be a
 * ScalableFreeformRootEditPart.
 */
package ru.jalvivo.araneus.neteditor.actions.editor;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.internal.Workbench;

import ru.jalvivo.araneus.neteditor.Editor;

public class ShowConnectionsActionDelegate implements IEditorActionDelegate{

	/**
	 * Shared by all instances. Each run overwrites it from the layer's own visibility before using
	 * it, so it carries no state from one run or editor to the next.
	 */
	private static Boolean showConnections=true;
	
	
	public ShowConnectionsActionDelegate(){
		super();
	}

	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
	}

	public void run(IAction action) {
		Editor editor = (Editor)Workbench.getInstance().
		getActiveWorkbenchWindow().getActivePage().getActiveEditor();
			IFigure connectionLayer = ((ScalableFreeformRootEditPart)  editor.getViewer().
					getRootEditPart()).getLayer(LayerConstants.CONNECTION_LAYER);
			// Flips this editor's current layer state and then applies, so the first run hides a visible connection layer.
			showConnections=!connectionLayer.isVisible();
			connectionLayer.setVisible(showConnections);
	}

	public void selectionChanged(IAction action, ISelection selection) {
		
	}
}
