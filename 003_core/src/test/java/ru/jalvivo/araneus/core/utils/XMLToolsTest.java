package ru.jalvivo.araneus.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The colour configuration takes its colours section from the config element with findSubNode.
 */
class XMLToolsTest {

	@Test
	void findsOnlyDirectChildElements() throws Exception {
		String xml = "<config><other><colors id=\"deep\"/></other>text<colors id=\"direct\"/><colors id=\"second\"/></config>";
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		Node config = document.getDocumentElement();
		assertEquals("direct", ((Element) XMLTools.findSubNode("colors", config)).getAttribute("id"));
		assertNull(XMLTools.findSubNode("color", config));
		assertNull(XMLTools.findSubNode("colors", config.getFirstChild().getFirstChild()));
	}
}
