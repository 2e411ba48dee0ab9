/*
 * Declares a cloneable link between scheme elements, made up of an attribute map keyed by Object.
 * The string constants name the standard keys, such as source, target, line thickness, color and
 * style.
 */
package ru.jalvivo.araneus.core.model;

import java.util.Map;

public interface ILinkElement extends Cloneable {
	/**
	 * The same key string as ISchemeElement.ATTRIBUTE_ID_GLOBAL and IOntologyElement.ATTRIBUTE_ID.
	 */
	public static final String ATTRIBUTE_ID = "attribute*id";

	public static final String ATTRIBUTE_PARENT_ID = "attribute*parentid";

	public static final String ATTRIBUTE_LINE_THICKNESS = "attribute*thickness";

	public static final String ATTRIBUTE_LINE_COLOR = "attribute*color";

	public static final String ATTRIBUTE_LINE_STYLE = "attribute*style";

	public static final String ATTRIBUTE_ELEMENT_START = "attribute*source";
	
	public static final String ATTRIBUTE_ELEMENT_DESTINATION = "attribute*target";

	public static final String ATTRIBUTE_PARAMETER = "attribute*property";

	public void addAttribute(Object key, IAttribute attribute);

	/**
	 * Takes a raw Map, so the types of its keys and values are not checked at compile time.
	 */
	public void addAttributes(Map attributes);

	public IAttribute getAttribute(Object key);

	public Map<Object, IAttribute> getAttributes();

	public void removeAttribute(Object key);

}
