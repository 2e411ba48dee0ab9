/*
 * Abstract selection action that, when constructed, takes the first selected object, casts it to
 * ElementEditPart and keeps that part's model for subclasses through getSelectedElement.
 */
package ru.jalvivo.araneus.neteditor;

import java.util.List;

import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;

import ru.jalvivo.araneus.neteditor.model.parts.ElementEditPart;
import ru.jalvivo.araneus.ui.neteditor.model.Element;

public abstract class ElementView extends SelectionAction{
	Element selectedElement = null;

	public Element getSelectedElement() {
		return selectedElement;
	}
	
	public ElementView(IWorkbenchPart part) {
		super(part);
		
		List list = getSelectedObjects();
		ElementEditPart place = (ElementEditPart) list.get(0);
		
		selectedElement = place.getCastedModel();
		
	}
	
}
