/*
 * Builds DOM fragments that describe a scheme and its elements in a fixed XML vocabulary.
 * createScheme makes the whole document skeleton and stores it on the scheme. createElement and
 * createLink each return a single element: createElement dispatches on the element's type to one
 * private builder per type, and the species/reference children are added through
 * fillSystemObjects. Reaction output also reads the links of the active scheme from the Araneus
 * service, matching them against the reaction ontology's link names. createReactionLinks does the
 * same matching to produce DriverLink pairs.
 */
package ru.jalvivo.genenet.core.parsers;

import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ru.jalvivo.araneus.core.model.ILinkElement;
import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.ontology.IOntologyElement;
import ru.jalvivo.araneus.core.ontology.IOntologyLinkObject;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.core.utils.XMLHelper;

/**
 * Holds no state; every builder method makes its own DocumentBuilder and Document per call, so
 * calls are independent and may come in any order.
 */
public class DOMSchemeXMLBuilder {


	/**
	 * The result is a "diagram" root whose children always come in this order: name, ac, de,
	 * bordercolor, color, nm, height, width, pathways, x, y, objects, links. Only the id, name and
	 * description come from the scheme; the rest are constants, and pathways, objects and links
	 * start empty.
	 */
	public Document createScheme(IScheme scheme) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		// Every later element is created from pDomTree, so the whole skeleton belongs to one
		// document and can be appended without importing.
		Document pDomTree = builder.newDocument();

		Element diagram = pDomTree.createElement("diagram");
		pDomTree.appendChild(diagram);
		
		// The scheme's getAttribute result is passed straight to setAttribute and setTextContent
		// here, unlike the element builders below, which call getValue() first.
		diagram.setAttribute("id", scheme.getAttribute("attribute*globalid"));

		Element name = pDomTree.createElement("name");
		name.setTextContent(scheme.getAttribute("attribute*name"));

		// Fixed shape defaults for the diagram: a "cell" of "rectangle" form, black border, red
		// fill, 1000 by 1000 at origin 0,0.
		Element ac = pDomTree.createElement("ac");
		ac.setTextContent("cell");
		
		Element de = pDomTree.createElement("de");
		de.setTextContent(scheme.getAttribute("attribute*description"));		
		
		Element bordercolor = pDomTree.createElement("bordercolor");
		bordercolor.setTextContent("black");

		Element color = pDomTree.createElement("color");
		color.setTextContent("red");

		Element nm = pDomTree.createElement("nm");
		nm.setTextContent("rectangle");

		Element height = pDomTree.createElement("height");
		height.setTextContent("1000");

		Element width = pDomTree.createElement("width");
		width.setTextContent("1000");

		Element pathways = pDomTree.createElement("pathways");

		Element x = pDomTree.createElement("x");
		x.setTextContent("0");

		Element y = pDomTree.createElement("y");
		y.setTextContent("0");		
		
		Element objects = pDomTree.createElement("objects");
		Element links =pDomTree.createElement("links");
				
		// DOM keeps children in append order, so this sequence fixes the element order of the
		// written XML.
		diagram.appendChild(name);
		diagram.appendChild(ac);
		diagram.appendChild(de);
		diagram.appendChild(bordercolor);
		diagram.appendChild(color);
		diagram.appendChild(nm);
		diagram.appendChild(height);
		diagram.appendChild(width);
		diagram.appendChild(pathways);
		diagram.appendChild(x);
		diagram.appendChild(y);
		diagram.appendChild(objects);
		diagram.appendChild(links);
		
		// The scheme keeps a reference to the same document that is returned, so later changes to
		// either are seen through both.
		scheme.setXML(pDomTree);
		return pDomTree;
		
	}

	/**
	 * The alone flag picks between two forms for most types: a placement form with local id and
	 * coordinates, or a standalone "object" form with names and species/reference children. The
	 * update flag is passed on only to the reaction builder.
	 */
	public Element createElement(ISchemeElement element,
			Boolean alone, Boolean update) {
		Element result = null;
		// Type matching is case-insensitive here, so "Protein" and "PROTEIN" both reach
		// createProtein. A type outside the seven handled names, such as "species", leaves result
		// null.
		String type = element.getAttribute("attribute*type").getValue().toString().toLowerCase();
		System.out.println(element.getAttributes());
		// The checks are separate ifs, but a single type string can equal only one of the names,
		// so at most one builder runs.
		if (type.equals("compartment")) {
			result=createCompartment(element, alone);
		}
		if (type.equals("process")) {
			result=createProcess(element, alone);
		}
		if (type.equals("protein")) {
			result=createProtein(element, alone);
		}
		if (type.equals("reaction")) {
			result=createReaction(element, alone, update);
		}
		if (type.equals("gene")) {
			result=createGene(element, alone);
		}
		if (type.equals("rna")) {
			result=createRNA(element, alone);
		}
		if (type.equals("substance")) {
			result=createSubstance(element, alone);
		}
		return result;
	}

	/**
	 * Builds a "link" element whose source end is the non-reaction object for "in" links and the
	 * reaction for "out" links, whichever way the link was stored. The element is created in its
	 * own new document, so a caller must import or adopt it before appending it to another DOM
	 * tree.
	 */
	public Element createLink(ILinkElement link) {
		System.out.println("LINK "+link.getAttributes()); 
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		Document pDomTree = builder.newDocument();
		
		// The link's source and target values are looked up with findElement in the active scheme,
		// so the link must belong to that scheme.
		Element element = pDomTree.createElement("link");
		
		// Only "in" and "out" are handled; any other property gives a link element that carries
		// only its id.
		String type = link.getAttribute("attribute*property").getValue().toString();
		element.setAttribute("id", link.getAttribute("attribute*id").getValue().toString());
		
		String srcid,trgid;
		if (type.equals("in")) {
			String start = link.getAttribute("attribute*source").getValue().toString(); 
			String end = link.getAttribute("attribute*target").getValue().toString();
			ISchemeElement src = Araneus.getInstance().getSchemeService().getActiveScheme().findElement(start);
			// For "in", a stored source that is a reaction is swapped with the target. For
			// example, a link stored as source R1 (a reaction) and target P1 is written with
			// source P1 and target R1. This type test is case-sensitive, unlike createElement.
			if (src.getAttribute("attribute*type").getValue().equals("reaction")) {
				start = link.getAttribute("attribute*target").getValue().toString(); 
				end = link.getAttribute("attribute*source").getValue().toString();
			}
			// sourceoid is the global attribute*id of whatever ended up as the start, looked up
			// again after the possible swap.
			srcid = Araneus.getInstance().getSchemeService().getActiveScheme().findElement(start).getAttribute("attribute*id").getValue().toString();
			element.setAttribute("source", start);
			element.setAttribute("sourceoid", srcid);
			element.setAttribute("target", end);
		}
		else if (type.equals("out")) {
			String start = link.getAttribute("attribute*source").getValue().toString(); 
			String end = link.getAttribute("attribute*target").getValue().toString();
			ISchemeElement src = Araneus.getInstance().getSchemeService().getActiveScheme().findElement(start);
			// "out" is the mirror case: the ends are swapped unless the stored source is a
			// reaction, so the reaction always ends up as the source, and targetoid holds the
			// global id of the other end.
			if (!src.getAttribute("attribute*type").getValue().equals("reaction")) {
				start = link.getAttribute("attribute*target").getValue().toString();
				end = link.getAttribute("attribute*source").getValue().toString();
			}
			trgid = Araneus.getInstance().getSchemeService().getActiveScheme().findElement(end).getAttribute("attribute*id").getValue().toString();
			element.setAttribute("source", start);
			element.setAttribute("target", end);
			element.setAttribute("targetoid", trgid);
		}
			
		return element;
	}

	/**
	 * Compartments get only the placement form with width and height added. The alone flag is not
	 * read, so createElement returns this form whatever alone is.
	 */
	private Element createCompartment(ISchemeElement modelObject, Boolean alone) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		Document pDomTree = builder.newDocument();

		Element element = pDomTree.createElement("compartment");
		// The element's own id is the local id, while the nested object carries the global
		// attribute*id; every placement form below uses the same split.
		element.setAttribute("id", modelObject.getAttribute("attribute*localid").getValue().toString());
		
		Element object = pDomTree.createElement("object");
		object.setAttribute("id",modelObject.getAttribute("attribute*id").getValue().toString());

		Element width = pDomTree.createElement("width");
		width.setTextContent(modelObject.getAttribute("attribute*width").getValue().toString());

		Element height = pDomTree.createElement("height");
		height.setTextContent(modelObject.getAttribute("attribute*height").getValue().toString());

		Element x = pDomTree.createElement("x");
		x.setTextContent(modelObject.getAttribute("attribute*x").getValue().toString());

		Element y = pDomTree.createElement("y");
		y.setTextContent(modelObject.getAttribute("attribute*y").getValue().toString());
		
		element.appendChild(object);
		element.appendChild(width);
		element.appendChild(height);
		element.appendChild(x);
		element.appendChild(y);
		
		
		return element;
	}

	/**
	 * With alone false it returns a "gene" placement element (local id, object with global id, x,
	 * y). With alone true it returns an "object" marked update="yes" with nm, sn and any species
	 * or reference children.
	 */
	private Element createGene(ISchemeElement modelObject, Boolean alone) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		Document pDomTree = builder.newDocument();
		
		Element element=null;		 
		
	if (!alone) {	
	element = pDomTree.createElement("gene");
	element.setAttribute("id", modelObject.getAttribute("attribute*localid").getValue().toString());
	
	Element object = pDomTree.createElement("object");
	object.setAttribute("id",modelObject.getAttribute("attribute*id").getValue().toString());

	
	Element x = pDomTree.createElement("x");
	x.setTextContent(modelObject.getAttribute("attribute*x").getValue().toString());

	Element y = pDomTree.createElement("y");
	y.setTextContent(modelObject.getAttribute("attribute*y").getValue().toString());
	
	element.appendChild(object);
	element.appendChild(x);
	element.appendChild(y);
	} else {
		 			 
		// The standalone form uses plain attribute keys such as "name" and "short name", not the
		// "attribute*" keys used for ids and coordinates.
		element = pDomTree.createElement("object");
		element.setAttribute("id",modelObject.getAttribute("attribute*id").getValue().toString());
		element.setAttribute("update", "yes");
		
		Element name = pDomTree.createElement("nm");
		name.setTextContent(modelObject.getAttribute("name").getValue().toString());

		Element nameShort = pDomTree.createElement("sn");
		nameShort.setTextContent(modelObject.getAttribute("short name").getValue().toString());

		element.appendChild(name);
		element.appendChild(nameShort);
		
		// The children are created from the same pDomTree as element; appending a node made by a
		// different Document would throw a DOM wrong-document error.
		fillSystemObjects(pDomTree, modelObject, element);
				
	}
		return element;
	}

	/**
	 * Appends one child per nested scheme element of modelObject: an "os" element for type
	 * "species", a "ref" element for "ref" or "reference". Nested elements of any other type are
	 * skipped. Order follows the iteration order of the getSchemeElements map.
	 */
	private void fillSystemObjects(Document domTree,
								   ISchemeElement modelObject,
								   Element element) {
	    for ( ISchemeElement sysElement :
	    		modelObject.getSchemeElements().values()) {
	    		System.out.println("el type " +
	    		    sysElement.getAttribute("attribute*type"));
	    		// These type comparisons are case-sensitive, so a nested type "Species" produces
	    		// no child.
	    		if( sysElement.getAttribute(
	    				"attribute*type")
	    				.getValue().equals("species")) {
	    			// The alone argument passed here is not read by createSpecies or createRef;
	    			// both build the same element either way.
	    			Element s = createSpecies(domTree, sysElement, false);
	    			element.appendChild(s);
	    		}
	    		else if ( sysElement.getAttribute("attribute*type")
	    				.getValue().equals("ref") ||
	    				sysElement.getAttribute("attribute*type").getValue().equals("reference")) {
	    				Element s = createRef(domTree, sysElement, false);
	        			element.appendChild(s);	    				
	    		}
	    		
	    	}
	}
	
	/**
	 * Produces a "ref" element with the global id as attribute and title, authors, volume and year
	 * as text children, in that order. domTree must be the document that owns the parent element.
	 */
	private Element createRef(Document domTree,
			ISchemeElement modelObject, boolean alone) {
		Element element=null;
		element = domTree.createElement("ref");
		
		element.setAttribute("id",modelObject.getAttribute("attribute*id").getValue().toString());
		
		Element title = domTree.createElement("title");
		title.setTextContent(modelObject.getAttribute("title").getValue().toString());
		
		Element authors = domTree.createElement("authors");
		authors.setTextContent(modelObject.getAttribute("authors").getValue().toString());
		
		Element volume = domTree.createElement("volume");
		volume.setTextContent(modelObject.getAttribute("volume").getValue().toString());
		
		Element year = domTree.createElement("year");
		year.setTextContent(modelObject.getAttribute("year").getValue().toString());
		
		element.appendChild(title);
		element.appendChild(authors);
		element.appendChild(volume);
		element.appendChild(year);		
		return element;
	}

	/**
	 * Produces an "os" element with sn, taxonomy, Latin and English children. The element names
	 * are case-sensitive in XML, so "Latin" and "English" keep their capital letters.
	 */
	private Element createSpecies(Document pDomTree,
								ISchemeElement modelObject,
								Boolean alone) {
		Element element = null;
		element = pDomTree.createElement("os");
		element.setAttribute("id",modelObject.getAttribute("attribute*id").getValue().toString());
		Element sn = pDomTree.createElement("sn");
		sn.setTextContent(modelObject.getAttribute("short name").getValue().toString());
		Element taxonomy = pDomTree.createElement("taxonomy");
		taxonomy.setTextContent(modelObject.getAttribute("taxonomy").getValue().toString());	
		Element latin = pDomTree.createElement("Latin");
		latin.setTextContent(modelObject.getAttribute("latin name").getValue().toString());
		Element english = pDomTree.createElement("English");
		english.setTextContent(modelObject.getAttribute("english name").getValue().toString());	
		
		element.appendChild(sn);
		element.appendChild(taxonomy);
		element.appendChild(latin);
		element.appendChild(english);
		return element;
	}
	
	/**
	 * Same two forms as the gene builder. The standalone protein form adds fn, de, sy, mm and md
	 * after nm and sn, filled from the model attributes functional_state, comments, synonim,
	 * multimerization_state and modifications.
	 */
	private Element createProtein(ISchemeElement modelObject, Boolean alone) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		 
		 DocumentBuilder builder = null;
			try {
				builder = factory.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			Document pDomTree = builder.newDocument();
		Element element=null;		 
		
		// alone false gives the placement form; note that the reaction builder uses the flag the
		// other way round.
		if (!alone) {
		element = pDomTree.createElement("protein");
		element.setAttribute("id", modelObject.getAttribute("attribute*localid").getValue().toString());
		
		Element object = pDomTree.createElement("object");
		object.setAttribute("id",modelObject.getAttribute("attribute*id").getValue().toString());
		
		Element x = pDomTree.createElement("x");
		x.setTextContent(modelObject.getAttribute("attribute*x").getValue().toString());
	
		Element y = pDomTree.createElement("y");
		y.setTextContent(modelObject.getAttribute("attribute*y").getValue().toString());
		
		element.appendChild(object);
		element.appendChild(x);
		element.appendChild(y);
		} else {
			 			 
			element = pDomTree.createElement("object");
			element.setAttribute("id",modelObject.getAttribute("attribute*id").getValue().toString());
			element.setAttribute("update", "yes");
			Element name = pDomTree.createElement("nm");
			name.setTextContent(modelObject.getAttribute("name").getValue().toString());

			Element nameShort = pDomTree.createElement("sn");
			nameShort.setTextContent(modelObject.getAttribute("short name").getValue().toString());

			Element fn = pDomTree.createElement("fn");
			fn.setTextContent(modelObject.getAttribute("functional_state").getValue().toString());
	
			Element de = pDomTree.createElement("de");
			de.setTextContent(modelObject.getAttribute("comments").getValue().toString());

			Element sy = pDomTree.createElement("sy");
			sy.setTextContent(modelObject.getAttribute("synonim").getValue().toString());
			
			Element mm = pDomTree.createElement("mm");
			mm.setTextContent(modelObject.getAttribute("multimerization_state").getValue().toString());
			
			Element md = pDomTree.createElement("md");
			md.setTextContent(modelObject.getAttribute("modifications").getValue().toString());
			
			element.appendChild(name);
			element.appendChild(nameShort);
			element.appendChild(fn);
			element.appendChild(de);
			element.appendChild(sy);
			element.appendChild(mm);
			element.appendChild(md);
			
			// Species and reference children go after the seven text fields, so they always follow
			// md in the output.
			fillSystemObjects(pDomTree, modelObject, element);			
					
		}
		return element;
	}	
	/**
	 * RNA output has the same two forms and field set as a gene, differing only in the placement
	 * element name "rna".
	 */
	private Element createRNA(ISchemeElement modelObject, Boolean alone) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		Document pDomTree = builder.newDocument();
		
		Element element=null;		 
		
	if (!alone) {	
	element = pDomTree.createElement("rna");
	element.setAttribute("id", modelObject.getAttribute("attribute*localid").getValue().toString());
	
	Element object = pDomTree.createElement("object");
	object.setAttribute("id",modelObject.getAttribute("attribute*id").getValue().toString());
	
	Element x = pDomTree.createElement("x");
	x.setTextContent(modelObject.getAttribute("attribute*x").getValue().toString());

	Element y = pDomTree.createElement("y");
	y.setTextContent(modelObject.getAttribute("attribute*y").getValue().toString());
	
	element.appendChild(object);
	element.appendChild(x);
	element.appendChild(y);
	
	} else {
		 			 
		element = pDomTree.createElement("object");
		element.setAttribute("id",modelObject.getAttribute("attribute*id").getValue().toString());
		element.setAttribute("update", "yes");
		
		Element name = pDomTree.createElement("nm");
		name.setTextContent(modelObject.getAttribute("name").getValue().toString());

		Element nameShort = pDomTree.createElement("sn");
		nameShort.setTextContent(modelObject.getAttribute("short name").getValue().toString());
	
		element.appendChild(name);
		element.appendChild(nameShort);
		
		fillSystemObjects(pDomTree, modelObject, element);
				
	}
		return element;
	}

	/**
	 * Substance output has the same two forms and field set as a gene, differing only in the
	 * placement element name "substance".
	 */
	private Element createSubstance(ISchemeElement modelObject, Boolean alone) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		Document pDomTree = builder.newDocument();
		
		Element element=null;		 
		
	if (!alone) {	
	element = pDomTree.createElement("substance");
	element.setAttribute("id", modelObject.getAttribute("attribute*localid").getValue().toString());
	
	Element object = pDomTree.createElement("object");
	object.setAttribute("id",modelObject.getAttribute("attribute*id").getValue().toString());

	Element x = pDomTree.createElement("x");
	x.setTextContent(modelObject.getAttribute("attribute*x").getValue().toString());

	Element y = pDomTree.createElement("y");
	y.setTextContent(modelObject.getAttribute("attribute*y").getValue().toString());
	
	element.appendChild(object);
	element.appendChild(x);
	element.appendChild(y);
	} else {
		 			 
		element = pDomTree.createElement("object");
		element.setAttribute("id",modelObject.getAttribute("attribute*id").getValue().toString());
		element.setAttribute("update", "yes");
		
		Element name = pDomTree.createElement("nm");
		name.setTextContent(modelObject.getAttribute("name").getValue().toString());

		Element nameShort = pDomTree.createElement("sn");
		nameShort.setTextContent(modelObject.getAttribute("short name").getValue().toString());
		
		element.appendChild(name);
		element.appendChild(nameShort);
		
		fillSystemObjects(pDomTree, modelObject, element);
				
	}
	return element;
	}

	/**
	 * Collects, for every scheme link attached to the reaction, a DriverLink pairing the other
	 * end's numeric type code with its global id. Links are taken from the active scheme and kept
	 * only when their property equals the name of one of the reaction ontology's link objects.
	 */
	public Set<DriverLink> createReactionLinks(ISchemeElement reaction) {
		Set<DriverLink> elements = new HashSet<DriverLink>();
		// The ontology and the links both come from the active scheme, so the reaction passed in
		// is expected to belong to it.
		IOntologyElement ontReaction = Araneus.getInstance().getSchemeService().getActiveScheme().getOntology().getOntologyElement("reaction");
		IScheme scheme = Araneus.getInstance().getSchemeService().getActiveScheme();
		// The nested loops visit every scheme link once per ontology link name, so a link whose
		// property matches one name is added once for that name.
		for (IOntologyLinkObject ontologyLink : ontReaction.getLinkObjects()) {
			String linkName = ontologyLink.getAttribute("attribute*name").toString();				
			for (ILinkElement link : scheme.getLinkElements().values()) {
				String type = link.getAttribute("attribute*property").getValue().toString();
				String start = link.getAttribute("attribute*source").getValue().toString(); 
				String dest = link.getAttribute("attribute*target").getValue().toString();
				 // A link counts only when its property equals the ontology link name exactly.
				 if (linkName.equals(type)) {
					 // The reaction is matched by local id against either end, and the element at
					 // the opposite end is the one recorded.
					 if (reaction.getAttribute("attribute*localid").getValue().toString().equals(start)) {
						 ISchemeElement destination = scheme.findElement(dest);
						 String gid = destination.getAttribute("attribute*id").getValue().toString();
						 String objType = destination.getAttribute("attribute*type").getValue().toString();
						 // numeric code of the linked object's type
						 Integer ID = null;
						 // The type is lower-cased before matching, so for example "Gene" gives 5
						 // and "Protein" gives 3.
						 if (objType.toLowerCase().equals("compartment")) ID=1;
						 if (objType.toLowerCase().equals("process")) ID=2;
						 if (objType.toLowerCase().equals("protein")) ID=3;
						 if (objType.toLowerCase().equals("reaction")) ID=4;
						 if (objType.toLowerCase().equals("gene")) ID=5;
						 if (objType.toLowerCase().equals("rna")) ID=6;
						 if (objType.toLowerCase().equals("substance")) ID=7;
						 if (objType.toLowerCase().equals("template")) ID=8;
						 if (objType.toLowerCase().equals("cell")) ID=9;
						 // Three type names share code 10: "liter", "reference" and "ref".
						 if (objType.toLowerCase().equals("liter") || objType.toLowerCase().equals("reference") || objType.toLowerCase().equals("ref")) ID=10;
						 if (objType.toLowerCase().equals("species")) ID=11;
						 if (objType.toLowerCase().equals("repressor")) ID=12;
						 if (objType.toLowerCase().equals("journal")) ID=13;
						 // The code is stored as a string, so the pair for a protein with global
						 // id 17 is ("3", "17").
						 elements.add(new DriverLink(ID.toString(), gid));
					 }
					 else if (reaction.getAttribute("attribute*localid").getValue().toString().equals(dest)) {
						 // Mirror case: the reaction is the link's target, so the source end's
						 // type code and global id are recorded instead.
						 ISchemeElement source = scheme.findElement(start);
						 String gid = source.getAttribute("attribute*id").getValue().toString();
						 String objType = source.getAttribute("attribute*type").getValue().toString();
						 Integer ID = null;
						 if (objType.toLowerCase().equals("compartment")) ID=1;
						 if (objType.toLowerCase().equals("process")) ID=2;
						 if (objType.toLowerCase().equals("protein")) ID=3; 
						 if (objType.toLowerCase().equals("reaction")) ID=4;
						 if (objType.toLowerCase().equals("gene")) ID=5;
						 if (objType.toLowerCase().equals("rna")) ID=6;
						 if (objType.toLowerCase().equals("substance")) ID=7;
						 if (objType.toLowerCase().equals("template")) ID=8;
						 if (objType.toLowerCase().equals("cell")) ID=9;
						 if (objType.toLowerCase().equals("liter") || objType.toLowerCase().equals("reference") || objType.toLowerCase().equals("ref")) ID=10;
						 if (objType.toLowerCase().equals("species")) ID=11;
						 if (objType.toLowerCase().equals("repressor")) ID=12;
						 if (objType.toLowerCase().equals("journal")) ID=13;
						 elements.add(new DriverLink(ID.toString(), gid));
					 }
				 }
			}
		}	
		// The result is a HashSet, so pairs that DriverLink treats as equal collapse into one
		// entry.
		return elements;
	}	
	
	/**
	 * Unlike the other builders, alone true gives the full reaction description (object fields,
	 * species/reference children and a relation block), and alone false gives the placement form
	 * with coordinates.
	 */
	private Element createReaction(ISchemeElement modelObject, Boolean alone, Boolean update) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		Document document = builder.newDocument();
		
		Element element=null;		 
		
	// Both branches return a "reaction" element whose id is the local id.
	if (alone) {	

	element = document.createElement("reaction");
	element.setAttribute("id", modelObject.getAttribute("attribute*localid").getValue().toString());
	Element object = document.createElement("object");
	// gid starts as the global id and is rewritten only in update mode; the relation element below
	// reuses the rewritten value.
	String gid = modelObject.getAttribute("attribute*id").getValue().toString();
	if (update) {
		
		if (gid.equals("reaction")) {
		
		// With update set, the written global id gets a prefix; the model object keeps its own. An
		// id equal to "reaction" is written as "reactionreaction", and any other id gets a
		// "control" prefix, so "42" is written as "control42".
		gid = "reaction" + gid;
		// Only in the "reaction" id case does the object also get evidence and type children, and
		// these come before nm, ef and at.
		Element evidence = document.createElement("evidence");
		evidence.setTextContent(modelObject.getAttribute("evidence").getValue().toString());
		Element tp = document.createElement("type");
		tp.setTextContent(modelObject.getAttribute("type").getValue().toString());	
		
		object.appendChild(evidence);
		object.appendChild(tp);
		
		}
		else {
			gid = "control" + gid;
		}
		// In update mode the object carries the prefixed id and no update attribute.
		object.setAttribute("id", gid);
	}
	else {
		// Without update, the object keeps the plain global id and is marked update="yes".
		object.setAttribute("id",modelObject.getAttribute("attribute*id").getValue().toString());
		object.setAttribute("update", "yes");
	}
	
	// nm, ef and at go inside object, not directly under the reaction element.
	Element name = document.createElement("nm");
	name.setTextContent(modelObject.getAttribute("name").getValue().toString());
	
	Element ef = document.createElement("ef");
	ef.setTextContent(modelObject.getAttribute("ef").getValue().toString());
	
	Element at = document.createElement("at");
	at.setTextContent(modelObject.getAttribute("at").getValue().toString());
		
	// Appending object before its children is fine in DOM; the children show up under it either
	// way.
	element.appendChild(object);	
	object.appendChild(name);
	object.appendChild(ef);
	object.appendChild(at);
	
	// Species and reference children go directly under the reaction element, after object and
	// before relation.
	fillSystemObjects(document, modelObject, element);
	// Relation content comes from the active scheme, not from a scheme passed in, so the reaction
	// is expected to belong to it.
	IScheme scheme = Araneus.getInstance().getSchemeService().getActiveScheme();
	IOntologyElement ontReaction = Araneus.getInstance().getSchemeService().getActiveScheme().getOntology().getOntologyElement("reaction");
	Element relation = document.createElement("relation");
	// relation carries the reaction's id only in update mode, with the prefix applied above.
	if (update) relation.setAttribute("id", gid); 
		// Each ontology link object of the reaction gives one child of relation, named after the
		// link and appended even when no scheme link matches, so empty groups still appear.
		for (IOntologyLinkObject ontologyLink : ontReaction.getLinkObjects()) {
		String linkName = ontologyLink.getAttribute("attribute*name").toString();				
		// createElement uses the link name as an XML element name, and DOM throws if it is not a
		// valid XML name.
		Element lnkElement = document.createElement(linkName);
		for (ILinkElement link : scheme.getLinkElements().values()) {
			String type = link.getAttribute("attribute*property").getValue().toString();
			String start = link.getAttribute("attribute*source").getValue().toString(); 
			String dest = link.getAttribute("attribute*target").getValue().toString();
			 // Matching mirrors createReactionLinks: property must equal the link name and the
			 // reaction's local id must equal one end.
			 if (linkName.equals(type)) {
				 // If the reaction is the source, the entity describes the target. For example, a
				 // link from local id "r1" to "p1" adds an entity with p1's type and global id.
				 // location is always written empty.
				 if (modelObject.getAttribute("attribute*localid").getValue().toString().equals(start)) {
					 ISchemeElement destination = scheme.findElement(dest);
					 Element entity = document.createElement("entity");
					 entity.setAttribute("type",destination.getAttribute("attribute*type").getValue().toString());
					 entity.setAttribute("id",destination.getAttribute("attribute*id").getValue().toString());
					 entity.setAttribute("location", "");
					 lnkElement.appendChild(entity);
			    }
				 else if (modelObject.getAttribute("attribute*localid").getValue().toString().equals(dest)) {
					 // If the reaction is the target, the entity describes the source instead.
					 ISchemeElement source = scheme.findElement(start);
					 Element entity = document.createElement("entity");
					 entity.setAttribute("type",source.getAttribute("attribute*type").getValue().toString());
					 entity.setAttribute("id",source.getAttribute("attribute*id").getValue().toString());
					 entity.setAttribute("location", "");
					 lnkElement.appendChild(entity);
				 } 
			 }
		}
		// Groups are appended in the iteration order of getLinkObjects, and entities within a
		// group follow the order of getLinkElements.
		relation.appendChild(lnkElement);
		}
	// relation is the last child of the reaction element.
	element.appendChild(relation);
	} else {
		 			 
		// The placement form for a reaction: local id on the element, global id on object, then x
		// and y, with no update marker and no relation block.
		element = document.createElement("reaction");
		element.setAttribute("id", modelObject.getAttribute("attribute*localid").getValue().toString());
		
		Element object = document.createElement("object");
			
		object.setAttribute("id",modelObject.getAttribute("attribute*id").getValue().toString());
			
		Element x = document.createElement("x");
		x.setTextContent(modelObject.getAttribute("attribute*x").getValue().toString());

		Element y = document.createElement("y");
		y.setTextContent(modelObject.getAttribute("attribute*y").getValue().toString());
		
		element.appendChild(object);
		element.appendChild(x);
		element.appendChild(y);
						
	}
		return element;
	}

	/**
	 * Process output has the same two forms and field set as a gene, differing only in the
	 * placement element name "process".
	 */
	private Element createProcess(ISchemeElement modelObject, Boolean alone) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		 
		 DocumentBuilder builder = null;
			try {
				builder = factory.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			Document pDomTree = builder.newDocument();
		Element element=null;		 
		
		// alone false gives the placement form; alone true gives the standalone object with its
		// species and reference children.
		if (!alone) {
		element = pDomTree.createElement("process");
		element.setAttribute("id", modelObject.getAttribute("attribute*localid").getValue().toString());
		
		Element object = pDomTree.createElement("object");
		object.setAttribute("id",modelObject.getAttribute("attribute*id").getValue().toString());
		
		Element x = pDomTree.createElement("x");
		x.setTextContent(modelObject.getAttribute("attribute*x").getValue().toString());

		Element y = pDomTree.createElement("y");
		y.setTextContent(modelObject.getAttribute("attribute*y").getValue().toString());
		
		element.appendChild(object);
		element.appendChild(x);
		element.appendChild(y);
				
		} else {
			 			 
			element = pDomTree.createElement("object");
			element.setAttribute("id",modelObject.getAttribute("attribute*id").getValue().toString());
			element.setAttribute("update", "yes");
			Element name = pDomTree.createElement("nm");
			name.setTextContent(modelObject.getAttribute("name").getValue().toString());

			Element nameShort = pDomTree.createElement("sn");
			nameShort.setTextContent(modelObject.getAttribute("short name").getValue().toString());

			element.appendChild(name);
			element.appendChild(nameShort);
	
			fillSystemObjects(pDomTree, modelObject, element);
					
		}
		return element;
	}	


	/**
	 * Serialises a whole document by delegating to XMLHelper.createXMLString.
	 */
	public String getString(Document element) {
		return XMLHelper.createXMLString(element);
	}
	
	public String getString(Element element) {
		return null;
	}

}
