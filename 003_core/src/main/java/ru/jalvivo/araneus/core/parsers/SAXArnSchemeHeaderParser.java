package ru.jalvivo.araneus.core.parsers;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the ontology name from the header of an .arn or .snm scheme file.
 */
public class SAXArnSchemeHeaderParser {

	/**
	 * The ontology attribute of the file's Scheme element: "" when there is no Scheme element, null
	 * when the file cannot be read or parsed. The file's own encoding declaration is honoured.
	 */
	public String parse(String path) {
		SAXArnSchemeHeaderHandler handler = new SAXArnSchemeHeaderHandler();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			parser.parse(new File(path), handler);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return handler.getOntologyName();
	}
}
