/*
 * One allowed value of an enum parameter: its string plus the link objects and simple graphic
 * objects tied to it. Both lists grow only through the add methods or through the lists the
 * getters return.
 */
package ru.jalvivo.araneus.model.ontology.data;

import java.util.ArrayList;

import ru.jalvivo.araneus.core.ontology.IOntologyEnumParameterValue;
import ru.jalvivo.araneus.core.ontology.IOntologyLinkObject;
import ru.jalvivo.araneus.core.ontology.IOntologySimpleGraphicObject;

public class OntologyEnumParameterValue implements IOntologyEnumParameterValue {
	
	private final ArrayList<IOntologyLinkObject> linkObjects = new ArrayList<IOntologyLinkObject>();
	private final ArrayList<IOntologySimpleGraphicObject> simpleObjects = new ArrayList<IOntologySimpleGraphicObject>();
	private String value = "";

	public void addLinkObject(IOntologyLinkObject link) {
		this.linkObjects.add(link);
	}

	public void addSimpleObject(IOntologySimpleGraphicObject object) {
		this.simpleObjects.add(object);
	}
	
	public ArrayList<IOntologyLinkObject> getLinkObjects() {
		return this.linkObjects;
	}
	
	public ArrayList<IOntologySimpleGraphicObject> getSimpleObjects() {
		return this.simpleObjects;
	}
	public String getValue() {
		return this.value;
	}
	/**
	 * OntologyEnumParameter keys the value by this string when it is added, so set the string
	 * before calling addValue.
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
