/*
 * Declares a cloneable link type in the ontology: an attribute map keyed by Object, with keys for
 * style, color, width, arrows, name and id, plus target names. Targets are added one at a time,
 * listed as an array and checked by name.
 */
package ru.jalvivo.araneus.core.ontology;

import java.util.Map;

public interface IOntologyLinkObject extends Cloneable {

	public static final String ATTRIBUTE_STYLE =  "attribute*style"; 
	public static final String ATTRIBUTE_COLOR = "attribute*color";
	public static final String ATTRIBUTE_WIDTH = "attribute*width";
	public static final String ATTRIBUTE_OUTPUT_ARROW = "attribute*output_arrow";
	public static final String ATTRIBUTE_INPUT_ARROW = "attribute*input_arrow";
	public static final String ATTRIBUTE_NAME = "attribute*name";
	public static final String ATTRIBUTE_ID = "attribute*id";
	/**
	 * Unlike the other keys here, this constant is typed Object and holds null rather than a
	 * string.
	 */
	public static final Object ATTRIBUTE_INITIAL_VALUE = null;
	
	public void addTarget(String target);
	
	public String[] getTargets();

	public boolean checkTarget(String targetName);
	
	public Object getAttribute(Object key);
	
	public Map<Object, Object> getAttributes();

	void addAttribute(Object key, Object value);

	/**
	 * Takes a raw Map, so the types of its entries are not checked at compile time.
	 */
	public void addAttributes(Map map);

	/**
	 * Redeclared public so that cloning works through the interface, because Object.clone is
	 * protected.
	 */
	public Object clone() throws CloneNotSupportedException;

}
