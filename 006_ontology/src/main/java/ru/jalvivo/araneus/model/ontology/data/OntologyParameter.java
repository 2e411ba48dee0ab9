/*
 * Base parameter type holding an untyped attribute map; the enum, reference and scalar parameter
 * classes inherit its add and lookup methods.
 */
package ru.jalvivo.araneus.model.ontology.data;

import java.util.HashMap;
import java.util.Map;

import ru.jalvivo.araneus.core.ontology.IOntologyParameter;

public class OntologyParameter implements IOntologyParameter {
	private final Map<Object, Object> attributes = new HashMap<Object, Object>();
	
	public void addAttribute(Object attribute, Object value) {
		this.attributes.put(attribute, value);
	}
	
	public Object getAttribute(Object attribute) {
		return this.attributes.get(attribute);
	}
}
