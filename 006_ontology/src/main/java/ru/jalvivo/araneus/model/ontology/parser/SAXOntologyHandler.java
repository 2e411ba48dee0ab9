/*
 * Reads an ontology settings document and records whether the AraneusOntology root's Type
 * attribute equals "system". The flag starts as false and, once set, stays true for this handler;
 * end tags and "Element" tags cause no action.
 */
package ru.jalvivo.araneus.model.ontology.parser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXOntologyHandler extends DefaultHandler {

	private Boolean system = false;

	public SAXOntologyHandler() {
		super();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("AraneusOntology")) {

		} else if (qName.equals("Element")) {
		}
	}

	public Boolean getSystem() {
		return this.system;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		if (name.equals("AraneusOntology")) {
			if ("system".equals(attributes.getValue("Type"))) {
				this.system = true;
			}
		} else if (name.equals("Element")) {

		}
	}

}
