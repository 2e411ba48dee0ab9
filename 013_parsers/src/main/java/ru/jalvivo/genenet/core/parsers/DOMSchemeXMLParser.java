/*
 * Builds an IScheme model from a scheme XML file or from a DOM document that is already loaded.
 * Both parse methods run the same fixed order: header fields go onto the scheme, then the object
 * tree under the first "objects" element, then the links, and finally SchemeNormalizer rewrites
 * the coordinates. Links come after objects because each link looks up its source element in the
 * scheme by id. parseObjects walks direct children by tag name and hands each one to parseElement,
 * whose type-specific builders fill attributes that are mostly keyed with an "attribute*" prefix,
 * and it recurses into compartments. Most builders also collect nested over-system objects,
 * register them with the Araneus scheme service and record their ids on the element. Most failures
 * are printed and swallowed, so callers can get partly filled elements or an empty scheme instead
 * of an exception.
 */
package ru.jalvivo.genenet.core.parsers;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.draw2d.geometry.Point;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.model.ILinkElement;
import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.model.ISchemeParser;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.core.utils.Config;

/**
 * Both fields are overwritten at the start of every parse call, so they reflect only the most
 * recent parse.
 */
public class DOMSchemeXMLParser implements ISchemeParser {

	/**
	 * Document element of the last parsed document; both parse methods set it before any of the
	 * tree walks begin.
	 */
	private Element DOMroot;
	/**
	 * Scheme under construction; after normalization it holds the object returned by
	 * SchemeNormalizer, which is also what parse returns.
	 */
	private IScheme scheme;

	/**
	 * Builds a cell over-system object. Unlike the drawable types, it takes attribute*id straight
	 * from the XML "id" attribute, carries no position and is flagged with attribute*oversystem.
	 */
	private ISchemeElement parseCell(Element treeElement) {
		// The element is created before the try, so the builder returns a non-null element even
		// when every attribute step fails.
		ISchemeElement element = Utils.getDataModel()
				.createSchemeElement();
		try {
			IAttribute attr = null;
			attr = Utils.getDataModel().createAttribute("attribute*id",
					treeElement.getAttribute("id"));
			element.addAttribute("attribute*id", attr);
			attr = Utils.getDataModel().createAttribute("attribute*type","cell");
			element.addAttribute("attribute*type", attr);
			attr = Utils.getDataModel().createAttribute("attribute*finalized",
					"true");
			element.addAttribute("attribute*finalized", attr);
			attr = Utils.getDataModel().createAttribute("short name",
					getProperty(treeElement, "sn"));
			element.addAttribute("short name", attr);
			attr = Utils.getDataModel().createAttribute("de",
					getProperty(treeElement, "de"));
			element.addAttribute("de", attr);
			attr = Utils.getDataModel().createAttribute("attribute*oversystem","true");
			element.addAttribute("attribute*oversystem", attr);
			// The descendant search means over-system objects nested at any depth under the cell
			// are registered with the scheme service before their ids are copied onto this cell.
			Map<String,ISchemeElement> systemObjects = parseOverSystemObjects(treeElement);
			Araneus.getInstance().getSchemeService().addSystemElements(systemObjects);
			// attr is passed only as a scratch variable; addReferenceObjects reassigns its own
			// copy of the reference, so the caller's attr still refers to the oversystem
			// attribute.
			addReferenceObjects(systemObjects,attr,element);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return element;
	}

	/**
	 * Builds a compartment, the only type that parseObjects recurses into. Its XML "id" becomes
	 * attribute*localid, and parseElement adds attribute*id afterwards from the nested "object"
	 * tag. Position comes from the direct x and y children and size from the direct width and
	 * height children, with each helper called once per coordinate.
	 */
	private ISchemeElement parseCompartment(Element treeElement) {
		ISchemeElement element = Utils.getDataModel()
				.createSchemeElement();
		try {
			IAttribute attr = null;
			attr = Utils.getDataModel().createAttribute("attribute*localid",
					treeElement.getAttribute("id"));
			element.addAttribute("attribute*localid", attr);
			attr = Utils.getDataModel().createAttribute("attribute*type",
					"compartment");
			element.addAttribute("attribute*type", attr);
			attr = Utils.getDataModel().createAttribute("attribute*x",
					getPosition(treeElement).x);
			element.addAttribute("attribute*x", attr);
			attr = Utils.getDataModel().createAttribute("attribute*y",
					getPosition(treeElement).y);
			element.addAttribute("attribute*y", attr);
			attr = Utils.getDataModel().createAttribute("attribute*width",
					getSize(treeElement).width);
			element.addAttribute("attribute*width", attr);
			attr = Utils.getDataModel().createAttribute("attribute*height",
					getSize(treeElement).height);
			element.addAttribute("attribute*height", attr);
			// Both name and short name are read from the "ac" tag, so they start out equal.
			attr = Utils.getDataModel().createAttribute("name",
					getProperty(treeElement, "ac"));
			element.addAttribute("name", attr);
			attr = Utils.getDataModel().createAttribute("short name",
					getProperty(treeElement, "ac"));
			element.addAttribute("short name", attr);
			// Shape is read from the "nm" tag and mapped by getShape, which defaults to
			// "rectangle".
			attr = Utils.getDataModel().createAttribute("shape",
					getShape(treeElement, "nm"));
			element.addAttribute("shape", attr);
			attr = Utils.getDataModel().createAttribute("attribute*resizeable",
					true);
			element.addAttribute("attribute*resizeable", attr);
			// getComColor returns "" when no direct child has the tag, and that empty string is
			// what Config is then asked to resolve.
			attr = Utils.getDataModel().createAttribute("attribute*colorback",
					Config.getConfig().getColor(
							getComColor(treeElement, "color")));
			element.addAttribute("attribute*colorback", attr);
			attr = Utils.getDataModel().createAttribute("attribute*colorborder",
					Config.getConfig().getColor(
							getComColor(treeElement, "bordercolor")));
			element.addAttribute("attribute*colorborder", attr);
			// Collects every "dt" descendant into one attribute, with one sub-attribute per date
			// it can parse.
			attr = getMultiProperty("date", treeElement, "dt");
			element.addAttribute("date", attr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return element;
	}

	/**
	 * Builds a gene with local id, position, name and short name. Over-system objects from its
	 * subtree are registered between the name and short-name steps, so a failure there leaves the
	 * gene without short name, dates or finalized flag.
	 */
	private ISchemeElement parseGene(Element treeElement) {
		ISchemeElement element = Utils.getDataModel()
				.createSchemeElement();
		System.out.println(treeElement.getNodeName());
		try {
			System.out.println(treeElement.getNodeName());
			IAttribute attr = null;
			attr = Utils.getDataModel().createAttribute("attribute*localid",
					treeElement.getAttribute("id"));
			element.addAttribute("attribute*localid", attr);
			attr = Utils.getDataModel().createAttribute("attribute*type",
					"gene");
			element.addAttribute("attribute*type", attr);
			attr = Utils.getDataModel().createAttribute("attribute*x",
					getPosition(treeElement).x);
			element.addAttribute("attribute*x", attr);
			attr = Utils.getDataModel().createAttribute("attribute*y",
					getPosition(treeElement).y);
			element.addAttribute("attribute*y", attr);
			attr = Utils.getDataModel().createAttribute("name",
					getProperty(treeElement, "nm"));
			element.addAttribute("name", attr);
			Map<String,ISchemeElement> systemObjects = parseOverSystemObjects(treeElement);
			Araneus.getInstance().getSchemeService().addSystemElements(systemObjects);
			addReferenceObjects(systemObjects,attr,element);
			attr = Utils.getDataModel().createAttribute("short name",
					getProperty(treeElement, "sn"));
			element.addAttribute("short name", attr);
			attr = getMultiProperty("date", treeElement, "dt");
			element.addAttribute("date", attr);
			attr = Utils.getDataModel().createAttribute("attribute*finalized",
					"true");
			element.addAttribute("attribute*finalized", attr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return element;
	}

	/**
	 * Builds a journal over-system object from its XML "id" and its "nm" tag; unlike most builders
	 * it does not search its own subtree for further over-system objects.
	 */
	private ISchemeElement parseJournal(Element treeElement) {
		ISchemeElement element = Utils.getDataModel()
				.createSchemeElement();
		try {
			IAttribute attr = null;
			attr = Utils.getDataModel().createAttribute("attribute*id",
					treeElement.getAttribute("id"));
			element.addAttribute("attribute*id", attr);
			attr = Utils.getDataModel().createAttribute("attribute*type","journal");
			element.addAttribute("attribute*type", attr);
			attr = Utils.getDataModel().createAttribute("attribute*finalized","true");
			element.addAttribute("attribute*finalized", attr);
			attr = Utils.getDataModel().createAttribute("name",
					getProperty(treeElement, "nm"));
			element.addAttribute("name", attr);
			attr = Utils.getDataModel().createAttribute("attribute*oversystem","true");
			element.addAttribute("attribute*oversystem", attr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return element;
	}

	/**
	 * Builds a cofactor over-system object; addReferenceObjects and parseReaction record its
	 * attribute*id under the "cofactor" key of the elements that contain it.
	 */
	private ISchemeElement parseCoFactor(Element treeElement) {
		ISchemeElement element = Utils.getDataModel()
				.createSchemeElement();
		try {
			IAttribute attr = null;
			attr = Utils.getDataModel().createAttribute("attribute*id",treeElement.getAttribute("id"));
			element.addAttribute("attribute*id", attr);
			attr = Utils.getDataModel().createAttribute("attribute*type","cofactor");
			element.addAttribute("attribute*type", attr);
			attr = Utils.getDataModel().createAttribute("attribute*finalized","true");
			element.addAttribute("attribute*finalized", attr);
			attr = Utils.getDataModel().createAttribute("name",getProperty(treeElement, "nm"));
			element.addAttribute("name", attr);
			attr = Utils.getDataModel().createAttribute("short name",getProperty(treeElement, "sn"));
			element.addAttribute("short name", attr);
			attr = getMultiProperty("date", treeElement, "dt");
			element.addAttribute("date", attr);
			attr = Utils.getDataModel().createAttribute("attribute*oversystem","true");
			element.addAttribute("attribute*oversystem", attr);
 		} catch (Exception e) {
			e.printStackTrace();
		}
		return element;
	}
	
	/**
	 * Builds an operon with the same fields as a gene, but it sets the finalized flag before the
	 * names and records over-system references as the last step.
	 */
	private ISchemeElement parseOperon(Element treeElement) {
		ISchemeElement element = Utils.getDataModel()
				.createSchemeElement();
		try {
			IAttribute attr = null;
			attr = Utils.getDataModel().createAttribute("attribute*localid",
					treeElement.getAttribute("id"));
			element.addAttribute("attribute*localid", attr);
			attr = Utils.getDataModel().createAttribute("attribute*type",
					"operon");
			element.addAttribute("attribute*type", attr);
			attr = Utils.getDataModel().createAttribute("attribute*x",
					getPosition(treeElement).x);
			element.addAttribute("attribute*x", attr);
			attr = Utils.getDataModel().createAttribute("attribute*y",
					getPosition(treeElement).y);
			element.addAttribute("attribute*y", attr);
			attr = Utils.getDataModel().createAttribute("attribute*finalized",
					"true");
			element.addAttribute("attribute*finalized", attr);
			attr = Utils.getDataModel().createAttribute("name",
					getProperty(treeElement, "nm"));
			element.addAttribute("name", attr);
			attr = Utils.getDataModel().createAttribute("short name",
					getProperty(treeElement, "sn"));
			element.addAttribute("short name", attr);
			attr = getMultiProperty("date", treeElement, "dt");
			element.addAttribute("date", attr);
			Map<String,ISchemeElement> systemObjects = parseOverSystemObjects(treeElement);
			Araneus.getInstance().getSchemeService().addSystemElements(systemObjects);
			addReferenceObjects(systemObjects,attr,element);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return element;
	}

	/**
	 * Builds a process node with position, names and dates; nested species, references, database
	 * references, journals and cofactors end up as attributes through addReferenceObjects.
	 */
	private ISchemeElement parseProcess(Element treeElement) {
		ISchemeElement element = Utils.getDataModel()
				.createSchemeElement();
		try {
			IAttribute attr = null;
			attr = Utils.getDataModel().createAttribute("attribute*localid",
					treeElement.getAttribute("id"));
			element.addAttribute("attribute*localid", attr);
			attr = Utils.getDataModel().createAttribute("attribute*type",
					"process");
			element.addAttribute("attribute*type", attr);
			attr = Utils.getDataModel().createAttribute("attribute*x",
					getPosition(treeElement).x);
			element.addAttribute("attribute*x", attr);
			attr = Utils.getDataModel().createAttribute("attribute*y",
					getPosition(treeElement).y);
			element.addAttribute("attribute*y", attr);
			attr = Utils.getDataModel().createAttribute("attribute*finalized",
					"true");
			element.addAttribute("attribute*finalized", attr);
			attr = Utils.getDataModel().createAttribute("name",
					getProperty(treeElement, "nm"));
			element.addAttribute("name", attr);
			attr = Utils.getDataModel().createAttribute("short name",
					getProperty(treeElement, "sn"));
			element.addAttribute("short name", attr);
			attr = getMultiProperty("date", treeElement, "dt");
			element.addAttribute("date", attr);
			Map<String,ISchemeElement> systemObjects = parseOverSystemObjects(treeElement);
			Araneus.getInstance().getSchemeService().addSystemElements(systemObjects);
			addReferenceObjects(systemObjects,attr,element);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return element;
	}

	/**
	 * Builds a protein. Besides the names, it copies the single text values of the "sy", "fn",
	 * "mm" and "md" tags; an absent tag yields "no data" from getProperty.
	 */
	private ISchemeElement parseProtein(Element treeElement) {
		ISchemeElement element = Utils.getDataModel()
				.createSchemeElement();
		try {
			IAttribute attr = null;
			attr = Utils.getDataModel().createAttribute("attribute*localid",
					treeElement.getAttribute("id"));
			element.addAttribute("attribute*localid", attr);
			attr = Utils.getDataModel().createAttribute("attribute*type","protein");
			element.addAttribute("attribute*type", attr);
			
			attr = Utils.getDataModel().createAttribute("attribute*x", getPosition(treeElement).x);
			element.addAttribute("attribute*x", attr);
			
			attr = Utils.getDataModel().createAttribute("attribute*y", getPosition(treeElement).y);
			element.addAttribute("attribute*y", attr);
			attr = getMultiProperty("date", treeElement, "dt");
			element.addAttribute("date", attr);
			// Here the synonym is one value from the first "sy" tag, whereas parseSubstance
			// gathers all "sy" tags through getMultiProperty.
			attr = Utils.getDataModel().createAttribute("synonim", getProperty(treeElement, "sy"));
			element.addAttribute("synonim", attr);
			attr = Utils.getDataModel().createAttribute("name", getProperty(treeElement, "nm"));
			element.addAttribute("name", attr);
			attr = Utils.getDataModel().createAttribute("short name",getProperty(treeElement, "sn"));
			element.addAttribute("short name", attr);
			attr = Utils.getDataModel().createAttribute("functional_state",getProperty(treeElement, "fn"));
			element.addAttribute("functional_state", attr);
			attr = Utils.getDataModel().createAttribute("multimerization_state",getProperty(treeElement, "mm"));
			element.addAttribute("multimerization_state", attr);
			attr = Utils.getDataModel().createAttribute("modifications",getProperty(treeElement, "md"));
			element.addAttribute("modifications", attr);
			attr = Utils.getDataModel().createAttribute("attribute*finalized",
					"true");
			element.addAttribute("attribute*finalized", attr);
			
			Map<String,ISchemeElement> systemObjects = parseOverSystemObjects(treeElement);
			Araneus.getInstance().getSchemeService().addSystemElements(systemObjects);
			addReferenceObjects(systemObjects,attr,element);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return element;
	}
	
	/**
	 * Copies the ids of over-system objects onto element, using each object's attribute*type as
	 * the key of the new attribute. Types "species", "reference", "db reference", "journal" and
	 * "cofactor" are recorded; any other type, such as "cell", is registered by the caller but not
	 * recorded here. Iteration follows the HashMap, so the addAttribute calls do not follow
	 * document order, and several objects of one type each call addAttribute with the same key.
	 */
	private void addReferenceObjects(Map<String,ISchemeElement> systemObjects,IAttribute attr, ISchemeElement element){
		for(ISchemeElement sys:systemObjects.values()){
			// These strings match the types set by the over-system builders; "reference" comes
			// from parseReference, which parseOverSystemObjects uses for "ref" tags.
			if(sys.getAttribute("attribute*type").getValue().equals("species")){
				attr = Utils.getDataModel().createAttribute("species",sys.getAttribute("attribute*id").getValue());
				element.addAttribute("species", attr);
			}
			else{
				if(sys.getAttribute("attribute*type").getValue().equals("reference")){
					attr = Utils.getDataModel().createAttribute("reference",sys.getAttribute("attribute*id").getValue());
					element.addAttribute("reference", attr);
				}
				else{
					if(sys.getAttribute("attribute*type").getValue().equals("db reference")){
						attr = Utils.getDataModel().createAttribute("db reference",sys.getAttribute("attribute*id").getValue());
						element.addAttribute("db reference", attr);
					}
					else{
						if(sys.getAttribute("attribute*type").getValue().equals("journal")){
							attr = Utils.getDataModel().createAttribute("journal",sys.getAttribute("attribute*id").getValue());
							element.addAttribute("journal", attr);
						}
						else{
							if(sys.getAttribute("attribute*type").getValue().equals("cofactor")){
								attr = Utils.getDataModel().createAttribute("cofactor",sys.getAttribute("attribute*id").getValue());
								element.addAttribute("cofactor", attr);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds a reaction. Name and short name both come from "nm", and "ef", "at" and "evidence"
	 * are copied as single values.
	 */
	private ISchemeElement parseReaction(Element treeElement) {
		ISchemeElement element = Utils.getDataModel()
				.createSchemeElement();
		try {
			IAttribute attr = null;
			attr = Utils.getDataModel().createAttribute("attribute*localid",
					treeElement.getAttribute("id"));
			element.addAttribute("attribute*localid", attr);
			attr = Utils.getDataModel().createAttribute("attribute*type",
					"reaction");
			element.addAttribute("attribute*type", attr);
			attr = Utils.getDataModel().createAttribute("attribute*x",
					getPosition(treeElement).x);
			element.addAttribute("attribute*x", attr);
			attr = Utils.getDataModel().createAttribute("attribute*y",
					getPosition(treeElement).y);
			element.addAttribute("attribute*y", attr);
			attr = Utils.getDataModel().createAttribute("attribute*finalized",
					"true");
			element.addAttribute("attribute*finalized", attr);
			attr = getMultiProperty("date", treeElement, "dt");
			element.addAttribute("date", attr);
			attr = Utils.getDataModel().createAttribute("ef",getProperty(treeElement, "ef"));
			element.addAttribute("ef", attr);
			attr = Utils.getDataModel().createAttribute("at",getProperty(treeElement, "at"));
			element.addAttribute("at", attr);
			attr = Utils.getDataModel().createAttribute("evidence",getProperty(treeElement, "evidence"));
			element.addAttribute("evidence", attr);
			attr = Utils.getDataModel().createAttribute("name",getProperty(treeElement, "nm"));
			element.addAttribute("name", attr);
			attr = Utils.getDataModel().createAttribute("short name",getProperty(treeElement, "nm"));
			element.addAttribute("short name", attr);
			Map<String,ISchemeElement> systemObjects = parseOverSystemObjects(treeElement);
			Araneus.getInstance().getSchemeService().addSystemElements(systemObjects);
			// Unlike addReferenceObjects, only the references and cofactors found under the
			// reaction are recorded; nested species or database references are still registered
			// with the scheme service by the previous line.
			for(ISchemeElement sys:systemObjects.values()){
				if(sys.getAttribute("attribute*type").getValue().equals("reference")){
					attr = Utils.getDataModel().createAttribute("reference",sys.getAttribute("attribute*id").getValue());
					element.addAttribute("reference", attr);
				}
				else{
					if(sys.getAttribute("attribute*type").getValue().equals("cofactor")){
						attr = Utils.getDataModel().createAttribute("cofactor",sys.getAttribute("attribute*id").getValue());
						element.addAttribute("cofactor", attr);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return element;
	}

	/**
	 * Builds a reference over-system object from "authors", "title", "pages" and "year"; its type
	 * string "reference" is the one addReferenceObjects matches.
	 */
	private ISchemeElement parseReference(Element treeElement) {
		ISchemeElement element = Utils.getDataModel()
				.createSchemeElement();
		try {
			IAttribute attr = null;
			attr = Utils.getDataModel().createAttribute("attribute*id",
					treeElement.getAttribute("id"));
			element.addAttribute("attribute*id", attr);
			attr = Utils.getDataModel().createAttribute("attribute*type",
					"reference");
			element.addAttribute("attribute*type", attr);
			attr = Utils.getDataModel().createAttribute("attribute*finalized",
					"true");
			element.addAttribute("attribute*finalized", attr);
			attr = Utils.getDataModel().createAttribute("authors",
					getProperty(treeElement, "authors"));
			element.addAttribute("authors", attr);
			attr = Utils.getDataModel().createAttribute("title",
					getProperty(treeElement, "title"));
			element.addAttribute("title", attr);
			attr = Utils.getDataModel().createAttribute("pages",
					getProperty(treeElement, "pages"));
			element.addAttribute("pages", attr);
			attr = Utils.getDataModel().createAttribute("year",
					getProperty(treeElement, "year"));
			element.addAttribute("year", attr);
			// A reference may itself contain over-system objects, such as journals, which are
			// registered and then recorded on the reference.
			Map<String,ISchemeElement> systemObjects = parseOverSystemObjects(treeElement);
			Araneus.getInstance().getSchemeService().addSystemElements(systemObjects);
			addReferenceObjects(systemObjects,attr,element);
			attr = Utils.getDataModel().createAttribute("attribute*oversystem","true");
			element.addAttribute("attribute*oversystem", attr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return element;
	}

	/**
	 * Builds an RNA element with local id, position, names, finalized flag and dates, then records
	 * the nested over-system objects.
	 */
	private ISchemeElement parseRNA(Element treeElement) {
		ISchemeElement element = Utils.getDataModel()
				.createSchemeElement();
		try {
			IAttribute attr = null;
			attr = Utils.getDataModel().createAttribute("attribute*localid",
					treeElement.getAttribute("id"));
			element.addAttribute("attribute*localid", attr);
			attr = Utils.getDataModel().createAttribute("attribute*type","rna");
			element.addAttribute("attribute*type", attr);
			attr = Utils.getDataModel().createAttribute("attribute*x",getPosition(treeElement).x);
			element.addAttribute("attribute*x", attr);
			attr = Utils.getDataModel().createAttribute("attribute*y",getPosition(treeElement).y);
			element.addAttribute("attribute*y", attr);
			attr = Utils.getDataModel().createAttribute("name",getProperty(treeElement, "nm"));
			element.addAttribute("name", attr);
			attr = Utils.getDataModel().createAttribute("short name",getProperty(treeElement, "sn"));
			element.addAttribute("short name", attr);
			attr = Utils.getDataModel().createAttribute("attribute*finalized","true");
			element.addAttribute("attribute*finalized", attr);
			attr = getMultiProperty("date", treeElement, "dt");
			element.addAttribute("date", attr);
			Map<String,ISchemeElement> systemObjects = parseOverSystemObjects(treeElement);
			Araneus.getInstance().getSchemeService().addSystemElements(systemObjects);
			addReferenceObjects(systemObjects,attr,element);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return element;
	}

	/**
	 * Builds a species over-system object from the "English", "Latin", "sn" and "taxonomy" tags;
	 * parseOverSystemObjects calls it for every "os" tag.
	 */
	private ISchemeElement parseSpecies(Element treeElement) {
		ISchemeElement element = Utils.getDataModel()
				.createSchemeElement();
		try {
			IAttribute attr = null;
			attr = Utils.getDataModel().createAttribute("attribute*id",
					treeElement.getAttribute("id"));
			element.addAttribute("attribute*id", attr);
			attr = Utils.getDataModel().createAttribute("attribute*type",
					"species");
			element.addAttribute("attribute*type", attr);
			attr = Utils.getDataModel().createAttribute("attribute*finalized",
					"true");
			element.addAttribute("attribute*finalized", attr);
			attr = Utils.getDataModel().createAttribute("english name",
					getProperty(treeElement, "English"));
			element.addAttribute("english name", attr);
			attr = Utils.getDataModel().createAttribute("latin name",
					getProperty(treeElement, "Latin"));
			element.addAttribute("latin name", attr);
			attr = Utils.getDataModel().createAttribute("short name",
					getProperty(treeElement, "sn"));
			element.addAttribute("short name", attr);
			attr = Utils.getDataModel().createAttribute("taxonomy",
					getProperty(treeElement, "taxonomy"));
			element.addAttribute("taxonomy", attr);
			Map<String,ISchemeElement> systemObjects = parseOverSystemObjects(treeElement);
			Araneus.getInstance().getSchemeService().addSystemElements(systemObjects);
			addReferenceObjects(systemObjects,attr,element);
			attr = Utils.getDataModel().createAttribute("attribute*oversystem","true");
			element.addAttribute("attribute*oversystem", attr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return element;
	}

	/**
	 * Builds a substance. Dates and synonyms are both multi-valued, and only the species,
	 * references and database references found underneath are recorded.
	 */
	private ISchemeElement parseSubstance(Element treeElement) {
		ISchemeElement element = Utils.getDataModel()
				.createSchemeElement();
		try {
			IAttribute attr = null;
			attr = Utils.getDataModel().createAttribute("attribute*localid",
					treeElement.getAttribute("id"));
			element.addAttribute("attribute*localid", attr);
			attr = Utils.getDataModel().createAttribute("attribute*type",
					"substance");
			element.addAttribute("attribute*type", attr);
			attr = Utils.getDataModel().createAttribute("attribute*x",
					getPosition(treeElement).x);
			element.addAttribute("attribute*x", attr);
			attr = Utils.getDataModel().createAttribute("attribute*y",
					getPosition(treeElement).y);
			element.addAttribute("attribute*y", attr);
			attr = Utils.getDataModel().createAttribute("attribute*finalized",
					"true");
			element.addAttribute("attribute*finalized", attr);
			attr = Utils.getDataModel().createAttribute("name",
					getProperty(treeElement, "nm"));
			element.addAttribute("name", attr);
			attr = Utils.getDataModel().createAttribute("short name",
					getProperty(treeElement, "sn"));
			element.addAttribute("short name", attr);
			attr = getMultiProperty("date", treeElement, "dt");
			element.addAttribute("date", attr);
			// getMultiProperty keeps only entries that parse as dates, so a synonym survives only
			// if its text before any ";" reads as a date in one of the three accepted patterns.
			attr = getMultiProperty("synonim", treeElement, "sy");
			element.addAttribute("synonim", attr);
			Map<String,ISchemeElement> systemObjects = parseOverSystemObjects(treeElement);
			Araneus.getInstance().getSchemeService().addSystemElements(systemObjects);
			for(ISchemeElement sys:systemObjects.values()){
				if(sys.getAttribute("attribute*type").getValue().equals("species")){
					attr = Utils.getDataModel().createAttribute("species",sys.getAttribute("attribute*id").getValue());
					element.addAttribute("species", attr);
				}
				else{
					if(sys.getAttribute("attribute*type").getValue().equals("reference")){
						attr = Utils.getDataModel().createAttribute("reference",sys.getAttribute("attribute*id").getValue());
						element.addAttribute("reference", attr);
					}
					else{
						if(sys.getAttribute("attribute*type").getValue().equals("db reference")){
							attr = Utils.getDataModel().createAttribute("db reference",sys.getAttribute("attribute*id").getValue());
							element.addAttribute("db reference", attr);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return element;
	}

	/**
	 * Returns the text of the first direct child named tag, or "" if there is none; unlike
	 * getProperty, it does not search deeper. A child that exists but is empty has no text node,
	 * so the NullPointerException reaches the catch of the calling builder.
	 */
	private String getComColor(Element element, String tag) {
		String name = "";
		NodeList nameList = element.getChildNodes();
		for (int i = 0; i < nameList.getLength(); i++) {
			if (tag.equals(nameList.item(i).getNodeName())) {
				name = ((Text) (nameList.item(i).getFirstChild()))
						.getData();
				break;
			}
		}

		return name;
	}

	/**
	 * Builds one attribute named key, with a sub-attribute for each "tag" descendant whose text
	 * starts with a date. The text before the first ";" loses one trailing "." and is tried
	 * against dd-MMM-yy, dd.MM.yy and dd.MM.yyyy in that order, with English month names. The
	 * first pattern that parses gives a yyyy.MM.dd key, and the whole original text becomes the
	 * value. For example, "12.04.2005." becomes "12.04.2005", which the second pattern already
	 * accepts because a yy field with four digits is read literally, so the key is "2005.04.12".
	 */
	private IAttribute getMultiProperty(Object key, Element element,
			String tag)  {
		IAttribute attr = Utils.getDataModel().createAttribute(key);
		NodeList nameList = element.getElementsByTagName(tag);
		Locale locale = Locale.ENGLISH;
		SimpleDateFormat firstFormatter = new SimpleDateFormat("dd-MMM-yy",locale);
		SimpleDateFormat secondFormatter = new SimpleDateFormat("dd.MM.yy",locale);
		SimpleDateFormat thirdFormatter = new SimpleDateFormat("dd.MM.yyyy",locale);
		try{
		for (int i = 0; i < nameList.getLength(); i++) {
			// An element with no child text makes this line throw outside the inner handlers; the
			// outer catch then ends the loop and returns the entries gathered so far.
			String name = ((Text) (nameList.item(i).getFirstChild())).getData();
			IAttribute sub = Utils.getDataModel().createAttribute("",name);
			try{
				Date date = null;
				// split always yields at least one element, so empty text gives an empty
				// dateString, which then fails all three patterns.
				String dateString = name.split(";")[0]; 	
				// Only one trailing dot is removed, so "05-Mar-07." becomes "05-Mar-07".
				if(dateString.endsWith(".")) dateString = dateString.substring(0,dateString.length()-1);
				try{
					date = firstFormatter.parse(dateString);
					DateFormat df = new SimpleDateFormat("yyyy.MM.dd");
					sub = Utils.getDataModel().createAttribute(df.format(date),name);
					attr.addSubAttribute(sub);
					// continue skips the remaining patterns once one has matched, so each text
					// adds at most one sub-attribute.
					continue;
				}
				catch(Exception e){
				}
				try{
					date = secondFormatter.parse(dateString);
					DateFormat df = new SimpleDateFormat("yyyy.MM.dd");
					sub = Utils.getDataModel().createAttribute(df.format(date),name);
					attr.addSubAttribute(sub);
					continue;
				}
				catch(Exception e1){
				}
				
				try{
					date = thirdFormatter.parse(dateString);
					DateFormat df = new SimpleDateFormat("yyyy.MM.dd");
					sub = Utils.getDataModel().createAttribute(df.format(date),name);
					attr.addSubAttribute(sub);
					continue;
				}
				catch(Exception e2){
					
					// Only a failure of the last pattern is printed; text like that adds no
					// sub-attribute at all.
					e2.printStackTrace();
				}
				}
				catch(Exception e){
				}
		}
		return attr;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return attr;
	}

	/**
	 * Reads the direct children x and y as doubles. A missing one stays 0, and a later duplicate
	 * overwrites an earlier one. A malformed number throws NumberFormatException to the calling
	 * builder, because nothing here catches it.
	 */
	private Point getPosition(Element element) {
		double X = 0;
		double Y = 0;
		NodeList properties = element.getChildNodes();
		for (int i = 0; i < properties.getLength(); i++) {
			if (properties.item(i).getNodeName().equals("x")) {
				X = Double.parseDouble(properties.item(i).getTextContent());

			} else if (properties.item(i).getNodeName().equals("y")) {
				Y = Double.parseDouble(properties.item(i).getTextContent());
			}
		}
		return new Point(X, Y);
	}

	/**
	 * Returns the text of the first tag element in document order anywhere below element, not only
	 * among its direct children, so a missing property of the element itself can be filled from a
	 * nested object's tag of the same name. No match, an empty tag or a first child that is not
	 * text all yield "no data".
	 */
	private String getProperty(Element element, String tag) {
		String value = "";
		NodeList values = element.getElementsByTagName(tag);
		try {
			value = ((Text) (values.item(0).getFirstChild()))
					.getData();
		} catch (Exception e) {
			return "no data";
		}
		return value;
	}


	private ArrayList<String> getProperties(Element element, String tag) {
		ArrayList<String> result = new ArrayList<String>();
		return result;
	}

	/**
	 * Maps a first tag value of "oval" to "ellipse" and "rounded_rect" to "roundedrectangle", and
	 * keeps "rectangle". No match, or a first value that cannot be read, leaves the default
	 * "rectangle".
	 */
	private String getShape(Element element, String tag) {
		String result = "rectangle";
		NodeList values = element.getElementsByTagName(tag);
		try {
			result = ((Text) (values.item(0).getFirstChild()))
					.getData();
			if (result.equals("oval"))
				result = "ellipse";
			else if (result.equals("rounded_rect"))
				result = "roundedrectangle";
			else if (result.equals("rectangle"))
				result = "rectangle";
			else {
				// For any other first value, the last match is tried with the same mapping and
				// falls back to "rectangle"; with a single match the last is the first, so an
				// unknown value becomes "rectangle". If reading the last match throws, the
				// unmapped first value is returned.
				try {
					result = ((Text) (values.item(values.getLength() - 1)
							.getFirstChild())).getData();
					if (result.equals("oval"))
						result = "ellipse";
					else if (result.equals("rounded_rect"))
						result = "roundedrectangle";
					else if (result.equals("rectangle"))
						result = "rectangle";
					else
						result = "rectangle";
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Reads the direct children width and height and rounds each float to the nearest int, so
	 * "12.5" gives 13 and "12.4" gives 12; a missing child stays 0. A malformed number silently
	 * stops the loop, keeping the values read before it and 0 for the rest.
	 */
	private Dimension getSize(Element element) {
		int width = 0;
		int height = 0;
		NodeList properties = element.getChildNodes();
		try {
			for (int i = 0; i < properties.getLength(); i++) {
				if (properties.item(i).getNodeName().equals("height")) {
					height = Math.round(Float.parseFloat(properties.item(i)
							.getTextContent()));

				} else if (properties.item(i).getNodeName().equals("width")) {
					width = Math.round(Float.parseFloat(properties.item(i)
							.getTextContent()));
				}
			}
		} catch (Exception e) {
		}
		return new Dimension(width, height);
	}

	/**
	 * Reads the file at path, parses it with DOM and builds the scheme in header, objects, links
	 * order. Links must come after objects because parseLinks resolves each link's source through
	 * scheme.findElement. Any failure is printed, and the scheme built so far is returned,
	 * possibly empty and without normalization or setXML.
	 */
	public IScheme parse(String path) {
		// A new scheme is assigned before the file is opened, so a missing file yields an empty
		// scheme rather than null.
		scheme = Utils.getDataModel().createScheme();
		FileInputStream is = null;
		try {
			is = new FileInputStream(new File(path));
			InputSource data = new InputSource(is);
			// The features are set on the factory before newDocumentBuilder, because a builder
			// takes the factory's configuration when it is created. A factory that does not
			// recognize a feature throws ParserConfigurationException, which is caught below and
			// leaves the scheme empty.
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// keep external entities and DTDs from being resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(data);
			// The root is taken as the document element, so a doctype, comment or processing
			// instruction before the root element is skipped.
			DOMroot = document.getDocumentElement();
			parseHeader(DOMroot, scheme);
			parseObjects(DOMroot, scheme);
			parseLinks(DOMroot, scheme);
			// Normalization replaces the scheme reference with the returned object, and setXML is
			// then called on that object so it keeps the source document.
			scheme = SchemeNormalizer.NormalizeCoordinates(scheme);
			scheme.setXML(document);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed on every path, including parse failures; a failure to close it
			// is only printed.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return scheme;
	}

	/**
	 * Copies root-level fields straight into the scheme as attribute values, with the root "id"
	 * attribute upper-cased into attribute*globalid. The other fields come from getProperty, which
	 * takes the first tag anywhere in the document, so a root without its own "x" receives the
	 * first "x" found below it, for instance an object's position.
	 */
	void parseHeader(Element treeElement, IScheme scheme) {
		scheme.addAttribute("attribute*globalid", treeElement.getAttribute("id").toUpperCase());
		scheme
				.addAttribute("attribute*name", getProperty(treeElement, "name"));
		scheme.addAttribute("attribute*ac", getProperty(treeElement, "ac"));
		scheme.addAttribute("attribute*description", getProperty(treeElement, "de"));
		scheme.addAttribute("attribute*old position x", getProperty(treeElement, "x"));
		scheme.addAttribute("attribute*old position y", getProperty(treeElement, "y"));
		scheme.addAttribute("date", getProperty(treeElement, "dt"));

	}


	/**
	 * Builds one link element for each "link" tag under the first "links" element; a null scheme,
	 * or a document with no "links", adds nothing.
	 */
	void parseLinks(Element DOMParentElement, IScheme scheme) {
		if (scheme instanceof IScheme) {

			NodeList objects = DOMParentElement.getElementsByTagName("links");
	
			Element object = (Element) objects.item(0);

			if (object == null)
				return;
			// getElementsByTagName also returns nested "link" tags at any depth under that
			// element.
			NodeList children = object.getElementsByTagName("link");
			// links

			for (int i = 0; i < children.getLength(); i++) {
				Element linkTag = (Element) children.item(i);
				linkTag.getNodeName();
				ILinkElement link = Utils.getDataModel().createLinkElement();
				IAttribute attr = null;
				attr = Utils.getDataModel().createAttribute("attribute*id",linkTag.getAttribute("id"));
				link.addAttribute("attribute*id", attr);
				String sourceID = linkTag.getAttribute("source");
				// If the source element or its type cannot be read, the check below throws and the
				// error is printed; the link is still added with source and target, but without
				// property or parent id.
				ISchemeElement sourceElement = scheme.findElement(sourceID);
				String targetID = linkTag.getAttribute("target");
				scheme.findElement(targetID);

				
				try {
					// The reaction end becomes the parent. A link from a reaction is "out" with
					// the source as parent, and any other link is "in" with its target as parent,
					// so a link from a protein to a reaction gets "in" and the reaction's id.
					if (sourceElement.getAttribute("attribute*type").getValue().equals("reaction")) {
						link.addAttribute("attribute*property", Utils
									.getDataModel().createAttribute(
											"attribute*property", "out"));
						link.addAttribute("attribute*parentid", Utils
									.getDataModel().createAttribute(
											"attribute*parentid", sourceID));

					} else {
							link.addAttribute("attribute*property", Utils
									.getDataModel().createAttribute(
											"attribute*property", "in"));
							link.addAttribute("attribute*parentid", Utils
									.getDataModel().createAttribute(
											"attribute*parentid", targetID));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				attr = Utils.getDataModel().createAttribute("attribute*source",sourceID);
				link.addAttribute("attribute*source", attr);
				attr = Utils.getDataModel().createAttribute("attribute*target",targetID);
				link.addAttribute("attribute*target", attr);

				// Links are keyed by their XML "id" attribute.
				scheme.addLinkElement(linkTag.getAttribute("id"),link);
			}
			return;
		}
	}

	/**
	 * Adds the recognized children of the first "objects" element under DOMParentElement to
	 * source, which is either the scheme or a compartment element. Each child gets
	 * attribute*parentid: "root" at top level, or the compartment's local id below it.
	 * Compartments recurse with themselves as the new source, so nesting of any depth is mirrored
	 * in the model.
	 */
	void parseObjects(Element DOMParentElement, Object source) {
		if (source instanceof IScheme) {
			ISchemeElement e;
			NodeList objects = DOMParentElement.getElementsByTagName("objects");
			// getElementsByTagName searches all descendants, so item(0) is the first "objects"
			// element in document order at any depth; if there is none, the call does nothing.
			Element object = (Element) objects.item(0);
			if (object == null)
				return;
			// One attribute instance is shared by every top-level child rather than created per
			// child.
			IAttribute attrID = Utils.getDataModel().createAttribute("attribute*parentid","root");
			// Only direct children are examined; text nodes and unknown tags match no branch and
			// are skipped.
			NodeList children = object.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				String nodename = children.item(i).getNodeName();
				if (nodename.equals("compartment")) {
					// Each child is stored under its XML "id" attribute, and a compartment is
					// stored before its own children are read.
					e = parseElement("compartment",(Element) children.item(i));
					e.addAttribute("attribute*parentid", attrID);
					((IScheme)source).addSchemeElement(((Element) children.item(i)).getAttribute("id"),e);
					// The recursive call receives the compartment element itself, so its children
					// go into the compartment rather than the scheme.
					parseObjects((Element) children.item(i), e);
				} else if (nodename.equals("protein")) {
					e =  parseElement("protein",(Element) children.item(i));
					e.addAttribute("attribute*parentid", attrID);
					((IScheme)source).addSchemeElement(((Element) children.item(i)).getAttribute("id"),e);
				} else if (nodename.equals("gene")) {
					e = parseElement("gene",(Element) children.item(i));
					e.addAttribute("attribute*parentid", attrID);
					((IScheme)source).addSchemeElement(((Element) children.item(i)).getAttribute("id"),e);
				} else if (nodename.equals("substance")) {
					e = parseElement("substance",(Element) children.item(i));
					e.addAttribute("attribute*parentid", attrID);
					((IScheme)source).addSchemeElement(((Element) children.item(i)).getAttribute("id"),e);
				} else if (nodename.equals("process")) {
					e = parseElement("process",(Element) children.item(i));
					e.addAttribute("attribute*parentid", attrID);
					((IScheme)source).addSchemeElement(((Element) children.item(i)).getAttribute("id"),e);
				} else if (nodename.equals("rna")) {
					e = parseElement("rna",(Element) children.item(i));
					e.addAttribute("attribute*parentid", attrID);
					((IScheme)source).addSchemeElement(((Element) children.item(i)).getAttribute("id"),e);
				} else if (nodename.equals("operon")) {
					e = parseElement("operon",(Element) children.item(i));
					e.addAttribute("attribute*parentid", attrID);
					((IScheme)source).addSchemeElement(((Element) children.item(i)).getAttribute("id"),e);
				} else if (nodename.equals("reaction")) {
					e = parseElement("reaction",(Element) children.item(i));
					e.addAttribute("attribute*parentid", attrID);
					((IScheme)source).addSchemeElement(((Element) children.item(i)).getAttribute("id"),e);
				}
			}
		} else if (source instanceof ISchemeElement) {
			ISchemeElement e;
			NodeList objects = DOMParentElement.getElementsByTagName("objects");
			Element object = (Element) objects.item(0);

			// The parent id is the compartment's attribute*localid, which parseCompartment sets
			// from the XML "id" attribute.
			String parentID = ((ISchemeElement)source).getAttribute("attribute*localid").getValue().toString();
			IAttribute attrID = Utils.getDataModel().createAttribute("attribute*parentid", parentID);
			if (object == null)
				return;
			NodeList children = object.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				String nodename = children.item(i).getNodeName();
				if (nodename.equals("compartment")) {
					e = parseElement("compartment",(Element) children.item(i));
					e.addAttribute("attribute*parentid", attrID);
					((ISchemeElement)source).addSchemeElement(((Element) children.item(i)).getAttribute("id"),e);
					// Nested compartments recurse again, with the new compartment as source.
					parseObjects((Element) children.item(i), e);

				} else if (nodename.equals("protein")) {
					e = parseElement("protein",(Element) children.item(i));
					e.addAttribute("attribute*parentid", attrID);
					((ISchemeElement)source).addSchemeElement(((Element) children.item(i)).getAttribute("id"),e);
				} else if (nodename.equals("gene")) {
					e = parseElement("gene",(Element) children.item(i));
					e.addAttribute("attribute*parentid", attrID);
					((ISchemeElement)source).addSchemeElement(((Element) children.item(i)).getAttribute("id"),e);
				} else if (nodename.equals("substance")) {
					e = parseElement("substance",(Element) children.item(i));
					e.addAttribute("attribute*parentid", attrID);
					((ISchemeElement)source).addSchemeElement(((Element) children.item(i)).getAttribute("id"),e);
				} else if (nodename.equals("process")) {
					e = parseElement("process",(Element) children.item(i));
					e.addAttribute("attribute*parentid", attrID);
					((ISchemeElement)source).addSchemeElement(((Element) children.item(i)).getAttribute("id"),e);
				} else if (nodename.equals("rna")) {
					e = parseElement("rna",(Element) children.item(i));
					e.addAttribute("attribute*parentid", attrID);
					((ISchemeElement)source).addSchemeElement(((Element) children.item(i)).getAttribute("id"),e);
				} else if (nodename.equals("operon")) {
					e = parseElement("operon",(Element) children.item(i));
					e.addAttribute("attribute*parentid", attrID);
					((ISchemeElement)source).addSchemeElement(((Element) children.item(i)).getAttribute("id"),e);
				} else if (nodename.equals("reaction")) {
					e = parseElement("reaction",(Element) children.item(i));
					e.addAttribute("attribute*parentid", attrID);
					((ISchemeElement)source).addSchemeElement(((Element) children.item(i)).getAttribute("id"),e);
				}
			}
		}
	}

	/**
	 * Collects over-system objects under element into a map keyed by each object's attribute*id.
	 * It searches all descendants for "os", "cell", "ref", "journal", "dbref" and "cofactor" tags,
	 * in that order. A later object with the same id replaces an earlier one, so a cofactor that
	 * shares an id with a species wins. Any exception ends the collection, and the map built so
	 * far is returned.
	 */
	private Map<String, ISchemeElement> parseOverSystemObjects(Element element){
		Map<String, ISchemeElement> result = new HashMap<String, ISchemeElement>();
		try{	
			NodeList values = element.getElementsByTagName("os");
			for(int i=0;i<values.getLength();i++){
				// parseSpecies and parseCell run their own subtree searches, so an object nested
				// inside a species or cell is built in that nested search and again at this level.
				ISchemeElement el = parseSpecies((Element)values.item(i));
				result.put(el.getAttribute("attribute*id").getValue().toString(), el);
			}
			values = element.getElementsByTagName("cell");
			for(int i=0;i<values.getLength();i++){
				ISchemeElement el = parseCell((Element)values.item(i));
				result.put(el.getAttribute("attribute*id").getValue().toString(), el);
			}
			values = element.getElementsByTagName("ref");
			for(int i=0;i<values.getLength();i++){
				ISchemeElement el = parseReference((Element)values.item(i));
				result.put(el.getAttribute("attribute*id").getValue().toString(), el);
			}
			values = element.getElementsByTagName("journal");
			for(int i=0;i<values.getLength();i++){
				ISchemeElement el = parseJournal((Element)values.item(i));
				result.put(el.getAttribute("attribute*id").getValue().toString(), el);
			}
			values = element.getElementsByTagName("dbref");
			for(int i=0;i<values.getLength();i++){
				ISchemeElement el = parseDBReference((Element)values.item(i));
				result.put(el.getAttribute("attribute*id").getValue().toString(), el);
			}
			values = element.getElementsByTagName("cofactor");
			for(int i=0;i<values.getLength();i++){
				ISchemeElement el = parseCoFactor((Element)values.item(i));
				result.put(el.getAttribute("attribute*id").getValue().toString(), el);
			}
			return result;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Builds a database reference whose attribute*id joins the "name", "id" and "ac" tag texts
	 * with underscores, so "X1", "42" and "P1" give "X1_42_P1". Missing tags contribute "no data",
	 * so two references that lack all three share the id "no data_no data_no data", and the later
	 * one replaces the earlier in parseOverSystemObjects.
	 */
	private ISchemeElement parseDBReference(Element treeElement) {
		ISchemeElement element = Utils.getDataModel()
				.createSchemeElement();
		try {
			IAttribute attr = null;
			attr = Utils.getDataModel().createAttribute("attribute*id",
					getProperty(treeElement, "name")+"_"+getProperty(treeElement, "id")+"_"+getProperty(treeElement, "ac"));
			element.addAttribute("attribute*id", attr);
			attr = Utils.getDataModel().createAttribute("attribute*type",
					"db reference");
			element.addAttribute("attribute*type", attr);
			attr = Utils.getDataModel().createAttribute("attribute*finalized",
					"true");
			element.addAttribute("attribute*finalized", attr);
			attr = Utils.getDataModel().createAttribute("name",
					getProperty(treeElement, "name"));
			element.addAttribute("name", attr);
			attr = Utils.getDataModel().createAttribute("ac",
					getProperty(treeElement, "ac"));
			element.addAttribute("ac", attr);
			attr = Utils.getDataModel().createAttribute("id",
					getProperty(treeElement, "id"));
			element.addAttribute("id", attr);
			attr = Utils.getDataModel().createAttribute("attribute*oversystem","true");
			element.addAttribute("attribute*oversystem", attr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return element;
	}

	/**
	 * Builds the scheme from a document that is already loaded, with the same steps as the file
	 * variant, but it neither catches exceptions nor calls setXML.
	 */
	public IScheme parse(Document document) {
		scheme = Utils.getDataModel().createScheme();
		DOMroot = document.getDocumentElement();
		parseHeader(DOMroot, scheme);
		parseObjects(DOMroot, scheme);
		parseLinks(DOMroot, scheme);
		scheme = SchemeNormalizer.NormalizeCoordinates(scheme);
		return scheme;
	}

	/**
	 * Dispatches on type to the matching builder, then sets attribute*id. When element is an
	 * "object" tag, its own "id" is used; otherwise, unless it is "links", the id comes from the
	 * first "object" descendant. An element with no "object" descendant, or a type that matches no
	 * builder, makes this step throw NullPointerException to the caller.
	 */
	public ISchemeElement parseElement(String type,Element element) {
		System.out.println("parse "+type);
			ISchemeElement e = null;
			if (type.equals("compartment")) {
				e = parseCompartment(element);
			} else if (type.equals("protein")) {
				e = parseProtein(element);
			} else if (type.equals("gene")) {
				e = parseGene(element);
			} else if (type.equals("substance")) {
				e = parseSubstance(element);
			} else if (type.equals("process")) {
				e = parseProcess(element);
			} else if (type.equals("rna")) {
				e = parseRNA(element);
			} else if (type.equals("operon")) {
				e = parseOperon(element);
			} else if (type.equals("reaction")) {
				e = parseReaction(element);
			} else if (type.equals("species")||type.equals("os")) {
				e = parseSpecies(element);
			}  else if (type.equals("ref")||type.equals("reference")) {
				e = parseRef(element);
			} else if (type.equals("journal")) {
				e = parseJournal(element);
			} else if (type.equals("cofactor")) {
				e = parseCoFactor(element);
			}

			System.out.println("__ OBJECT __  "+element.getNodeName());
			if (element.getNodeName().equals("object")) {
				IAttribute attr = Utils.getDataModel().createAttribute("attribute*id",element.getAttribute("id"));
				e.addAttribute("attribute*id", attr);
			} else if(!element.getNodeName().equals("links")){			
				// The first "object" descendant in document order is used, which may belong to a
				// nested object if the element has none of its own before it.
				IAttribute attr = Utils.getDataModel().createAttribute("attribute*id",((Element) element.getElementsByTagName("object").item(0)).getAttribute("id"));
				e.addAttribute("attribute*id", attr);
			}
			System.out.println("ADDED ELEMENT "+e.getAttributes());
			return e;
	}
	
	/**
	 * Builds an element of type "ref" from "title", "authors", "volume" and "year"; parseElement
	 * uses it for both the "ref" and "reference" types, while parseOverSystemObjects uses
	 * parseReference instead.
	 */
	private ISchemeElement parseRef(Element treeElement) {
		ISchemeElement element = Utils.getDataModel()
				.createSchemeElement();
		try {
			IAttribute attr = null;
			attr = Utils.getDataModel().createAttribute("attribute*id",treeElement.getAttribute("id"));
			element.addAttribute("attribute*id", attr);
			attr = Utils.getDataModel().createAttribute("attribute*type",
					"ref");
			element.addAttribute("attribute*type", attr);
			attr = Utils.getDataModel().createAttribute("attribute*finalized",
					"true");
			element.addAttribute("attribute*finalized", attr);
			attr = Utils.getDataModel().createAttribute("title",
					getProperty(treeElement, "title"));
			element.addAttribute("title", attr);
			attr = Utils.getDataModel().createAttribute("authors",
					getProperty(treeElement, "authors"));
			element.addAttribute("authors", attr);
			attr = Utils.getDataModel().createAttribute("volume",
					getProperty(treeElement, "volume"));
			element.addAttribute("volume", attr);
			attr = Utils.getDataModel().createAttribute("year",
					getProperty(treeElement, "year"));
			element.addAttribute("year", attr);
			parseOverSystemObjects(treeElement);
			attr = Utils.getDataModel().createAttribute("attribute*oversystem","true");
			element.addAttribute("attribute*oversystem", attr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return element;
	}
	
	/**
	 * Builds an element through parseElement, then overwrites its attribute*id with identificator
	 * and its attribute*type with elementTypeName. elementTypeName must be a type that
	 * parseElement recognizes, or no element is built to add them to.
	 */
	public ISchemeElement parseLink(String elementTypeName,String identificator,Element link){
		ISchemeElement element = parseElement(elementTypeName,link);
		IAttribute attr = null;
		attr = Utils.getDataModel().createAttribute("attribute*id",identificator);
		element.addAttribute("attribute*id", attr);
		attr = Utils.getDataModel().createAttribute("attribute*type",
				elementTypeName);
		element.addAttribute("attribute*type", attr);
		return element;
	}
	
}
