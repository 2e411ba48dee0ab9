/*
 * Controls the diagram's root: a freeform layer that shows the scheme's name and description as
 * two labels and holds the element parts as its children. It listens to the Ground model between
 * activate and deactivate. Every property change refreshes its children, so added or removed
 * elements appear on the diagram. Dragging on empty space starts a marquee selection.
 */
package ru.jalvivo.araneus.neteditor.model.parts;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.RootComponentEditPolicy;
import org.eclipse.gef.tools.MarqueeDragTracker;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;

import ru.jalvivo.araneus.neteditor.model.policies.DrawingContainerEditPolicy;
import ru.jalvivo.araneus.neteditor.model.policies.DrawingXYLayoutEditPolicy;
import ru.jalvivo.araneus.ui.neteditor.model.Element;
import ru.jalvivo.araneus.ui.neteditor.model.Ground;

public class GroundEditPart extends AbstractGraphicalEditPart implements
		PropertyChangeListener, ISelectionListener {

	/**
	 * Static, so a single MarqueeDragTracker, created on first use, is returned by every
	 * GroundEditPart.
	 */
	static DragTracker dragTracker = null;

	/**
	 * Specializes superclass in order to add the receiver as listener of model
	 * events.
	 * 
	 * @see org.eclipse.gef.EditPart#activate()
	 */
	@Override
	public void activate() {
		if (isActive()) {
			return;
		}
		super.activate();
		((Ground) getModel()).addPropertyChangeListener(this);
	}

	/**
	 * Removes the receiver as listener of model events.
	 * 
	 * @see org.eclipse.gef.EditPart#deactivate()
	 */
	@Override
	public void deactivate() {
		if (!isActive()) {
			return;
		}
		super.deactivate();
		((Ground) getModel()).removePropertyChangeListener(this);
	}

	@Override
	protected void createEditPolicies() {

		// RootComponentEditPolicy refuses delete requests aimed at the diagram's root.
		installEditPolicy(EditPolicy.COMPONENT_ROLE,
				new RootComponentEditPolicy());

		installEditPolicy(EditPolicy.LAYOUT_ROLE,
				new DrawingXYLayoutEditPolicy(this));

		installEditPolicy(EditPolicy.CONTAINER_ROLE,
				new DrawingContainerEditPolicy());

		// Installing null here leaves the root with no selection feedback policy.
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, null);

	}

	@Override
	protected IFigure createFigure() {

		// The name attribute's string form is joined with " scheme", so an attribute that renders
		// as Main gives the heading "Main scheme".
		Label labelName = new Label(getCastedModel().getScheme()
				.getAttribute("attribute*name")
				+ " scheme");
		Label labelDescription = new Label(getCastedModel().getScheme()
				.getAttribute("attribute*description"));

		Figure f = new FreeformLayer();
		f.setBorder(new MarginBorder(3));
		f.setLayoutManager(new FreeformLayout());

		labelName.setForegroundColor(ColorConstants.blue);
		f.add(labelName);
		// A width and height of -1 let the freeform layout use each label's preferred size; the
		// description sits at y 21, 16 pixels below the name.
		f.setConstraint(labelName, new Rectangle(5, 5, -1, -1));

		labelDescription.setForegroundColor(ColorConstants.black);
		f.add(labelDescription);
		f.setConstraint(labelDescription, new Rectangle(5, 21, -1, -1));

		return f;
	}

	/**
	 * Return the casted model.
	 */
	public Ground getCastedModel() {
		return (Ground) (this.getModel());
	}

	@Override
	public DragTracker getDragTracker(Request req) {
		if (dragTracker == null) {
			dragTracker = new MarqueeDragTracker();
		}

		return dragTracker;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected List<Element> getModelChildren() {
		return getCastedModel().getChildren();
	}

	/**
	 * Receives notification that the model of this <code>EditPart</code> has
	 * changed, and refreshes.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		System.out.println("REF");

		String prop = evt.getPropertyName();

		// refreshChildren adds and removes child parts to match getModelChildren; refresh then
		// runs the visual and child refresh again.
		refreshChildren();
		refresh();
	}

	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
	}
}
