/*
 * Controls a diagram element that links can start or end on. Like the simpler element part, it
 * draws and lays out the element, and it also supplies one chopbox anchor for every incoming and
 * outgoing connection and draws a black border while selected. createFigure wraps the ImageFactory
 * image in a stack-layout container when that image is a LayeredPane, picks a border from the
 * finalized attribute and installs a shortest-path router on the viewer's connection layer.
 * refreshVisuals rebuilds the image each time it runs and sets the bounds in the parent's layout.
 * Both methods push each attached Link's view into its parameters, so the connection figures
 * follow the element.
 */
package ru.jalvivo.araneus.neteditor.model.parts;

import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayeredPane;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.ShortestPathConnectionRouter;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editpolicies.SelectionEditPolicy;
import org.eclipse.swt.graphics.Color;

import ru.jalvivo.araneus.neteditor.model.factories.ImageFactory;
import ru.jalvivo.araneus.neteditor.model.policies.DrawingComponentEditPolicy;
import ru.jalvivo.araneus.neteditor.model.policies.DrawingContainerEditPolicy;
import ru.jalvivo.araneus.neteditor.model.policies.DrawingXYLayoutEditPolicy;
import ru.jalvivo.araneus.ui.neteditor.model.Element;
import ru.jalvivo.araneus.ui.neteditor.model.Link;

public class ElementEditPart extends AppAbstractEditPart implements
		PropertyChangeListener, NodeEditPart {

	/**
	 * Set in createFigure: the model's localid attribute, stored under the id key.
	 */
	private final Map<Object, Object> _attributes = new HashMap<Object, Object>();

	/**
	 * Holds the stack-layout container when the image is a LayeredPane and the image itself
	 * otherwise; refreshVisuals replaces this figure's children.
	 */
	private IFigure _figure;

	/**
	 * Created on the first anchor request and then shared by every source and target connection of
	 * this part.
	 */
	private ConnectionAnchor anchor;

	/**
	 * Fetched from the viewer's connection layer on the first createFigure and kept afterwards.
	 */
	private ConnectionLayer connLayer;
	
	private boolean selected = false;
	
	@Override
	protected void createEditPolicies() {

		installEditPolicy(EditPolicy.COMPONENT_ROLE,
				new DrawingComponentEditPolicy());

		installEditPolicy(EditPolicy.LAYOUT_ROLE,
				new DrawingXYLayoutEditPolicy(this));

		installEditPolicy(EditPolicy.CONTAINER_ROLE,
				new DrawingContainerEditPolicy());
		
		// The selection feedback only forwards to setSelected, which draws or clears the black
		// border on the figure.
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new SelectionEditPolicy() {
			@Override
			protected void hideSelection() {
				((ElementEditPart) this.getHost()).setSelected(false);
			}
			@Override
			protected void setSelectedState(int type) {
				super.setSelectedState(type);
			}
			@Override
			protected void showSelection() {
				((ElementEditPart) this.getHost()).setSelected(true);
			}
		});

	}

	@Override
	protected IFigure createFigure() {
		this._figure = new Figure();
		_figure.setLayoutManager(new StackLayout());
		_figure.setOpaque(false);

		this._attributes.put("attribute*id", ((Element) this.getModel())
				.getAttribute("attribute*localid"));

		// createFigure needs the viewer to be set already, because getLayer and getViewer are
		// called below.
		IFigure fig = ImageFactory.createImage(this.getModel());
		if(connLayer == null) {
			connLayer = (ConnectionLayer)getLayer(LayerConstants.CONNECTION_LAYER);
		}
		// The connection layer is shared, so setting a router here replaces any router set when
		// another part created its figure. The router routes around the children of the diagram's figure.
		this.connLayer.setConnectionRouter(new ShortestPathConnectionRouter(
				((GraphicalEditPart) getViewer().getContents()).getFigure()));
		
		// A LayeredPane image goes inside the stack-layout container, which takes the image size
		// as its preferred size. Any other image becomes the figure on its own and gets no
		// finalized border.
		if (fig instanceof LayeredPane) {
			this._figure.add(fig, 0);
			Dimension d = fig.getSize();
			this._figure.setPreferredSize(d);
			d = this._figure.getSize();

			String finalized = getCastedModel().getAttribute(
					"attribute*finalized").getValue().toString();

			// Only "true", in any letter case, counts as finalized; an unfinalized element gets a
			// red 3-pixel border.
			if (Boolean.parseBoolean(finalized)) {
				this._figure.setBorder(null);
			} else {
				this._figure.setBorder(new LineBorder(
						ColorConstants.red, 3));
			}
			
			// set paramaters on visual for connection links.
			for (Link l : ((Element) getModel()).getOutputConnections()) {
				l.setParam(l.getView());
			}

			for (Link l : ((Element) getModel()).getInputConnections()) {
				l.setParam(l.getView());
			}
			
			return this._figure;
		}

		this._figure = fig;

		return this._figure;
	}

	public Element getCastedModel() {
		return (Element) (this.getModel());
	}

	protected ConnectionAnchor getConnectionAnchor() {
		if (this.anchor == null) {
			// ChopboxAnchor attaches each link where the line toward the figure's centre crosses
			// its bounding box; getFigure creates the figure first if it does not exist yet.
			this.anchor = new ChopboxAnchor(this.getFigure());
		}

		return this.anchor;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected List<Element> getModelChildren() {
		return getCastedModel().getChildren();
	}

	/**
	 * Outgoing model links become this part's source connections and incoming ones its target
	 * connections, which is how GEF builds connection parts between element parts.
	 */
	protected List<Link> getModelSourceConnections() {
		return getCastedModel().getOutputConnections();
	}

	protected List<Link> getModelTargetConnections() {
		return getCastedModel().getInputConnections();
	}

	public ConnectionAnchor getSourceConnectionAnchor(
			ConnectionEditPart connEditPart) {
		return getConnectionAnchor();
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return getConnectionAnchor();
	}

	public ConnectionAnchor getTargetConnectionAnchor(
			ConnectionEditPart connEditPart) {
		return getConnectionAnchor();
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return getConnectionAnchor();
	}

	@Override
	protected void refreshChildren() {
		super.refreshChildren();
	}

	@Override
	protected void refreshVisuals() {

		IFigure fig = ImageFactory.createImage(this.getModel());

		// The children are copied to a separate list before removal, so the figure's own child
		// list is not changed while it is being walked.
		if (fig instanceof LayeredPane) {

			this._figure.erase();

			List<IFigure> figures = new LinkedList<IFigure>(this._figure
					.getChildren());

			for (IFigure f : figures) {
				this._figure.remove(f);
			}

			this._figure.add(fig, 0);
			this._figure.setSize(fig.getSize());

			String finalized = getCastedModel().getAttribute(
					"attribute*finalized").getValue().toString();
			if (Boolean.parseBoolean(finalized)) {
				this._figure.setBorder(null);
			} else {
				this._figure.setBorder(new LineBorder(
						ColorConstants.red, 3));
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
		// other types take the size of the image just built, unless the collapsed case below
		// overrides it.
		if (elementType.equals("place")) {
			width = Integer.valueOf(((Element) this.getModel()).getAttribute(
					"attribute*width").getValue().toString());
			height = Integer.valueOf(((Element) this.getModel()).getAttribute(
					"attribute*height").getValue().toString());
		} else {
			width = fig.getSize().width;
			height = fig.getSize().height;
		}

		// a collapsed element takes its bounds from the model's own values
		Boolean collapsed = getCastedModel().isCollapsed();
		if (collapsed) {
			width = getCastedModel().getWidth();
			height = getCastedModel().getHeight();
			location.x = getCastedModel().getX();
			location.y = getCastedModel().getY();
		}
		// set paramaters on visual for connection links.
		for (Link l : ((Element) getModel()).getOutputConnections()) {
			l.setParam(l.getView());
		}

		for (Link l : ((Element) getModel()).getInputConnections()) {
			l.setParam(l.getView());
		}

		// The parent must be a GraphicalEditPart for the cast below; its layout then places the
		// figure from these bounds.
		Dimension dimension = new Dimension(width.intValue(), height
				.intValue());

		Rectangle bounds = new Rectangle(location, dimension);

		((GraphicalEditPart) this.getParent()).setLayoutConstraint(this,
				this.getFigure(), bounds);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		// Selecting draws a black 3-pixel border; deselecting sets no border at all.
		if (selected) {
			this.getFigure().setBorder(new LineBorder(ColorConstants.black, 3));
		} else {
			this.getFigure().setBorder(null);
		}

		this.selected = selected;
	}
	
	@Override
	public List getChildren() {
		return super.getChildren();
	}
}
