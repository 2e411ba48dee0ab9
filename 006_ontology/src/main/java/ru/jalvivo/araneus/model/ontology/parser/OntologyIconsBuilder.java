/*
 * Builds icon images for an ontology element from its simple graphic objects. createImage makes a
 * square RectangleFigure of the requested size and adds draw2d shapes for every object flagged for
 * icon use. If an icon object of shape "picture" exists, the image loaded from its file is
 * returned instead. Otherwise both a background rectangle and the figure are painted onto an
 * offscreen 24-bit image, and a copy of it is returned. resize scales any image to a new size, and
 * getColor turns attribute values into SWT colors through SupportService.
 */
package ru.jalvivo.araneus.model.ontology.parser;

import java.io.File;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Polyline;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.RoundedRectangle;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.widgets.Display;

import ru.jalvivo.araneus.core.ontology.IOntologyElement;
import ru.jalvivo.araneus.core.ontology.IOntologySimpleGraphicObject;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.core.utils.SupportService;

public class OntologyIconsBuilder {

	/**
	 * Adds one child figure to fig for each simple object whose "foricon" attribute equals "true"
	 * and whose shape is not "picture". Polylines take their geometry from the object's points.
	 * Ellipses, rectangles and rounded rectangles take it from the object's location and size.
	 */
	private static void addSubFigures(IFigure fig, IOntologyElement ontologyElement) {
		Object attrVisibleObject;

		Object shape;

		for (IOntologySimpleGraphicObject simple : ontologyElement.getSimpleGraphicObjects()) {
			IFigure tmpFigure = null;
			attrVisibleObject = simple.getAttribute("attribute*foricon");
			if (attrVisibleObject != null && attrVisibleObject.equals("true") && !simple.getAttribute("attribute*shape").equals("picture")) {

				shape = simple.getAttribute("attribute*shape");

				// Takes the string form of the attribute, so values that are not String objects
				// still compare against the shape literals below.
				shape = shape.toString();

				// Polyline
				if (shape.equals("polyline")) {
					Polyline polyline = new Polyline();
					PointList pntList = new PointList();

					for (Point pnt : simple.getPoints()) {
						pntList.addPoint(pnt);
					}

					// Needs at least one point: get(0) throws on an empty point list.
					polyline.setStart(simple.getPoints().get(0));
					polyline.setPoints(pntList);

					// setting background color
					polyline.setBackgroundColor(getColor(simple.getAttribute("attribute*background")));

					// setting border color
					polyline.setForegroundColor(getColor(simple.getAttribute("attribute*bordercolor")));

					fig.add(polyline);
					// Skips the location and size code below, because a polyline's bounds follow
					// from its points.
					continue;

				} // Ellipse
				else if (shape.equals("ellipse")) {
					tmpFigure = new Ellipse();
				} else if (shape.equals("rectangle")) {
					tmpFigure = new RectangleFigure();
				} else if (shape.equals("roundedrectangle")) {
					tmpFigure = new RoundedRectangle();
				}

				tmpFigure.setLocation(simple.getLocation());
				tmpFigure.setSize(simple.getSize());

				// setting background color
				tmpFigure.setBackgroundColor(getColor(simple.getAttribute("attribute*background")));

				// setting border color
				tmpFigure.setForegroundColor(getColor(simple.getAttribute("attribute*bordercolor")));
				fig.add(tmpFigure);
			}
		}
	}

	/**
	 * The object must be an IOntologyElement, since it is cast. Any exception is printed and null
	 * is returned, so callers can get null instead of an image.
	 */
	public static Image createImage(Object object, int size) {

		IFigure figure = null;

		try {
			figure = new RectangleFigure();

			figure.setForegroundColor(ColorConstants.white);
			figure.setSize(new Dimension(size, size));

			// Subfigures for simple figures
			addSubFigures(figure, (IOntologyElement) object);

			// Picture
			Image result = addPicture(figure, (IOntologyElement) object);
			if (result != null) {
				return result;
			}

			try {
				RectangleFigure c = new RectangleFigure();
				// The background rectangle fills the figure's client area with the list background
				// color. It is painted before the figure so the shapes appear on top of it. For
				// size 24 it covers 24x24 pixels.
				c.setBounds(new Rectangle(-1, -1, figure.getClientArea().width, figure.getClientArea().height));
				c.setBackgroundColor(ColorConstants.listBackground);

				// Direct 24-bit palette: red is masked by 0xff, green by 0xff00 and blue by
				// 0xff0000.
				ImageData d = new ImageData(figure.getClientArea().width, figure.getClientArea().height, 24, new PaletteData(0xff, 0xff00, 0xff0000));
				Image proImg = new Image(Display.getCurrent(), d);
				GC swtGC = new GC(proImg);
				Graphics graphics = new SWTGraphics(swtGC);
				// draw2d 3.2 shapes keep no antialiasing of their own: every shape of the icon is
				// painted antialiased through the Graphics
				graphics.setAntialias(SWT.ON);

				// Shifts drawing so that the figure's top-left corner lands on pixel (0,0) of the
				// image.
				graphics.translate(-figure.getBounds().x, -figure.getBounds().y);
				c.paint(graphics);
				figure.paint(graphics);

				// The returned copy is taken from the image data before the GC and offscreen image
				// are disposed, so it stays valid after them. The caller owns it.
				Image copy = new Image(Display.getCurrent(), proImg.getImageData());
				graphics.dispose();
				swtGC.dispose();
				proImg.dispose();
				return copy;
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception ee) {
			ee.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns an image loaded from the file of the first icon object whose shape is "picture", or
	 * null if there is none. The file path is the ontologies path, then "ANDVisioOntology",
	 * "images" and the object's image attribute.
	 */
	private static Image addPicture(IFigure fig, IOntologyElement element) {
		Object attrVisibleObject;

		for (IOntologySimpleGraphicObject simple : element.getSimpleGraphicObjects()) {

			attrVisibleObject = simple.getAttribute("attribute*foricon");

			if (attrVisibleObject != null && attrVisibleObject.equals("true") && simple.getAttribute("attribute*shape").equals("picture")) {

				// Icon Path
				String path = Araneus.getInstance().getSettingsService().getOntologiesPath() + "ANDVisioOntology" + File.separator + "images" + File.separator + simple.getAttribute("attribute*image").toString();

				// Only the first matching object is used. A file that cannot be loaded throws, and
				// createImage catches that and returns null.
				return new Image(Display.getCurrent(), path);
			}

		}

		return null;

	}

	/**
	 * Resolves an attribute value such as a background or border color to an SWT Color by
	 * delegating to SupportService.
	 */
	public static Color getColor(Object colorObj) {
		Color resultColor = ColorConstants.black;

		resultColor = SupportService.getInstance().getColor(colorObj);

		return resultColor;
	}

	/**
	 * Draws the whole source image stretched into a new newWidth x newHeight image with
	 * antialiasing and high interpolation. For example, 24x24 becomes 48x48 at twice the scale.
	 * The source is left undisposed, and the caller owns both images.
	 */
	public static Image resize(Image img, int newWidth, int newHeight) {
		Image scaled = new Image(Display.getDefault(), newWidth, newHeight);
		GC gc = new GC(scaled);
		gc.setAntialias(SWT.ON);
		gc.setInterpolation(SWT.HIGH);
		gc.drawImage(img, 0, 0, img.getBounds().width, img.getBounds().height, 0, 0, newWidth, newHeight);
		gc.dispose();
		return scaled;
	}
}
