/*
 * Declares a cloneable scheme element that carries IAttribute values keyed by Object, child scheme
 * elements keyed by a string id, and an XML DOM document. The constants name the standard
 * attribute keys for identity, type, position, size, colors and state flags. Because
 * addSchemeElement takes another ISchemeElement, elements can nest just as they sit inside an
 * IScheme.
 */
package ru.jalvivo.araneus.core.model;

import java.util.Map;

import org.w3c.dom.Document;

public interface ISchemeElement extends Cloneable {

	/**
	 * The same string as IScheme.ATTRIBUTE_LOCAL_ID.
	 */
	public static final String ATTRIBUTE_ID_LOCAL = "attribute*localid";

	/**
	 * The same string as ILinkElement.ATTRIBUTE_ID, and a different one from
	 * IScheme.ATTRIBUTE_GLOBAL_ID.
	 */
	public static final String ATTRIBUTE_ID_GLOBAL = "attribute*id";

	public static final String ATTRIBUTE_TYPE = "attribute*type";
	
	public static final String ATTRIBUTE_POSITION_X = "attribute*x";

	public static final String ATTRIBUTE_POSITION_Y = "attribute*y";

	public static final String ATTRIBUTE_HEIGHT = "attribute*height";

	public static final String ATTRIBUTE_WIDTH = "attribute*width";

	public static final String ATTRIBUTE_COLOR_BACK = "attribute*colorback";

	public static final String ATTRIBUTE_COLOR_BORDER = "attribute*colorborder";

	public static final String ATTRIBUTE_IS_COLLAPSED = "attribute*collapsed";

	public static final String ATTRIBUTE_RESIZEABLE = "attribute*resizeable";

	public static final String ATTRIBUTE_OVERSYSTEM = "attribute*oversystem";
	
	/**
	 * Unlike every other key here, this one lacks the attribute* prefix.
	 */
	public static final String ATTRIBUTE_DATE = "date";
	
	public static final String ATTRIBUTE_FINALIZED = "attribute*finalized";
	
	public static final String ATTRIBUTE_MODIFIED = "attribute*modified";

	/**
	 * The same string as ILinkElement.ATTRIBUTE_PARENT_ID.
	 */
	public static final String ATTRIBUTE_PARENT_ID = "attribute*parentid";
	
    
    
 
    public void addAttribute(Object key, IAttribute attribute);
    
 
    public void addAttributes(Map<Object,IAttribute> attributes);
    
 
    public void addSchemeElement(String id, ISchemeElement scheme);
    
 
    /**
     * Takes an element id, whereas IScheme.findElement takes an element name.
     */
    public ISchemeElement findElement(String elementId);
    
 
    /**
     * Returns an IAttribute object, while IScheme.getAttribute returns a plain String.
     */
    public IAttribute getAttribute(Object key);
    
 
    public Map<Object,IAttribute> getAttributes();
    
 
    public Map<String,ISchemeElement> getSchemeElements();
    
 
    public Document getXML();
    
 
    public void removeAttribute(Object key);
    
 
    public void removeSchemeElement(String id);
    
 
    public void setXML(Document xml);

	
}
