/*
 * Declares a named ontology, made up of a string-keyed map of ontology elements and a system flag.
 * It supports adding, looking up and removing single elements, replacing the whole map, and
 * clearing.
 */
package ru.jalvivo.araneus.core.ontology;

import java.util.Map;

public interface IOntology {
	
	public void addOntologyElement(String key, IOntologyElement element);
	
	public IOntologyElement getOntologyElement(String key);
	
	public void removeOntologyElement(String key);

	public Map<String,IOntologyElement> getOntologyElements();
	
	public void setName(String name);
	
	public String getName();
	
	public void setSystem(Boolean isSystem);
	
	/**
	 * Returns a Boolean object, which may be null as well as true or false.
	 */
	public Boolean isSystem();
	
	public void setOntologyElements(Map<String, IOntologyElement> ontologyElements);

	public void clear();

}
