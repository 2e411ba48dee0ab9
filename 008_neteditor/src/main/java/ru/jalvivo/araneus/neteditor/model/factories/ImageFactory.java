/*
 * Builds the draw2d figures that show network elements. createImage reads an element's shape and
 * type, and for certain types it first writes default shape, size and colours back into the
 * element itself. Ellipse, rectangle and rounded rectangle become a single shape sized from the
 * element's own width and height. Any other shape becomes a layered pane sized from the ontology
 * entry of the element's type. That pane is filled with sub-figures built by addSubFigures from
 * the element's view elements, then with a column of value labels below them. The image cache and
 * the label font are static, so every call shares them, and paintHints applies the alpha and
 * antialiasing settings each time a figure paints.
 */
package ru.jalvivo.araneus.neteditor.model.factories;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LayeredPane;
import org.eclipse.draw2d.Polyline;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.RoundedRectangle;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

import ru.jalvivo.araneus.core.friendly.AraneusOntology;
import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.ontology.IOntologyScalarParameter;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.core.utils.SupportService;
import ru.jalvivo.araneus.ui.neteditor.model.Element;
import ru.jalvivo.araneus.ui.neteditor.model.ViewElement;

public class ImageFactory {

	public static final int DEFAULT_FONT_SIZE = 10;

	/**
	 * Images are kept here by file path for the life of the class, so each picture file is read
	 * from disk only once.
	 */
	private static Map<String, Image> imageCache = new HashMap<String, Image>();

	/**
	 * Created on the first pane that needs it and shared by every later pane.
	 */
	private static Font labelFont;

	/**
	 * Adds one child figure per view element whose visible attribute is "true" and whose place
	 * attribute is "false". When newWidth is greater than oldWidth, children move right by half
	 * the difference: with 100 and 140, each moves 20 right; equal or smaller widths give no
	 * shift.
	 */
	private static void addSubFigures(IFigure figure, Element object,
			int oldWidth, int newWidth) {
		for (ViewElement viewElement : object.getViewElements()) {
			// equals is called on the attribute values, so both attributes must be present on each
			// view element or a NullPointerException is thrown.
			if ((viewElement.getAttribute("attribute*visible").equals("true"))
					&& (viewElement.getAttribute("attribute*place")
							.equals("false"))) {
				// shift sub-figures to keep them centred when the figure got wider
				int dx = 0;
				if (newWidth > oldWidth) {
					dx = (newWidth - oldWidth) / 2;

				}
				String shape = viewElement.getAttribute("attribute*shape").toString();
				IFigure subFigure = null;

				// An unknown shape name leaves subFigure null, and that view element is then
				// skipped.
				if (shape.equals("ellipse")) {
					subFigure = new Ellipse();
				} else if (shape.equals("rectangle")) {
					subFigure = new RectangleFigure();
				} else if (shape.equals("roundedrectangle")) {
					subFigure = new RoundedRectangle();
				} else if (shape.equals("picture")) {
					String imageName = viewElement.getAttribute("attribute*image").toString();
					// The path is the ontologies path, the active ontology's name, then "images"
					// and the file name. No separator is added after the ontologies path, so that
					// setting must already end with one.
					String imagePath = Araneus.getInstance()
							.getSettingsService().getOntologiesPath()
							+ Araneus.getInstance().getSchemeService()
									.getActiveScheme().getOntology()
									.getName()
							+ File.separator + "images" + File.separator
							+ imageName;
					Image img = imageCache.get(imagePath);

					if (img == null) {
						// A missing entry is read from disk with no device given, then stored so
						// later view elements naming the same file reuse it.
						img = new Image(null, imagePath);

						imageCache.put(imagePath, img);
					}

					subFigure = new Label(img);
				} else if (shape.equals("polyline")) {

					Polyline poly = new Polyline();
					int pointsAmount = 0;
					// This attribute holds the point count as an Integer, and the points follow as
					// "attribute*point*0" up to count minus one. A count of 3 reads point*0,
					// point*1 and point*2, and any missing index is skipped.
					Object prop = viewElement.getAttribute("attribute*point");
					if (prop != null) {
						pointsAmount = (Integer) prop;
						for (int i = 0; i < pointsAmount; i++) {
							Object point = viewElement
									.getAttribute("attribute*point*" + i);

							if (point != null) {
								poly.addPoint((Point) point);
							}
						}
					}

					subFigure = poly;
				}
				if (subFigure != null) {
					// The stored location is relative to the parent figure, and only x is shifted,
					// by dx.
					Point location = new Point(viewElement.getLocation().x
							+ dx, viewElement.getLocation().y);
					subFigure.setLocation(location);
					
					Dimension size = viewElement.getSize();
					subFigure.setSize(size);

					// Pictures are Labels and keep their own colours; only drawn shapes take the
					// background and border colours.
					if ((subFigure instanceof Ellipse)
							|| (subFigure instanceof RectangleFigure)
							|| (subFigure instanceof RoundedRectangle)
							|| (subFigure instanceof Polyline)) {
						subFigure.setBackgroundColor(getColor(viewElement.getAttribute("attribute*background").toString()));
						subFigure.setForegroundColor(getColor(viewElement.getAttribute("attribute*bordercolor").toString()));
					}
					figure.add(subFigure);
				}
			}
		}

	}

	/**
	 * Returns null for anything that is not an Element. Each Element must carry "shape" and
	 * "attribute*type" attributes, or getValue fails on null.
	 */
	public static IFigure createImage(Object object) {
		IFigure figure = null;
		if (object instanceof Element) {
			IAttribute attr = ((Element) object).getAttribute("shape");
			String shape = attr.getValue().toString();
			String elType = ((Element) object).getAttribute("attribute*type")
					.getValue().toString();
			// For these types, defaults are stored in the element, so building the figure also
			// changes the model. Width and height are both added only when the width is absent,
			// and the background and border colours are both added only when the background is
			// absent.
			if (elType.equals("compartment") || elType.equals("Биокосный объект") ||
					elType.equals("Живой объект") || elType.equals("Косный объект") ||
					elType.equals("Генезисный этап") || elType.equals("Клинальный этап") || 
					elType.equals("Онтогенетический этап") || elType.equals("Ценотический этап") || 
					elType.equals("Экзогенный этап")) {
				
				if (shape.equals("no data")) {
					// The local shape is changed too, so the ellipse branch below is taken on this
					// same call.
					shape = "ellipse";
					attr = Araneus.getInstance().getSchemeService().createAttribute("shape", shape);
					((Element) object).setAttribute("shape", attr);
				}
				if (!((Element) object).getAttributes().containsKey("attribute*width")) {
					attr = Araneus.getInstance().getSchemeService().createAttribute("attribute*width", "300");
					((Element) object).setAttribute("attribute*width", attr);
					attr = Araneus.getInstance().getSchemeService().createAttribute("attribute*height", "300");
					((Element) object).setAttribute("attribute*height", attr);
				}
				if (!((Element) object).getAttributes().containsKey("attribute*colorback")) {
					attr = Araneus.getInstance().getSchemeService().createAttribute("attribute*colorback", "Color{255,99,71}");
					((Element) object).setAttribute("attribute*colorback", attr);
					attr = Araneus.getInstance().getSchemeService().createAttribute("attribute*colorborder", "Color{0,0,0}");
					((Element) object).setAttribute("attribute*colorborder", attr);
				}
			}
			
			// Alpha and antialiasing follow the settings when the shape paints (paintHints).
			if (shape.equals("ellipse")) {
				figure = new Ellipse() {
					public void paintFigure(Graphics graphics) {
						paintHints(graphics, true);
						super.paintFigure(graphics);
					}
				};

				figure.setBackgroundColor(getColor(((Element) object).getAttributeValue("attribute*colorback").toString()));
				figure.setLayoutManager(new FreeformLayout());
				
				figure.setOpaque(false);
				
				// The attribute text is parsed with Integer.valueOf, so a non-numeric width or
				// height throws NumberFormatException.
				Integer width = Integer.valueOf(((Element) object).getAttribute("attribute*width").toString());
				Integer height = Integer.valueOf(((Element) object).getAttribute("attribute*height").toString());
				figure.setSize(new Dimension(width, height));
			} else if (shape.equals("rectangle")) {
				figure = new RectangleFigure() {
					public void paintFigure(Graphics graphics) {
						paintHints(graphics, true);
						super.paintFigure(graphics);
					}
				};


				figure.setBackgroundColor(getColor(((Element) object).getAttributeValue("attribute*colorback").toString()));

				figure.setLayoutManager(new FreeformLayout());
				Integer width = Integer.valueOf(((Element) object).getAttribute("attribute*width").toString());
				Integer height = Integer.valueOf(((Element) object).getAttribute("attribute*height").toString());
				figure.setSize(new Dimension(width, height));
				
				figure.setOpaque(false);
			} else if (shape.equals("roundedrectangle")) {
				figure = new RoundedRectangle() {
					public void paintFigure(Graphics graphics) {
						paintHints(graphics, true);
						super.paintFigure(graphics);
					}
				};
				((RoundedRectangle) figure).setCornerDimensions(new Dimension(
						100, 100));

				figure.setBackgroundColor(getColor(((Element) object).getAttributeValue("attribute*colorback").toString()));
				figure.setLayoutManager(new FreeformLayout());
				
				figure.setOpaque(false);
				
				Integer width = Integer.valueOf(((Element) object).getAttribute("attribute*width").toString());
				Integer height = Integer.valueOf(((Element) object).getAttribute("attribute*height").toString());
				figure.setSize(new Dimension(width, height));
			} else {
				// Other shapes are a pane whose base size comes from the ontology entry for the
				// element type, not from the element itself.
				// the drawn sub-figures are antialiased as the setting says
				figure = new LayeredPane() {
					// Overriding paint rather than paintFigure makes the hints cover the children
					// as well. Alpha is left untouched here.
					public void paint(Graphics graphics) {
						paintHints(graphics, false);
						super.paint(graphics);
					}
				};
				figure.setLayoutManager(new FreeformLayout());
				
				String elementType = ((Element) object).getAttribute("attribute*type")
				.getValue().toString();

				// Both sizes come from the ontology element found for the type name, which must
				// have numeric width and height.
				Integer width = Integer.valueOf(AraneusOntology.getSchemeOntologyElement(elementType).getAttribute("attribute*width").toString());
				Integer height = Integer.valueOf(AraneusOntology.getSchemeOntologyElement(elementType).getAttribute("attribute*height").toString());
				Dimension dimension = new Dimension(width, height);
				figure.setSize(dimension);

				// elementWidth starts at the pane's base width and grows only when a label is
				// wider.
				int w = figure.getSize().width;
				int elementWidth = w;

				addSubFigures(figure, (Element) object, width, elementWidth);

				if (labelFont == null) {
					labelFont = new Font(null, "Arial", DEFAULT_FONT_SIZE,
							SWT.NORMAL);
				}
				Font font = labelFont;

				figure.setFont(font);

				figure.setToolTip(new Label(((Element) object)
						.getAttributeValue("name").toString()));

				
				String labelElementType = ((Element) object).getAttribute("attribute*type")
				.getValue().toString();

				width = Integer.valueOf(AraneusOntology.getSchemeOntologyElement(labelElementType).getAttribute("attribute*width").toString());
				height = Integer.valueOf(AraneusOntology.getSchemeOntologyElement(labelElementType).getAttribute("attribute*height").toString());
				dimension = new Dimension(width, height);
				figure.setSize(dimension);

				w = figure.getSize().width;
				elementWidth = w;

				
				
				List<Label> labels = new LinkedList<Label>();

				// Only scalar parameters whose label attribute parses as true become labels.
				// parseBoolean ignores case, and any other text counts as false.
				List<IOntologyScalarParameter> scalars = AraneusOntology.getSchemeOntologyElement(elType).getScalarParameters();
				for (IOntologyScalarParameter param : scalars) {
					String useAsLabel = param.getAttribute("attribute*label").toString();
					if (Boolean.parseBoolean(useAsLabel)) {
						IAttribute value = ((Element) object).getAttribute(param.getAttribute("attribute*name"));
						// Expandable values and values containing "->" are never shown as labels.
						if (!value.isExpandable() && !value.getValue().toString().contains("->")) {
							String line = value.getValue().toString();
							w = FigureUtilities.getTextExtents(line, font).width;
							Label lbl = new Label(line);
							lbl.setFont(font);
							// Each label is 14 pixels tall and as wide as its text measured in the
							// label font.
							lbl.setSize(w, 14);
							labels.add(lbl);
							elementWidth = Math.max(elementWidth, w);
						}
					}
				}
				
				// The pane grows 14 pixels per label and widens to the widest label. A base of 60
				// by 40 with labels 50 and 90 wide becomes 90 by 68.
				dimension = new Dimension(elementWidth,
						height + labels.size() * 14);
				figure.setSize(dimension);

				int i = 0;
				for (Label lbl : labels) {
					int lw = lbl.getSize().width;
					// Labels are centred and stacked under the base height. In the example, the
					// 50-wide label sits at x 20, y 40, and the next one at y 54.
					lbl.setLocation(new Point((elementWidth - lw) / 2, (height + 14 * i)));
					figure.add(lbl);
					i++;
				}
			}

		}
		return figure;
	}

	/**
	 * The figures of draw2d 3.2 keep no alpha or antialiasing of their own, so each figure sets
	 * the program's settings on the Graphics when it paints. With alpha, the shape is painted at
	 * 200 of 255 when the Alpha setting is on and fully opaque when it is off; antialiasing follows
	 * the Antialiasing setting.
	 */
	private static void paintHints(Graphics graphics, boolean alpha) {
		if (alpha)
			graphics.setAlpha(Araneus.getInstance().getSettingsService().getAlpha() ? 200 : 255);
		graphics.setAntialias(Araneus.getInstance().getSettingsService().getAntialiasing() ? SWT.ON : SWT.OFF);
	}

	/**
	 * Returns whatever SupportService gives for the colour text, such as the "Color{0,0,0}" form
	 * written as a default above. The black assigned first is always replaced.
	 */
	public static Color getColor(String colorText) {
		Color color = ColorConstants.black;
		
		color = SupportService.getInstance().getColor(colorText);

		return color;
	}

}
