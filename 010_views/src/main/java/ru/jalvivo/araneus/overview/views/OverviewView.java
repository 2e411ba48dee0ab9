/*
 * Shows a scrollable thumbnail of the active Editor's diagram in a workbench view and keeps it in
 * step as editors are activated or closed. The view registers itself as a part listener when its
 * control is created and unregisters on dispose. partActivated repoints the thumbnail at the newly
 * active editor, and partClosed resets the canvas once no editor references remain.
 * createThumbnail builds the canvas, lightweight system and thumbnail on its first call and
 * afterwards only rebinds the existing thumbnail.
 */
package ru.jalvivo.araneus.overview.views;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.parts.ScrollableThumbnail;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.part.ViewPart;

import ru.jalvivo.araneus.neteditor.Editor;

public class OverviewView extends ViewPart implements IPartListener {

	public static final String ID = "ru.jalvivo.araneus.overview.views.OverviewView"; //$NON-NLS-1$

	private SashForm		sash;
	private Composite		parent;
	private ScrollableThumbnail		thumbnail;
	private DisposeListener	disposeListener;
	/**
	 * lws and canvas are created together on the first createThumbnail call and reused for every
	 * later editor.
	 */
	LightweightSystem lws = null;
	Canvas canvas = null;
	private IWorkbenchPart lPart = null;


	/**
	 * The constructor.
	 */
	public OverviewView() {
	}

	/**
	 * Registers this view as a part listener and creates the thumbnail
	 * for the active editor.
	 */
	public void createPartControl(Composite parent) {
	    getSite().getWorkbenchWindow().getPartService().addPartListener(this);
	    this.parent = parent;
		// Returns null when no editor is open; the first createThumbnail call then builds an empty
		// canvas with an unbound thumbnail.
		Editor editor = (Editor)Workbench.getInstance().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
	    createThumbnail(editor);
	}


    private void createThumbnail(Editor editor) {
    	    	
        // With no editor but an existing canvas, a fresh LightweightSystem with no contents is
        // attached; thumbnail stays set, so the next activation takes the else branch.
        if (editor == null && canvas != null) {
        	canvas.setBackground(ColorConstants.white);         
        	lws = new LightweightSystem(canvas);
        	return;
        }
        	
		if (thumbnail == null) {
			canvas = new Canvas(parent, SWT.FILL);
	        canvas.setBackground(ColorConstants.white);         
	        lws = new LightweightSystem(canvas);           
			try {
				thumbnail	= new ScrollableThumbnail();
				if (editor != null) {
					// Binding the root figure as viewport lets the thumbnail's selection rectangle
					// follow the editor's scrolling.
					thumbnail.setViewport((Viewport)((ScalableFreeformRootEditPart) editor.viewer.getRootEditPart()).getFigure());
					// Thumbnail source
					thumbnail.setSource(((ScalableFreeformRootEditPart) editor.viewer.getRootEditPart()).getLayer(LayerConstants.PRINTABLE_LAYERS));
					lws.setContents(thumbnail);
					thumbnail.setVisible(true);
					canvas.setVisible(true);
					thumbnail.repaint();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Viewport
			thumbnail.setViewport((Viewport)((ScalableFreeformRootEditPart) editor.viewer.getRootEditPart()).getFigure());
			// Thumbnail source
			thumbnail.setSource(((ScalableFreeformRootEditPart) editor.viewer.getRootEditPart()).getLayer(LayerConstants.PRINTABLE_LAYERS));
			// Marks the cached image stale so it is redrawn from the new source instead of showing
			// the previous editor.
			thumbnail.setDirty(true);
			// Contents are set again because a reset may have replaced lws with an empty system.
			lws.setContents(thumbnail);
			thumbnail.setVisible(true);
			canvas.setVisible(true);
			thumbnail.repaint();
		}
        
    }

	public void setFocus() {
	}

	public void dispose() {
		getSite().getWorkbenchWindow().getPartService().removePartListener(this);
		if (thumbnail != null) {
			try {
				thumbnail.deactivate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.dispose();
	}

	public void partActivated(IWorkbenchPart part) {
		if (part instanceof Editor) {
			// The part argument only filters for Editor activations; the editor itself is read
			// from the workbench.
			Editor editor = (Editor)Workbench.getInstance().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
			this.createThumbnail(editor);
		}		
	}

	public void partBroughtToTop(IWorkbenchPart part) {
	}

	public void partClosed(IWorkbenchPart part) {
		try {
	    	// Any exception from this lookup chain is ignored, so closing a part never fails in
	    	// this view.
	    	Integer i = Workbench.getInstance().getActiveWorkbenchWindow().getActivePage().getEditorReferences().length;
			// Last editor closed: reset the thumbnail canvas
			if (i == 0) {
				createThumbnail(null);
			}
		} catch(Exception e) {
		}

	}

	public void partDeactivated(IWorkbenchPart part) {
	}

	public void partOpened(IWorkbenchPart part) {
	}

	
}
