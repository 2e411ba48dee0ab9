/*
 * Loads an ontology from its directory under the configured ontologies path. It first reads
 * ".info.xml" for the system flag. Then for each ".graph" file it parses the graph document and
 * the matching ".param" document into one element. It renders that element's icon at 24 pixels and
 * scales it to 16, 32 and 48, then registers the element by name. One factory, with external
 * entities and external DTD loading turned off, serves all files. The same three handlers are
 * reused across files. Parse errors are printed, and the loop carries on.
 */
package ru.jalvivo.araneus.model.ontology.parser;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.eclipse.swt.graphics.Image;
import org.xml.sax.SAXException;

import ru.jalvivo.araneus.core.ontology.IOntology;
import ru.jalvivo.araneus.core.ontology.IOntologyParser;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.model.ontology.data.Ontology;

public class SAXOntologyParser implements IOntologyParser {

	/**
	 * Replaced with a new Ontology on every getOntology call.
	 */
	private IOntology result = null;

	public SAXOntologyParser() {
		super();
	}

	@Override
	public IOntology getOntology(String ontologyID) {
		// Each call reads the directory from disk again.
		parse(ontologyID);
		return this.result;
	}

	private void parse(String ontologyID) {
		// ontology parsing
		this.result = new Ontology();
		SAXGraphicsDomainHandler graphHandler = new SAXGraphicsDomainHandler();
		SAXParametersOntologyHandler paramHandler = new SAXParametersOntologyHandler();
		SAXOntologyHandler settingsHandler = new SAXOntologyHandler();

		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			// If a feature is not supported, the error is printed and parsing proceeds with the
			// factory's defaults.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException | SAXException e) {
			e.printStackTrace();
		}
		String dirPath = Araneus.getInstance().getSettingsService().getOntologiesPath() + ontologyID;
		File dir = new File(dirPath);
		String[] childrenUncut = dir.list();
		// File.list gives null when the path is not a readable directory. An empty array then
		// means no elements are loaded.
		if (childrenUncut == null) {
			childrenUncut = new String[0];
		}
		Vector<String> childrenVector = new Vector<String>();
		String settingsFile = dirPath + File.separator + ".info" + ".xml";
		try {
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse("file:///" + settingsFile.replace(File.separatorChar, '/'), settingsHandler);
			this.result.setSystem(settingsHandler.getSystem());
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		} catch (SAXException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		for (String fileName : childrenUncut) {
			// element names are the file names cut before ".graph"
			int index = fileName.lastIndexOf(".graph");
			if (-1 != index) {
				childrenVector.add(fileName.substring(0, index));
			}
		}

		String[] children = childrenVector.toArray(new String[0]);

		if (children != null) {
			for (String fileName : children) {
				try {
					// build path
					SAXParser saxParser = factory.newSAXParser();
					String graphFile = dirPath + File.separator + fileName + ".graph";
					String paramFile = dirPath + File.separator + fileName + ".param";

					System.out.println("PARSED FILE " + "file:///" + graphFile.replace(File.separatorChar, '/'));
					saxParser.parse("file:///" + graphFile.replace(File.separatorChar, '/'), graphHandler);
					// The graph document must be parsed first: the param handler fills in the
					// element that the graph handler just produced.
					paramHandler.setElement(graphHandler.getResult());
					System.out.println("PARSED FILE " + "file:///" + paramFile.replace(File.separatorChar, '/'));
					saxParser.parse("file:///" + paramFile.replace(File.separatorChar, '/'), paramHandler);
					// The element's name is replaced by the file stem, and this name is the key it
					// is registered under below.
					graphHandler.getResult().addAttribute("attribute*name", fileName);
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Icons are built from whatever element the graph handler holds at this point,
				// with 24 pixels as the base size.
				Image srcImage = OntologyIconsBuilder.createImage(graphHandler.getResult(), 24);
				Image image16 = OntologyIconsBuilder.resize(srcImage, 16, 16);// icon_16
				Image image32 = OntologyIconsBuilder.resize(srcImage, 32, 32);
				Image image48 = OntologyIconsBuilder.resize(srcImage, 48, 48);
				try {
					graphHandler.getResult().addAttribute("attribute*image_16", image16);
					graphHandler.getResult().addAttribute("attribute*image_24", srcImage);
					graphHandler.getResult().addAttribute("attribute*image_32", image32);
					graphHandler.getResult().addAttribute("attribute*image_48", image48);
				} catch (Exception e) {
					e.printStackTrace();
					// On failure the four image attributes are set to null, so the keys are still
					// present.
					graphHandler.getResult().addAttribute("attribute*image_16", null);
					graphHandler.getResult().addAttribute("attribute*image_24", null);
					graphHandler.getResult().addAttribute("attribute*image_32", null);
					graphHandler.getResult().addAttribute("attribute*image_48", null);
				}
				this.result.addOntologyElement(graphHandler.getResult().getAttribute("attribute*name").toString(), graphHandler.getResult());
			}
		}

	}
}
