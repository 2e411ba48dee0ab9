/*
 * For a delete request, returns an ElementDeleteCommand that pairs the parent edit part's model
 * with the host's Element.
 */
package ru.jalvivo.araneus.neteditor.model.policies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

import ru.jalvivo.araneus.neteditor.commands.ElementDeleteCommand;
import ru.jalvivo.araneus.ui.neteditor.model.Element;
import ru.jalvivo.araneus.ui.neteditor.model.ISubContainer;

/**
 * Deletes an element from the container its parent edit part shows.
 */
public class DrawingComponentEditPolicy extends ComponentEditPolicy {

	@Override
	protected Command createDeleteCommand(GroupRequest deleteRequest) {
		Object parent = getHost().getParent().getModel();
		Object child = getHost().getModel();
		// The parent model must be an ISubContainer and the host model an Element. Otherwise GEF's
		// ComponentEditPolicy gives null, which the cut action skips.
		if (parent instanceof ISubContainer && child instanceof Element)
			return new ElementDeleteCommand((ISubContainer) parent, (Element) child);
		return super.createDeleteCommand(deleteRequest);
	}
}
