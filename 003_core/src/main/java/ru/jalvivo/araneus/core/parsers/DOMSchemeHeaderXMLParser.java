/*
 * Reads a scheme XML file into a DOM tree and copies the root's direct child elements into a new
 * scheme as attributes, keyed by element name, with each element's leading text as the value. The
 * public parseHeader(String) creates the scheme through the scheme service, parses the file, then
 * hands the document element to the private overload, which fills the scheme. The fields keep the
 * last root and scheme between calls.
 */
package ru.jalvivo.araneus.core.parsers;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.services.Araneus;

public class DOMSchemeHeaderXMLParser {

	private Element DOMroot;
	private IScheme scheme;
	
	/**
	 * Returns the text of the node's first child, or an empty string when there is no first child
	 * or it is not a text node, because any exception from the lookup or cast is swallowed;
	 * propertyType is not read.
	 */
	private String getProperty(Node DOMNode, String propertyType)
	{
		String text = "";
		try {
			text = ((Text) DOMNode.getFirstChild()).getData();
		} catch (Exception e) {	}
		return text;
	}
	
	private void parseHeader(Element DOMParentElement, IScheme scheme)
	{
		NodeList objects = DOMParentElement.getChildNodes();
		for (int i = 0; i < objects.getLength();i++)
		{
			String name = objects.item(i).getNodeName();
			if(name!="#text")
			{
				// Children named objects or links are skipped, so only header fields become
				// attributes; a name that appears twice is passed to addAttribute twice.
				if(name != "objects" && name != "links")
				{
					scheme.addAttribute(name,getProperty(objects.item(i),objects.item(i).getNodeName()));
				}
			}
		}		
	}

	public IScheme parseHeader(String path) throws FileNotFoundException, IOException, SAXException, ParserConfigurationException 
	{
		scheme = Araneus.getInstance().getSchemeService().createScheme();
		FileInputStream is = new FileInputStream(path);
		Document document;
		try {
			InputSource data = new InputSource(is);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities from scheme files
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder =factory.newDocumentBuilder();
			document = builder.parse(data);
		} finally {
			// The stream is closed even when parsing throws, and the exception still reaches the
			// caller.
			is.close();
		}
		// The root is the document element; leading comments or processing instructions are
		// skipped.
		DOMroot = document.getDocumentElement();
		parseHeader(DOMroot,scheme);
		return scheme;
	}
}
