/*
 * Declares a key-value attribute that can hold child attributes, which getSubAttributes exposes
 * keyed by string.
 */
package ru.jalvivo.araneus.core.model;

import java.util.Map;

public interface IAttribute {

	void addSubAttribute(IAttribute subAttribute);

	Object getKey();

	Map<String, IAttribute> getSubAttributes();

	Object getValue();

	boolean isExpandable();

	void setKey(Object key);

	void setValue(Object value);

	String toString();

}
