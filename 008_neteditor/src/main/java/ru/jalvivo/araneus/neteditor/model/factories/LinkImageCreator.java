/*
 * Draws a 16 by 16 icon for one link type of an ontology element. The icon is a diagonal line from
 * bottom left to top right, with an arrowhead at the top-right end for an output arrow and at the
 * bottom-left end for an input arrow. The figure is painted over a list-background rectangle into
 * an off-screen SWT image. A copy of that image is returned, and null is returned if painting
 * fails.
 */
package ru.jalvivo.araneus.neteditor.model.factories;

import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Polyline;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.widgets.Display;

import ru.jalvivo.araneus.core.friendly.AraneusScheme;
import ru.jalvivo.araneus.core.ontology.IOntologyLinkObject;
import ru.jalvivo.araneus.core.utils.SupportService;

public class LinkImageCreator {

	/**
	 * The element is looked up in the active scheme's ontology. If no link object matches
	 * linkName, the icon is blank. Display.getCurrent is used, so this must run on the SWT UI
	 * thread.
	 */
	@SuppressWarnings("unchecked")
	public Image createImage(String elementName, String linkName) {
		IFigure figure = null;

		figure = new RectangleFigure();
		figure.setForegroundColor(ColorConstants.white);
		figure.setSize(new Dimension(16, 16));

		IFigure segment;

		List<IOntologyLinkObject> links = AraneusScheme.getScheme().getOntology()
				.getOntologyElement(elementName).getLinkObjects();
		for (IOntologyLinkObject link : links) {

			// Every link object with a matching name adds its segments, so duplicates paint on top
			// of one another.
			if (link.getAttribute("attribute*name").equals(linkName)) {
				try {

					segment = new Polyline();
					segment.setBackgroundColor(ColorConstants.black);
					segment.setForegroundColor(ColorConstants.black);
					segment.setEnabled(true);

					// The main line runs from (2,13) to (13,2), inside the 16 by 16 box.
					PointList points = new PointList(2);
					points.addPoint(2, 13);
					points.addPoint(13, 2);
					((Polyline) segment).setStart(points.getPoint(0));
					((Polyline) segment).setPoints(points);
					((Polyline) segment).setLineWidth(2);

					figure.add(segment);

					if (link.getAttribute("attribute*output_arrow").equals("true")) {
						segment = new Polyline();
						segment.setBackgroundColor(ColorConstants.black);
						segment.setForegroundColor(ColorConstants.black);
						segment.setEnabled(true);
						// The points (5,5), (13,2) and (10,10) form an arrowhead pointing at the
						// line's top-right end.
						points = new PointList(3);
						points.addPoint(5, 5);
						points.addPoint(13, 2);
						points.addPoint(10, 10);
						((Polyline) segment).setStart(points.getPoint(0));
						((Polyline) segment).setPoints(points);
						((Polyline) segment).setLineWidth(2);

						figure.add(segment);
					}

					if (link.getAttribute("attribute*input_arrow").equals("true")) {
						segment = new Polyline();
						segment.setBackgroundColor(ColorConstants.black);
						segment.setForegroundColor(ColorConstants.black);
						segment.setEnabled(true);

						// This arrowhead meets the line's bottom-left end, at (2,13).
						points = new PointList(3);
						points.addPoint(5, 5);
						points.addPoint(2, 13);
						points.addPoint(10, 10);
						((Polyline) segment).setStart(points.getPoint(0));
						((Polyline) segment).setPoints(points);
						((Polyline) segment).setLineWidth(2);

						figure.add(segment);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

		try {
			RectangleFigure selectedRectFigure = new RectangleFigure();
			selectedRectFigure.setBounds(new Rectangle(-1, -1, figure
					.getClientArea().width, figure.getClientArea().height));
			selectedRectFigure.setBackgroundColor(ColorConstants.listBackground);

			// A 24-bit direct palette whose red, green and blue masks are the low, middle and high
			// bytes of each pixel.
			ImageData imData = new ImageData(figure.getClientArea().width,
					figure.getClientArea().height, 24, new PaletteData(0xFF,
							0xFF00, 0xFF0000));

			Image image = new Image(Display.getCurrent(), imData);
			GC gc = new GC(image);
			Graphics graphics = new SWTGraphics(gc);
			// The shift maps the figure's top-left corner to the image origin.
			graphics.translate(-figure.getBounds().x, -figure.getBounds().y);
			selectedRectFigure.paint(graphics);
			figure.paint(graphics);
			// The copy is built from the pixel data so it outlives the temporary image disposed
			// below. The caller owns the returned image.
			Image result = new Image(Display.getCurrent(), image.getImageData());
			graphics.dispose();
			gc.dispose();
			image.dispose();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same delegation as ImageFactory.getColor, but it accepts any value object.
	 */
	public static Color getColor(Object colorValue) {
		Color color = ColorConstants.black;
		color = SupportService.getInstance().getColor(colorValue);

		return color;
	}
}
