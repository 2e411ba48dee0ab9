/*
 * Tree node holding a key, a value and child attributes keyed by the string form of each child's
 * key; a node counts as expandable once a child is added through addSubAttribute.
 */
package ru.jalvivo.araneus.model.scheme.data;

import java.util.HashMap;
import java.util.Map;

import ru.jalvivo.araneus.core.model.IAttribute;

public class Attribute implements IAttribute {

	private boolean expandable;

	private Object key = "";

	private Map<String, IAttribute> subAttributes = new HashMap<String, IAttribute>();

	public void setSubAttributes(Map<String, IAttribute> subAttributes) {
		this.subAttributes = subAttributes;
	}

	private Object value = "";

	/**
	 * The child's key must be non-null, because its toString builds the map key; a child whose key
	 * string matches an earlier one replaces it.
	 */
	public void addSubAttribute(IAttribute attribute) {
		this.subAttributes.put(attribute.getKey().toString(), attribute);
		this.expandable = true;
	}

	public Object getKey() {
		return key;
	}

	public Map<String, IAttribute> getSubAttributes() {
		return subAttributes;
	}

	public Object getValue() {
		return value;
	}

	public boolean isExpandable() {
		return expandable;
	}

	public void setKey(Object key) {
		this.key = key;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String toString() {
		return value.toString();
	}

}
