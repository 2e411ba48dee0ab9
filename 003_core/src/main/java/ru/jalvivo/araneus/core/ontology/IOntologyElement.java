/*
 * Declares an ontology element: a free-form attribute map keyed by Object, plus typed lists of
 * simple graphic objects, of scalar, enum, reference and multiple parameters, and of link objects.
 * The string constants name the standard attribute keys, including image keys for four icon sizes.
 * Each list has an add method except the multiple parameters, which have only a getter.
 */
package ru.jalvivo.araneus.core.ontology;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IOntologyElement {

	
	public static final String ATTRIBUTE_NAME = "attribute*name";
	
	public static final String ATTRIBUTE_IMAGE_16 = "attribute*image_16";
	
	public static final String ATTRIBUTE_IMAGE_24 = "attribute*image_24";

	public static final String ATTRIBUTE_IMAGE_32 = "attribute*image_32";

	public static final String ATTRIBUTE_IMAGE_48 = "attribute*image_48";

	/**
	 * The height and width keys use the same strings as those in ISchemeElement.
	 */
	public static final String ATTRIBUTE_HEIGHT = "attribute*height";
	public static final String ATTRIBUTE_WIDTH = "attribute*width";
	
	public static final String ATTRIBUTE_SIZEABLE = "attribute*sizeable";
	/**
	 * The key string is attribute*overscheme, whereas ISchemeElement.ATTRIBUTE_OVERSYSTEM uses
	 * attribute*oversystem.
	 */
	public static final String ATTRIBUTE_SYSTEM = "attribute*overscheme";
	
	/**
	 * The same key string as ILinkElement.ATTRIBUTE_ID and ISchemeElement.ATTRIBUTE_ID_GLOBAL.
	 */
	public static final String ATTRIBUTE_ID = "attribute*id";

	
	public Object getAttribute(Object key);
	
	public Map<Object, Object> getAttributes();
	
	public void setAttributes(Map<Object, Object> attributes);

	public void addAttribute(Object key, Object value);

	/**
	 * Returns a concrete ArrayList, the same type that the setter below accepts.
	 */
	public ArrayList<IOntologySimpleGraphicObject> getSimpleGraphicObjects();

	public void setSimpleGraphicObjects(ArrayList<IOntologySimpleGraphicObject> simpleGraphicObjects);
	
	public List<IOntologyScalarParameter> getScalarParameters(); 
	
	public List<IOntologyEnumParameter> getEnumParameters();
	
	public List<IOntologyReferenceParameter> getReferenceParameters();
	
	/**
	 * Typed with the base IOntologyParameter, and no add method matches it.
	 */
	public List<IOntologyParameter> getMultipleParameters();

	public void addSimpleGraphicObject(IOntologySimpleGraphicObject simpleGraphicObject);
	
	public void addScalarParameter(IOntologyScalarParameter scalarParameter); 
	
	public void addEnumParameter(IOntologyEnumParameter enumParameter); 
	
	public void addReferenceParameter(IOntologyReferenceParameter referenceParameter); 
	
	public void updateRepresentation(Object key, Object value);
	
	public List<IOntologyLinkObject> getLinkObjects();
	
	public void addLinkObject(IOntologyLinkObject linkObject);
}
