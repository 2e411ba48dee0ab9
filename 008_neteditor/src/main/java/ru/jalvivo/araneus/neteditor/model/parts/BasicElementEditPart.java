/*
 * Controls one diagram element in a GEF graphical viewer: it draws the element through
 * ImageFactory, installs the drawing edit policies, and keeps the figure in step with the Element
 * model. activate registers the part as a property listener on the model and deactivate removes
 * it. Between those calls each model change reaches propertyChange, which rebuilds the image and
 * recomputes the bounds handed to the parent's layout. Bounds come from the element's x, y, type,
 * width and height attributes, each read as a string and parsed to an integer.
 */
package ru.jalvivo.araneus.neteditor.model.parts;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayeredPane;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.swt.graphics.Color;

import ru.jalvivo.araneus.neteditor.model.factories.ImageFactory;
import ru.jalvivo.araneus.neteditor.model.policies.DrawingComponentEditPolicy;
import ru.jalvivo.araneus.neteditor.model.policies.DrawingContainerEditPolicy;
import ru.jalvivo.araneus.neteditor.model.policies.DrawingGraphicalNodeEditPolicy;
import ru.jalvivo.araneus.neteditor.model.policies.DrawingXYLayoutEditPolicy;
import ru.jalvivo.araneus.ui.neteditor.model.Element;

public class BasicElementEditPart extends AbstractGraphicalEditPart implements
		PropertyChangeListener {

	/**
	 * Filled in createFigure with the model's localid attribute, stored under the id key.
	 */
	private final Map<Object, Object> attributes = new HashMap<Object, Object>();

	private IFigure figure;

	@Override
	protected void createEditPolicies() {

		installEditPolicy(EditPolicy.COMPONENT_ROLE,
				new DrawingComponentEditPolicy());

		installEditPolicy(EditPolicy.LAYOUT_ROLE,
				new DrawingXYLayoutEditPolicy(this));

		installEditPolicy(EditPolicy.CONTAINER_ROLE,
				new DrawingContainerEditPolicy());

		// The key is a plain string, not a role constant from EditPolicy, so anything asking for
		// this policy has to use the same string.
		installEditPolicy("GraphicalNodeEditPolicy",
				new DrawingGraphicalNodeEditPolicy());
	}

	@Override
	protected IFigure createFigure() {
		this.figure = new Figure();
		figure.setLayoutManager(new StackLayout());
		figure.setOpaque(false);

		this.attributes.put("attribute*id", ((Element) this.getModel())
				.getAttribute("attribute*localid"));

		IFigure fig = ImageFactory.createImage(this.getModel());

		this.figure = fig;

		return this.figure;
	}

	@Override
	public void activate() {
		// The isActive guard keeps a repeated activate from adding the part as a listener twice;
		// deactivate mirrors it so the listener is removed only once.
		if (!isActive()) {
			super.activate();
			((Element) this.getModel()).addPropertyChangeListener(this);
		}
	}

	@Override
	public void deactivate() {
		if (isActive()) {
			super.deactivate();
			((Element) this.getModel()).removePropertyChangeListener(this);
		}
	}

	public Element getCastedModel() {
		return (Element) (this.getModel());
	}

	@Override
	protected List<Element> getModelChildren() {
		return getCastedModel().getChildren();
	}

	/**
	 * refresh() runs the visual and child refresh again, and in the graphical base class it also
	 * refreshes source and target connections.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		this.refreshVisuals();
		this.refreshChildren();
		this.refresh();
	}

	@Override
	protected void refreshChildren() {
		super.refreshChildren();
	}

	@Override
	protected void refreshVisuals() {

		IFigure fig = ImageFactory.createImage(this.getModel());

		// Only a LayeredPane image is swapped into the existing figure. The children are copied to
		// a separate list first, so the figure's own child list is not changed while it is being
		// walked.
		if (fig instanceof LayeredPane) {

			this.figure.erase();

			@SuppressWarnings("unchecked")
			List<IFigure> figures = new LinkedList<IFigure>(this.figure
					.getChildren());

			for (IFigure f : figures) {
				this.figure.remove(f);
			}

			this.figure.add(fig, 0);
			this.figure.setSize(fig.getSize());

			// Boolean.parseBoolean is true only for "true" in any letter case; any other value
			// marks the element unfinalized and gives it a red 3-pixel border.
			String finalized = getCastedModel()
					.getAttribute("attribute*finalized").getValue()
					.toString();
			if (Boolean.parseBoolean(finalized)) {
				this.figure.setBorder(null);
			} else {
				this.figure.setBorder(new LineBorder(
						new Color(null, 255, 0, 0), 3));
			}
		}

		Integer x = Integer.valueOf(((Element) this.getModel()).getAttribute(
				"attribute*x").getValue().toString());
		Integer y = Integer.valueOf(((Element) this.getModel()).getAttribute(
				"attribute*y").getValue().toString());

		Point location = new Point(x, y);

		String elementType = ((Element) this.getModel()).getAttribute(
				"attribute*type").getValue().toString();

		Integer width = 200;
		Integer height = 200;

		// Example: a place with x 40, y 60, width 120 and height 80 gets bounds (40, 60, 120, 80);
		// any other type takes its size from the image just built.
		if (elementType.equals("place")) {
			width = Integer.valueOf(((Element) this.getModel()).getAttribute(
					"attribute*width").getValue().toString());
			height = Integer.valueOf(((Element) this.getModel()).getAttribute(
					"attribute*height").getValue().toString());
		} else {
			width = fig.getSize().width;
			height = fig.getSize().height;
		}

		Dimension dimension = new Dimension(width.intValue(), height
				.intValue());

		// The parent's XY layout places this part's figure from these bounds.
		Rectangle bounds = new Rectangle(location, dimension);

		((GraphicalEditPart) this.getParent()).setLayoutConstraint(this,
				this.getFigure(), bounds);
	}
}
