/*
 * Toggles an element between collapsed and expanded on the net editor canvas, shifting its
 * position and fixing its size at 90 by 90. calculateEnabled always returns false and init
 * disables the action, so enablement updates from the framework keep it disabled. run acts only
 * when it is invoked directly.
 */
package ru.jalvivo.araneus.neteditor.actions.editor;

import java.util.List;

import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

import ru.jalvivo.araneus.neteditor.model.parts.ElementEditPart;
import ru.jalvivo.araneus.ui.neteditor.model.Element;

/**
 * An action to perform actions with compartment.
 *
 */

public class CollapsePlaceAction extends SelectionAction
{

    /**
     * Action id.
     */
    public static final String ID = "ru.jalvivo.araneus.ui.neteditor.actions.CollapseCompartmentAction";

    /**
     * Constructor.
     *
     * @param part           part.
     */
    public CollapsePlaceAction(final IWorkbenchPart part)
    {
        super(part);
		setText(Messages.CCA_COLL);
		setId(ID);
    }

    /**
     * Constructor.
     *
     * @param part           part.
     * @param style          action style.
     */
    public CollapsePlaceAction(final IWorkbenchPart part, final int style)
    {
        super(part, style);
		setText(Messages.CCA_COLL);
		setId(ID);
    }

    @Override
    protected boolean calculateEnabled()
    {
    	return false;
    }
 
    @Override
    public void run()
    {
        List list = getSelectedObjects();

    	// Assumes a non-empty selection whose first object is an ElementEditPart; any other
    	// selection throws.
    	ElementEditPart place = (ElementEditPart)list.get(0);
    	Element element = place.getCastedModel();
    	// The stored flag is parsed from its string form, so any text other than a
    	// case-insensitive "true" counts as not collapsed.
    	Boolean preValue = 
    		Boolean.parseBoolean(element.getAttribute("attribute*collapsed").getValue().toString());
    	element.setCollapsed(!preValue);
		Integer preWidth = Integer.parseInt(
				element.getAttributeValue("attribute*width").toString());
		Integer preHeight = Integer.parseInt(
				element.getAttributeValue("attribute*height").toString());
		Integer preX = Integer.parseInt(
				element.getAttributeValue("attribute*x").toString()); 
		Integer preY = Integer.parseInt(
				element.getAttributeValue("attribute*y").toString()); 
		// The position is shifted by half the old size: an element at x=100 with width 200 moves
		// to x=200, and then its size becomes 90.
		element.setX(preX + preWidth/2);
		element.setY(preY+ preHeight/2);
		element.setWidth(90);
		element.setHeight(90);
    	// The attribute is updated as well as setCollapsed, so the next run reads the toggled
    	// value.
    	element.setAttributeValue("attribute*collapsed", !preValue);
    }

    
    @Override
	protected void init()    
    {
        super.init();        
         
        ISharedImages sharedImages = PlatformUI.getWorkbench().getSharedImages();

        setHoverImageDescriptor(sharedImages.
                getImageDescriptor(ISharedImages.IMG_ETOOL_SAVE_EDIT));
        setImageDescriptor(sharedImages.
                getImageDescriptor(ISharedImages.IMG_ETOOL_SAVE_EDIT));
        setDisabledImageDescriptor(sharedImages.
                getImageDescriptor(ISharedImages.IMG_ETOOL_SAVE_EDIT));

        setEnabled(false);
    }
 
}
