package ru.jalvivo.araneus.neteditor.model.parts;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

import ru.jalvivo.araneus.ui.neteditor.model.BaseElement;
import ru.jalvivo.araneus.ui.neteditor.model.ListenerConstants;

/**
 * Edit part of a model element: it listens to the element while active and refreshes itself on
 * every change.
 */
public abstract class AppAbstractEditPart extends AbstractGraphicalEditPart implements PropertyChangeListener {

	@Override
	public void activate() {
		if (isActive())
			return;
		super.activate();
		((BaseElement) getModel()).addPropertyChangeListener(this);
	}

	@Override
	public void deactivate() {
		if (!isActive())
			return;
		super.deactivate();
		((BaseElement) getModel()).removePropertyChangeListener(this);
	}

	/**
	 * Link changes refresh the connections of that side; any change refreshes the figure and the
	 * children.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String property = evt.getPropertyName();
		if (ListenerConstants.SOURCE_LINK_PROP.equals(property)) {
			refreshSourceConnections();
		} else if (ListenerConstants.TARGET_LINK_PROP.equals(property)) {
			refreshTargetConnections();
		}
		refreshVisuals();
		refreshChildren();
	}
}
