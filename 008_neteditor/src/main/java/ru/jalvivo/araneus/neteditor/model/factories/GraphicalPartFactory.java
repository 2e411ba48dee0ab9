/*
 * Builds the GEF edit part for each model object the viewer asks about: a Ground gets a
 * GroundEditPart, an Element an ElementEditPart and a Link a LinkEditPart. The new part is bound
 * to its model and given the context part as its parent. Any other model object gets null.
 */
package ru.jalvivo.araneus.neteditor.model.factories;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

import ru.jalvivo.araneus.neteditor.model.parts.ElementEditPart;
import ru.jalvivo.araneus.neteditor.model.parts.GroundEditPart;
import ru.jalvivo.araneus.neteditor.model.parts.LinkEditPart;
import ru.jalvivo.araneus.ui.neteditor.model.Element;
import ru.jalvivo.araneus.ui.neteditor.model.Ground;
import ru.jalvivo.araneus.ui.neteditor.model.Link;

public class GraphicalPartFactory implements EditPartFactory {
	@Override
	public EditPart createEditPart(EditPart context, Object model) {
		EditPart part = null;
		if (model instanceof Ground) {
			part = new GroundEditPart();
		} else if (model instanceof Element) {
			part = new ElementEditPart();
		} else if (model instanceof Link) {
			part = new LinkEditPart();
		}
		if (part != null) {
			boolean islinkpart = part instanceof LinkEditPart;
			part.setModel(model);
			part.setParent(context);
		}
		return part;
	}
}
