package ru.jalvivo.genestudio.importer.handlers;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeParser;

/**
 * Reads an .arn or .snm scheme file with SAXSchemeHandler. The file's own encoding declaration is
 * honoured.
 */
public class SAXSchemeParser implements ISchemeParser {

	/**
	 * The scheme of the file, or null when it cannot be read or parsed.
	 */
	public IScheme parse(String path) {
		SAXSchemeHandler handler = new SAXSchemeHandler();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			parser.parse(new File(path), handler);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return handler.getScheme();
	}
}
