/*
 * SAX callbacks that build an IScheme from the scheme XML format. startElement creates objects for
 * the Scheme, SchemeElement, OverSystemObject, Attribute, Extended and Link tags, pushing elements
 * and attributes onto two stacks. endElement pops them and attaches each one to the enclosing
 * attribute or element, or to the scheme itself, so nesting in the XML becomes nesting in the
 * model. Links are built completely at their start tag, and OverSystemObject elements go to the
 * scheme service rather than into the scheme. getScheme returns the filled scheme once parsing
 * ends.
 */
package ru.jalvivo.genestudio.importer.handlers;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ru.jalvivo.araneus.core.friendly.AraneusScheme;
import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.model.ILinkElement;
import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.services.Araneus;

/**
 * A class containing data structures with objects of scheme, which in the
 * course of parsing is filled and returned by getScheme.
 */
public class SAXSchemeHandler extends DefaultHandler {

	/**
	 * Open Attribute and Extended tags; the top is the innermost one, which receives
	 * sub-attributes when a nested attribute closes.
	 */
	private final Stack<IAttribute> _attributes = new Stack<IAttribute>();

	/**
	 * Open SchemeElement and OverSystemObject tags; an empty stack at an end tag means the item
	 * belongs to the scheme itself.
	 */
	private final Stack<ISchemeElement> _elements = new Stack<ISchemeElement>();

	private final IScheme _scheme;

	public SAXSchemeHandler() {
		// The scheme is created once per handler, so each parse needs a new handler.
		this._scheme = Araneus.getInstance().getSchemeService().createScheme();
	}

	/**
	 * Completing filling or adding the object under consideration to another.
	 */
	@Override
	public void endElement(String uri, String localName, String tagName)
			throws SAXException {
		// A closing element is keyed by its attribute*localid, which a nested Attribute tag must
		// have supplied before this end tag. It becomes a child of the enclosing element or, at
		// top level, of the scheme.
		if (tagName.equals("SchemeElement")) {
			ISchemeElement element = _elements.pop();
			final String id = element.getAttribute("attribute*localid")
					.getValue().toString();
			if (_elements.size() <= 0) {
				_scheme.addSchemeElement(id, element);
			} else {
				_elements.peek().addSchemeElement(id, element);
			}
		}

		// System objects are handed to the scheme service instead of being attached to the scheme.
		if (tagName.equals("OverSystemObject")) {
			ISchemeElement element = _elements.pop();
			Araneus.getInstance().getSchemeService().addSystemElement(element);
			System.out.println("COMPLETE " + element);
		} else if (tagName.equals("Extended")) {
			IAttribute attr = _attributes.pop();
			// A top-level attribute is flattened to key and value strings on the scheme. Inside an
			// element the attribute object is kept, and inside another attribute it becomes a
			// sub-attribute.
			if (_attributes.size() <= 0) {
				if (_elements.size() <= 0) {
					_scheme.addAttribute(attr.getKey().toString(), attr
							.getValue().toString());
				} else {
					_elements.peek().addAttribute(attr.getKey(), attr);
				}
			} else {
				_attributes.peek().addSubAttribute(attr);
			}
		} else if (tagName.equals("Attribute")) {
			IAttribute attr = _attributes.pop();
			if (_attributes.size() <= 0) {
				if (_elements.size() <= 0) {
					_scheme.addAttribute(attr.getKey().toString(), attr
							.getValue().toString());
				} else {
					_elements.peek().addAttribute(attr.getKey(), attr);
				}
			} else {
				_attributes.peek().addSubAttribute(attr);
			}
		}
	}

	/**
	 * Return details of scheme received in the result of parsing of document.
	 */

	public IScheme getScheme() {
		return _scheme;
	}

	@Override
	public void startElement(String uri, String localName, String tagName,
			Attributes attributes) throws SAXException {
		// creating of new scheme
		if (tagName.equals("Scheme")) {
			// The Scheme tag's ontology and name XML attributes are copied into scheme attributes;
			// its children are handled by the other branches.
			String ontologyName = attributes.getValue("ontology");
			_scheme.addAttribute("attribute*name of ontology", ontologyName);
			_scheme.addAttribute("attribute*name", attributes.getValue("name"));
			System.out.println("StartScheme");
		}
		// creating of new object
		else if (tagName.equals("SchemeElement")
				|| tagName.equals("OverSystemObject")) {
			// The element starts empty and is filled by nested tags until its end tag pops it.
			ISchemeElement element = AraneusScheme.createElement();
			_elements.push(element);
			System.out.println("StartSchemeElement || OverSystemObject");

			// creating of new attachment
		} else if (tagName.equals("Attribute")) {
			String name = attributes.getValue("name");
			String value = attributes.getValue("value");
			IAttribute attr = AraneusScheme.createAttribute(name, value);
			this._attributes.push(attr);
			System.out.println("StartAttribute");
		} else if (tagName.equals("Extended")) {
			String name = attributes.getValue("name");
			// An Extended tag has only a name; its content comes from nested attributes added as
			// sub-attributes.
			IAttribute attr = AraneusScheme.createAttribute(name);
			this._attributes.push(attr);

			// creating of new connection
		} else if (tagName.equals("Link")) {
			String id = attributes.getValue("id");
			String source = attributes.getValue("source");
			String target = attributes.getValue("target");
			String type = attributes.getValue("type");

			ILinkElement link = Araneus.getInstance().getSchemeService()
					.createLinkElement();

			link.addAttribute("attribute*id", AraneusScheme.createAttribute(
					"attribute*id", id));
			link.addAttribute("attribute*source", Araneus.getInstance().getSchemeService()
					.createAttribute("attribute*source", source));
			link.addAttribute("attribute*target", Araneus.getInstance().getSchemeService()
					.createAttribute("attribute*target", target));
			link.addAttribute("attribute*property", Araneus.getInstance().getSchemeService()
					.createAttribute("attribute*property", type));

			// Elements join the scheme only at their end tags, so a link is added only if both of
			// its endpoints closed earlier in the document; otherwise it is not added at all.
			if (_scheme.findElement(source) != null && _scheme.findElement(target) != null) {

				try {
					// The parent id is the source when the source's attribute*type is "reaction",
					// and the target otherwise; for example, source R1 of type reaction with
					// target G1 gives parentid R1.
					if (_scheme.findElement(source).getAttribute(
							"attribute*type").getValue().equals("reaction")) {
						link.addAttribute("attribute*parentid", Araneus.getInstance().getSchemeService().
								createAttribute("attribute*parentid", source));
					} else {
						link.addAttribute("attribute*parentid", Araneus.getInstance().getSchemeService().
								createAttribute("attribute*parentid", target));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				_scheme.addLinkElement(id, link);
			}
		}
	}
}
