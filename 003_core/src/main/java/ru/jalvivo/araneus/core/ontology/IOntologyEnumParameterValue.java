/*
 * Declares a single string value of an enumerated parameter, with lists of link objects and simple
 * graphic objects attached to it.
 */
package ru.jalvivo.araneus.core.ontology;

import java.util.ArrayList;

public interface IOntologyEnumParameterValue{

	
	
	public void addLinkObject(IOntologyLinkObject linkObject);
	
	/**
	 * Returns a concrete ArrayList, as getSimpleObjects does.
	 */
	public ArrayList<IOntologyLinkObject> getLinkObjects();
	
	public void addSimpleObject(IOntologySimpleGraphicObject simpleObject);
	
	public ArrayList<IOntologySimpleGraphicObject> getSimpleObjects();
	
	public String getValue();
	
	public void setValue(String value);
	
}
