/*
 * Offers a GEF selection action that finalizes one selected network element. calculateEnabled
 * enables it only for a single ElementEditPart whose model is not yet finalized and passes its
 * restriction check. run then calls finalizeElement on that same model.
 */
package ru.jalvivo.araneus.neteditor.actions.editor;

import java.util.List;

import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

import ru.jalvivo.araneus.neteditor.model.parts.ElementEditPart;
import ru.jalvivo.araneus.ui.neteditor.model.Element;

public class FinalizeAction extends SelectionAction{

	/**
	 * Same id string that FinalizeRetargetAction passes to its superclass, so that retarget action
	 * can bind to this handler.
	 */
	public static final String ID = "ru.jalvivo.araneus.ui.neteditor.actions.FinalizeAction"; 

	
	public FinalizeAction(IWorkbenchPart part) {
		super(part);
		this.setText(Messages.FA_FIN);
		this.setId(FinalizeAction.ID);
	}

	public FinalizeAction(IWorkbenchPart part, int style) {
		super(part,style);
		this.setText(Messages.FA_FIN);
		this.setId(FinalizeAction.ID);
	}

	 @Override
	 protected boolean calculateEnabled() {
		List selected = this.getSelectedObjects();
		if (1 != selected.size()) return false;
		Object obj = selected.get(0);
		if (obj instanceof ElementEditPart){
			ElementEditPart part = (ElementEditPart) obj;
			Element element = part.getCastedModel();
			// Boolean.parseBoolean is true only for "true" in any letter case, so every other
			// attribute value counts as not yet finalized.
			String finalized = element.getAttribute("attribute*finalized").getValue().toString();
			if (Boolean.parseBoolean(finalized)) return false;
			if (!element.checkResrictions()) return false;
			return true;
		} 
		return false;
	 }
	
	 	
	@Override
	public void run() {
	    	List selected = this.getSelectedObjects();

	    	// Relies on calculateEnabled having already confirmed a single ElementEditPart, so the
	    	// cast and index 0 are not checked again.
	    	ElementEditPart part = ((ElementEditPart)selected.get(0));
		Element element = part.getCastedModel();
		element.finalizeElement();
	    
	}

	@Override
	    protected void init(){
	    	super.init();
	    	ISharedImages  sharedImages = PlatformUI.getWorkbench().getSharedImages();
	        this.setHoverImageDescriptor(sharedImages.getImageDescriptor("IMG_ETOOL_SAVE_EDIT"));
	        this.setImageDescriptor(sharedImages.getImageDescriptor("IMG_ETOOL_SAVE_EDIT"));
	        this.setDisabledImageDescriptor(sharedImages.getImageDescriptor("IMG_ETOOL_SAVE_EDIT"));
	        this.setEnabled(false);
	  }


}
