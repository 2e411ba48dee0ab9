/*
 * Models one ontology element as a bag of attributes plus separate lists of enum, reference and
 * scalar parameters, link objects and simple graphic objects. Add methods append to these lists,
 * and the getters return the lists themselves, so callers see and change the element's own state.
 * getMultipleParameters walks the reference and scalar lists and picks those flagged for
 * multiplicity.
 */
package ru.jalvivo.araneus.model.ontology.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import ru.jalvivo.araneus.core.ontology.IOntologyElement;
import ru.jalvivo.araneus.core.ontology.IOntologyEnumParameter;
import ru.jalvivo.araneus.core.ontology.IOntologyLinkObject;
import ru.jalvivo.araneus.core.ontology.IOntologyParameter;
import ru.jalvivo.araneus.core.ontology.IOntologyReferenceParameter;
import ru.jalvivo.araneus.core.ontology.IOntologyScalarParameter;
import ru.jalvivo.araneus.core.ontology.IOntologySimpleGraphicObject;

public class OntologyElement implements Cloneable, IOntologyElement {
	private Map<Object, Object> attributes = new HashMap<Object, Object>();
	private ArrayList<IOntologyEnumParameter> enumParameters = new ArrayList<IOntologyEnumParameter>();
	private LinkedList<IOntologyLinkObject> linkObjects = new LinkedList<IOntologyLinkObject>();
	/**
	 * The reference and scalar lists are final and have no setter, so they are filled only through
	 * the add methods or the lists the getters return.
	 */
	private final List<IOntologyReferenceParameter> referenceParameters = new LinkedList<IOntologyReferenceParameter>();
	private final List<IOntologyScalarParameter> scalarParameters = new LinkedList<IOntologyScalarParameter>();
	private ArrayList<IOntologySimpleGraphicObject> simpleGraphicObjects = new ArrayList<IOntologySimpleGraphicObject>();
	
	/**
	 * Putting an existing key replaces its value.
	 */
	public void addAttribute(Object attribute, Object value) {
		this.attributes.put(attribute, value);
	}
	
	public void addEnumParameter(IOntologyEnumParameter parameter) {
		this.enumParameters.add(parameter);
	}
	
	public void addLinkObject(IOntologyLinkObject link) {
		this.linkObjects.add(link);
	}
	public void addScalarParameter(IOntologyScalarParameter param) {
		this.scalarParameters.add(param);
	}
	public void addSimpleGraphicObject(IOntologySimpleGraphicObject object) {
		simpleGraphicObjects.add(object);
	}
	public Object getAttribute(Object attribute) {
		return attributes.get(attribute);
	}
	
	/**
	 * Returns the live map, so changes made by the caller show in this element.
	 */
	public Map<Object, Object> getAttributes() {
		return this.attributes;
	}
	
	public ArrayList<IOntologyEnumParameter> getEnumParameters() {
		return this.enumParameters;
	}
	
	public List<IOntologyLinkObject> getLinkObjects() {
		return this.linkObjects;
	}
	
	public List<IOntologyReferenceParameter> getReferenceParameters() {
		return this.referenceParameters;
	}

	public List<IOntologyScalarParameter> getScalarParameters() {
		return this.scalarParameters;
	}

	public ArrayList<IOntologySimpleGraphicObject> getSimpleGraphicObjects() {
		return simpleGraphicObjects;
	}

	public void setAttributes(Map<Object, Object> attributes) {
		this.attributes = attributes;
	}

	public void setEnumParameters(ArrayList<IOntologyEnumParameter> enumParameters) {
		this.enumParameters = enumParameters;
	}
	/**
	 * Replaces the enum parameter list just as setEnumParameters does; the reference and scalar
	 * lists are left unchanged.
	 */
	public void setParameters(ArrayList<IOntologyEnumParameter> parameters) {
		this.enumParameters = parameters;
	}

	public void setSimpleGraphicObjects(ArrayList<IOntologySimpleGraphicObject> simpleGraphicObjects) {
		this.simpleGraphicObjects = simpleGraphicObjects;
	}

	public void updateRepresentation(Object name, Object value) {
	}
	public void addReferenceParameter(IOntologyReferenceParameter parameter) {
		this.referenceParameters.add(parameter);
	}
	
	/**
	 * Reference parameters come first in the result, then scalar ones, each in insertion order. A
	 * parameter is taken when its "attribute*multiplicity" attribute reads as true ignoring case,
	 * so "TRUE" is taken and "yes" or "1" is not. A parameter lacking that attribute makes
	 * toString fail with a NullPointerException.
	 */
	public List<IOntologyParameter> getMultipleParameters() {
		List<IOntologyParameter> result = new ArrayList<IOntologyParameter>();
		for (IOntologyReferenceParameter par : referenceParameters) {
			if (Boolean.parseBoolean((par.getAttribute("attribute*multiplicity").toString()))) {
				result.add(par);
			}
		}
		for (IOntologyScalarParameter par : scalarParameters) {
			if (Boolean.parseBoolean((par.getAttribute("attribute*multiplicity").toString()))) {
				result.add(par);
			}
		}
		return result;
	}

}
