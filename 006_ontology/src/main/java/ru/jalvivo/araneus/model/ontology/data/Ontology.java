/*
 * Holds a named collection of ontology elements keyed by string name, plus a name and a system
 * flag. Callers add, look up, remove or replace elements through the map kept in one field.
 */
package ru.jalvivo.araneus.model.ontology.data;

import java.util.HashMap;
import java.util.Map;

import ru.jalvivo.araneus.core.ontology.IOntology;
import ru.jalvivo.araneus.core.ontology.IOntologyElement;

public class Ontology implements IOntology
{	
	private Map<String, IOntologyElement> elements = new HashMap<String, IOntologyElement>();
	private String name;
	/**
	 * Boxed flag, so isSystem returns null until setSystem is called.
	 */
	private Boolean system;
	
	/**
	 * Adding under an existing name replaces the earlier element.
	 */
	public void addOntologyElement(String name, IOntologyElement object) {
		elements.put(name, object);
	}

	public void clear() {
		elements.clear();
	}

	public IOntologyElement getOntologyElement(String name) {
		return elements.get(name);
	}

	public Map<String, IOntologyElement> getOntologyElements() {
		return elements;
	}

	public String getName() {
		return name;
	}

	public void removeOntologyElement(String name) {
		elements.remove(name);
	}

	public void setOntologyElements(Map<String, IOntologyElement> elements) {
		this.elements = elements;
	}

	public void setName(String name) {
		this.name = name;
	}
	public Boolean isSystem() {
		return system;
	}

	public void setSystem(Boolean system) {
		this.system = system;
	}

}
