/*
 * SAX callback that records the ontology attribute of a Scheme element; getOntologyName returns it
 * after parsing, or an empty string if no Scheme element was seen.
 */
package ru.jalvivo.araneus.core.parsers;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXArnSchemeHeaderHandler extends DefaultHandler {

	private String ontologyName = "";
	
	@Override
	public void endElement(String uri, String localName, String tagName)
			throws SAXException {
	}
	
	public String getOntologyName()
	{
		return ontologyName;
	}
	
	@Override
	public void startElement(String uri, String localName, String tagName,
			Attributes attributes) throws SAXException {
		if (tagName.equals("Scheme")){
			// The last Scheme element seen wins, and getValue yields null when the attribute is
			// absent, which replaces the empty default.
			this.ontologyName = attributes.getValue("ontology");
		}
		
	}

}
