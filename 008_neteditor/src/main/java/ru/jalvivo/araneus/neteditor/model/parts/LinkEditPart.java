/*
 * Draws and edits one link between two element parts as an antialiased polyline. refreshVisuals
 * sets the figure's width, line style, colour and arrowheads from the Link's attributes. It runs
 * when the figure is created and again on each property change received between activate and
 * deactivate. Deleting goes through a ConnectionEditPolicy that returns a LinkDeleteCommand for
 * the model, and the endpoint policy shows handles for reconnecting either end.
 */
package ru.jalvivo.araneus.neteditor.model.parts;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.Graphics;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.swt.SWT;

import ru.jalvivo.araneus.core.utils.SupportService;
import ru.jalvivo.araneus.neteditor.commands.LinkDeleteCommand;
import ru.jalvivo.araneus.ui.neteditor.model.Link;

public class LinkEditPart extends AbstractConnectionEditPart implements
		PropertyChangeListener {
	
	private boolean selected = false;
	
	public boolean isSelected() {
		return selected;
	}
	
	/**
	 * Selection shows as a 3-pixel line and deselection as a 1-pixel line; the next refreshVisuals
	 * sets the width back from the thickness attribute.
	 */
	public void setSelected(boolean selected) {
		if (selected) {
			((PolylineConnection) this.getFigure()).setLineWidth(3);
		} else {
			((PolylineConnection) this.getFigure()).setLineWidth(1);
		}

		this.selected = selected;
	}
	
	@Override
	protected void createEditPolicies() {

		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE,
				new ConnectionEndpointEditPolicy());

		installEditPolicy(EditPolicy.CONNECTION_ROLE, new ConnectionEditPolicy() {

			@Override
			protected Command getDeleteCommand(GroupRequest request) {
				return new LinkDeleteCommand(getCastedModel());
			}
		});
	}

	@Override
	public void activate() {
		if (isActive())
			return;

		super.activate();
		((Link) this.getModel()).addPropertyChangeListener(this);
	}

	@Override
	public void deactivate() {
		if (!isActive())
			return;

		((Link) this.getModel()).removePropertyChangeListener(this);
		super.deactivate();
	}

	@Override
	protected IFigure createFigure() {
		Link model = (Link) this.getModel();
		// draw2d 3.2 connections keep no antialiasing of their own: it is set on the Graphics
		IFigure connection = new PolylineConnection() {
			public void paint(Graphics graphics) {
				graphics.setAntialias(SWT.ON);
				super.paint(graphics);
			}
		};

		// The field has to be set before refreshVisuals, which reads this.figure directly;
		// getFigure assigns it only after createFigure returns.
		this.figure = connection;

		refreshVisuals();

		return figure;
	}

	public Link getCastedModel() {
		return (Link) this.getModel();
	}

	public void propertyChange(PropertyChangeEvent arg0) {
		refreshVisuals();
		refreshChildren();
		this.refresh();
	}

	@Override
	protected void refreshVisuals() {

		this.figure.erase();

		Link link = (Link) this.getModel();

		IFigure connection = this.figure;

		((PolylineConnection) connection).setRequestFocusEnabled(true);

		((PolylineConnection) connection)
				.setLineStyle(org.eclipse.swt.SWT.LINE_SOLID);

		String style = "";
		// Any failure reading or parsing the thickness is ignored and the previous width stays; a
		// thickness of "2" gives a 2-pixel line.
		try {
			((PolylineConnection) connection).setLineWidth(Integer
					.parseInt(link.getLink().getAttribute(
							"attribute*thickness").getValue().toString()));
		} catch (Exception e) {

		}
		// The link's own style attribute takes precedence over the view's. Its codes 1, 2 and 3
		// mean solid, dash and dot, and any other value is compared as it is.
		if (link.getLink().getAttributes().containsKey(
				"attribute*style")) {
			style = link.getLink().getAttribute("attribute*style")
					.toString();
			if (style.equals("1"))
				style = "SOLID";
			else if (style.equals("2"))
				style = "DASH";
			else if (style.equals("3"))
				style = "DOT";
		} else {
			style = link.getView()
					.getAttribute("attribute*style").toString();
		}

		// A style matching none of the three names keeps the solid line set above.
		if ("SOLID".equals(style))
			((PolylineConnection) connection)
					.setLineStyle(org.eclipse.swt.SWT.LINE_SOLID);
		else if ("DOT".equals(style))
			((PolylineConnection) connection)
					.setLineStyle(org.eclipse.swt.SWT.LINE_DOT);
		else if ("DASH".equals(style))
			((PolylineConnection) connection)
					.setLineStyle(org.eclipse.swt.SWT.LINE_DASH);

		String color = link.getView()
				.getAttribute("attribute*color").toString();

		// The same colour is used for the line and for filling the arrowheads.
		connection.setForegroundColor(SupportService.getInstance().getColor(
				color));
		connection.setBackgroundColor(SupportService.getInstance().getColor(
				color));

		String inputLink = link.getView()
				.getAttribute("attribute*input_arrow").toString();

		String outputLink = link.getView()
				.getAttribute("attribute*output_arrow").toString();

		// input_arrow puts an arrowhead at the source end and output_arrow at the target end. Only
		// "true" in any letter case turns an arrowhead on; anything else removes it.
		if (Boolean.parseBoolean(inputLink)) {
			((PolylineConnection) connection)
					.setSourceDecoration(new PolygonDecoration());
		} else {
			((PolylineConnection) connection).setSourceDecoration(null);
		}

		if (Boolean.parseBoolean(outputLink)) {
			((PolylineConnection) connection)
					.setTargetDecoration(new PolygonDecoration());
		} else {
			((PolylineConnection) connection).setTargetDecoration(null);
		}

	}
}
