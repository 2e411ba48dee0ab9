/*
 * Declares a cloneable scheme that holds string attributes, scheme elements and link elements,
 * each kept in a map keyed by a string id, along with an ontology and an XML DOM document. The
 * string constants name the standard attribute keys. Elements can be added one at a time, with or
 * without an explicit id, or in bulk from a map, and removed one at a time or all at once.
 */
package ru.jalvivo.araneus.core.model;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

import ru.jalvivo.araneus.core.ontology.IOntology;

public interface IScheme extends Cloneable {

	/**
	 * This key string differs from ISchemeElement.ATTRIBUTE_ID_GLOBAL, which is attribute*id.
	 */
	public static final String ATTRIBUTE_GLOBAL_ID = "attribute*globalid";

	/**
	 * The same string as ISchemeElement.ATTRIBUTE_ID_LOCAL.
	 */
	public static final String ATTRIBUTE_LOCAL_ID = "attribute*localid";
	
	public static final String ATTRIBUTE_NAME = "attribute*name";

	public static final String ATTRIBUTE_OBJECT_NAME = "attribute*ac";

	public static final String ATTRIBUTE_BACKGROUND = "attribute*background";

	public static final String ATTRIBUTE_DESCRIPTION = "attribute*description";

	public static final String ATTRIBUTE_MAIN = "attribute*main";

	public static final String ATTRIBUTE_ONTOLOGY_NAME = "attribute*name of ontology";
	
	public static final String ATTRIBUTE_OLD_POSITION_X = "attribute*old position x";
	
	public static final String ATTRIBUTE_OLD_POSITION_Y = "attribute*old position y";
	
	public void addAttribute(String name, String value);

	public void addLinkElement(String id, ILinkElement element);

	
	public void addSchemeElement(String id, ISchemeElement scheme);

	/**
	 * Unlike the overload above, this one takes no id argument.
	 */
	public void addSchemeElement(ISchemeElement element);

	public String getAttribute(String name);

	public Map<String, String> getAttributes();

	public ILinkElement getLinkElement(String id);

	public Map<String, ILinkElement> getLinkElements();

	/**
	 * Returns XML as a String, whereas getXML returns a DOM Document; it is marked deprecated.
	 */
	@Deprecated
	public String getOldXMLData();

	public IOntology getOntology();


    public ISchemeElement getSchemeElement(String id);

	public Map<String, ISchemeElement> getSchemeElements();

	public void removeAttribute(String name);

	public void removeAttributes();

	public void removeLinkElement(String id);

	public void removeLinkElements();

	public void removeSchemeElement(String id);

	public void removeSchemeElements();

	public void setOntology(IOntology ontology);
	
	/**
	 * Looks an element up by name and returns it.
	 */
	public ISchemeElement findElement(String elementName);
	

	public void setXML(Document doc);
	
	public Document getXML();
	
	/**
	 * Redeclared public so that callers can clone through the interface, because Object.clone is
	 * protected.
	 */
	public Object clone() throws CloneNotSupportedException;
	
	/**
	 * Unlike the one-argument overload, this one takes a scheme name as well and returns nothing.
	 */
	public void findElement(String schemeName, String elementName);

	public void addSchemeElements(Map<String, ISchemeElement> elements);

	/**
	 * Returns a List, whereas getSchemeElements returns a map keyed by id.
	 */
	public List<ISchemeElement> getAllElements();
	
	
}
