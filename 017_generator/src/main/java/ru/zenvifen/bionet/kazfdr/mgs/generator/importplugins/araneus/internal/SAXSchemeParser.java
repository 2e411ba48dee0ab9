package ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal;

import java.io.File;

import javax.xml.parsers.SAXParserFactory;

import ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.objects.MainSchemeContainer;

/**
 * Reads an araneus serial XML scheme file into its tree of SchemeObjects.
 */
public class SAXSchemeParser {

	/**
	 * @return the scheme read; on a read error it is printed and the part read so far is returned
	 */
	public MainSchemeContainer parse(String path) {
		SAXSchemeHandler_Mod handler = new SAXSchemeHandler_Mod();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new File(path), handler);
		} catch (Exception e) {
			System.err.println("Can't read the scheme " + path + ": " + e);
		}
		return handler.getScheme();
	}
}
