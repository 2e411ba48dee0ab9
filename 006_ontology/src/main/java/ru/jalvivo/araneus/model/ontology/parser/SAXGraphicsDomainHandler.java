/*
 * Turns one .graph XML document into an OntologyElement. An "element" tag creates the element, and
 * "body" adds its size and flags. Each "object" becomes a simple graphic object, whose XML
 * attribute names are mapped to internal keys by getProperty. Nested "position" and "point" tags
 * give it coordinates. "link" and "target" tags build link objects. The current object and link,
 * the point counter and a running min/max box are shared between callbacks and reset when an
 * object closes. The element is published as the result at endDocument, so one instance can be
 * reused for several documents.
 */
package ru.jalvivo.araneus.model.ontology.parser;

import java.util.logging.Logger;

import org.eclipse.draw2d.geometry.Point;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ru.jalvivo.araneus.core.ontology.IOntologyElement;
import ru.jalvivo.araneus.core.ontology.IOntologyEnumParameterValue;
import ru.jalvivo.araneus.core.ontology.IOntologyLinkObject;
import ru.jalvivo.araneus.core.ontology.IOntologySimpleGraphicObject;
import ru.jalvivo.araneus.model.ontology.data.OntologyElement;
import ru.jalvivo.araneus.model.ontology.data.OntologyLinkObject;
import ru.jalvivo.araneus.model.ontology.data.OntologySimpleGraphicObject;

public class SAXGraphicsDomainHandler extends DefaultHandler {

	private static Logger log = Logger.getLogger(SAXGraphicsDomainHandler.class.toString());
	/**
	 * Link under construction between the start and end of a "link" tag. Nested "target" tags add
	 * to it.
	 */
	private IOntologyLinkObject linkObject = null;

	/**
	 * Running bounding box of the current object's points. The two corners start at opposite
	 * extremes so the first point sets both of them.
	 */
	private final Point max = new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);
	private final Point min = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);

	private IOntologyElement ontologyElement = null;

	/**
	 * Count of "point" tags in the current object. It is the index suffix of each point key, and a
	 * nonzero value marks the object as a polyline.
	 */
	private Integer pointNumber = 0;

	/**
	 * Set only at endDocument, so until one document has ended it is null, and afterwards it holds
	 * the last finished element.
	 */
	private IOntologyElement result = null;

	/**
	 * Object between its start and end tags. "position" and "point" tags need it to be non-null.
	 */
	private IOntologySimpleGraphicObject simpleGraphicalObject = null;
	private final IOntologyEnumParameterValue value = null;

	public SAXGraphicsDomainHandler() {
		super();
	}

	@Override
	public void endDocument() throws SAXException {
		this.result = this.ontologyElement;
		this.simpleGraphicalObject = null;

		log.info("++ Ending document ++");
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("object")) {
			// polyline objects: store point count and bounding box of their points
			if (this.pointNumber.intValue() > 0) {
				this.simpleGraphicalObject.addAttribute("attribute*point", this.pointNumber);

				this.simpleGraphicalObject.addAttribute("attribute*width", this.max.x - this.min.x);
				this.simpleGraphicalObject.addAttribute("attribute*height", this.max.y - this.min.y);
				this.simpleGraphicalObject.addAttribute("attribute*x", this.min.x);
				this.simpleGraphicalObject.addAttribute("attribute*y", this.min.y);

				// Resets the box so the next object's points are measured from scratch.
				this.min.x = Integer.MAX_VALUE;
				this.min.y = Integer.MAX_VALUE;

				this.max.x = Integer.MIN_VALUE;
				this.max.y = Integer.MIN_VALUE;
			}

			// Objects without points are added too, and the counter is reset for the next object.
			this.ontologyElement.addSimpleGraphicObject(this.simpleGraphicalObject);
			this.pointNumber = 0;
			this.simpleGraphicalObject = null;
		} else if (qName.equals("link")) {
			this.ontologyElement.addLinkObject(this.linkObject);
			this.linkObject = null;
		}

	}

	/**
	 * Maps an XML attribute name to its internal key, such as "foreground" to
	 * "attribute*background". Unknown names give null. "picture" is checked on its own, and since
	 * the chain after it has no final else, its key is not overwritten.
	 */
	private Object getProperty(String xmlName) {
		Object result = null;

		// picture
		if ("picture".equals(xmlName)) {
			result = "attribute*image";
		}

		if (xmlName.equals("shape")) {
			result = "attribute*shape";
		} else if (xmlName.equals("foreground")) {
			result = "attribute*background";
		} else if (xmlName.equals("bordercolor")) {
			result = "attribute*bordercolor";
		} else if (xmlName.equals("width")) {
			result = "attribute*width";
		} else if (xmlName.equals("height")) {
			result = "attribute*height";
		} else if (xmlName.equals("visible")) {
			result = "attribute*visible";
		} else if (xmlName.equals("icon")) {
			result = "attribute*foricon";
		} else if (xmlName.equals("ID")) {
			result = "attribute*id";
		} else if (xmlName.equals("IsPlace")) {
			result = "attribute*place";
		}
		// Line
		else if (xmlName.equals("color")) {
			result = "attribute*color";
		}

		return result;
	}

	public IOntologyElement getResult() {
		return this.result;
	}

	@Override
	public void startDocument() throws SAXException {
		log.info("++ Starting document ++");
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (qName.equals("element")) {
			this.ontologyElement = new OntologyElement();
			this.ontologyElement.addAttribute("attribute*name", attributes.getValue("name"));
		} else if (qName.equals("body")) {
			// Values are stored as the raw strings read from the tag. A missing attribute gives
			// null from Attributes.getValue.
			this.ontologyElement.addAttribute("attribute*sizeable", attributes.getValue("sizeable"));
			this.ontologyElement.addAttribute("attribute*width", attributes.getValue("width"));
			this.ontologyElement.addAttribute("attribute*height", attributes.getValue("height"));
			this.ontologyElement.addAttribute("attribute*overscheme", attributes.getValue("system"));
			System.out.println("ONT " + this.ontologyElement.getAttributes());
		} else if (qName.equals("object")) {
			this.simpleGraphicalObject = new OntologySimpleGraphicObject();
			// Every attribute of the tag is copied. The mapped key is passed as is, including null
			// for unknown names.
			for (int i = 0; i < attributes.getLength(); i++) {
				String name = attributes.getLocalName(i);
				String value = attributes.getValue(i);
				Object mapped = getProperty(name);
				this.simpleGraphicalObject.addAttribute(mapped, value);
			}
		} else if (qName.equals("link")) {
			this.linkObject = new OntologyLinkObject();
			this.linkObject.addAttribute("attribute*id", attributes.getValue("ID"));
			this.linkObject.addAttribute("attribute*multiplicity", attributes.getValue("multiplicity"));
			this.linkObject.addAttribute("attribute*required", attributes.getValue("required"));
			this.linkObject.addAttribute("attribute*finalizeable", attributes.getValue("finalizeable"));
			this.linkObject.addAttribute("attribute*style", attributes.getValue("style"));
			this.linkObject.addAttribute("attribute*color", attributes.getValue("color"));
			this.linkObject.addAttribute("attribute*width", attributes.getValue("width"));
			this.linkObject.addAttribute("attribute*input_arrow", attributes.getValue("inputArrow"));
			this.linkObject.addAttribute("attribute*output_arrow", attributes.getValue("outputArrow"));

			this.linkObject.addAttribute("attribute*name", attributes.getValue("name"));
		} else if (qName.equals("target")) {
			// Adds a target name to the enclosing link, so a "target" tag must be inside a "link".
			this.linkObject.addTarget(attributes.getValue("name"));
		} else if (qName.equals("position")) {
			this.simpleGraphicalObject.addAttribute("attribute*x", attributes.getValue("x"));
			this.simpleGraphicalObject.addAttribute("attribute*y", attributes.getValue("y"));
		} else if (qName.equals("point")) {
			Point point = new Point();

			// A missing or non-numeric coordinate throws NumberFormatException out of the parse.
			int x = Integer.parseInt(attributes.getValue("x"));
			int y = Integer.parseInt(attributes.getValue("y"));

			this.min.x = Math.min(this.min.x, x);
			this.min.y = Math.min(this.min.y, y);

			this.max.x = Math.max(this.max.x, x);
			this.max.y = Math.max(this.max.y, y);

			point.setLocation(x, y);
			// Keys run "attribute*point*0", "attribute*point*1" and so on, in document order.
			this.simpleGraphicalObject.addAttribute("attribute*point*" + this.pointNumber, point);
			this.pointNumber++;
		}
	}

}
