/*
 * Link object holding untyped attributes and an ordered list of target names. clone gives a copy
 * whose attribute map and target list are separate containers holding the same entries.
 */
package ru.jalvivo.araneus.model.ontology.data;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import ru.jalvivo.araneus.core.ontology.IOntologyLinkObject;

public class OntologyLinkObject implements IOntologyLinkObject
{
	private Map<Object, Object> attributes = new HashMap<Object, Object>();
	
	/**
	 * Duplicates are kept, and checkTarget scans the list linearly.
	 */
	List<String> targets = new LinkedList<String>();
	
	public void addAttribute(Object property, Object value) {
		this.attributes.put(property, value);
	}
	
	public void addAttributes(Map properties) {
		this.attributes.putAll(properties);
	}
	
	public void addTarget(String target) {
		targets.add(target);
	}
	
	public boolean checkTarget(String target) {
		return targets.contains(target);
	}
	
	public Object getAttribute(Object attribute) {
		return this.attributes.get(attribute);
	}

	public Map<Object, Object> getAttributes() {
		return this.attributes;
	}

	public String[] getTargets() {
		return targets.toArray(new String[0]);
	}
	
	public Object clone() throws CloneNotSupportedException {
		OntologyLinkObject clone = (OntologyLinkObject)super.clone();
		// The casts need the fields to hold a HashMap and a LinkedList; a different list type set
		// from within the package would fail with ClassCastException.
		clone.attributes = (Map)((HashMap)this.attributes).clone();
		clone.targets = (List)((LinkedList)this.targets).clone();
		return clone;
	}
}
