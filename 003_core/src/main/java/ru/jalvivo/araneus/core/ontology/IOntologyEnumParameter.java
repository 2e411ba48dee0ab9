/*
 * Declares an enumerated ontology parameter that holds named values keyed by string, together with
 * a map of default properties keyed by Object.
 */
package ru.jalvivo.araneus.core.ontology;

import java.util.Map;

public interface IOntologyEnumParameter extends IOntologyParameter{
	
	
	public void addDefaultProperty(Object key, Object value);
	
	public Map<Object, Object> getDefaultProperties();

	/**
	 * Looks a value up by an Object key, even though getValues exposes a map keyed by String.
	 */
	public IOntologyEnumParameterValue getValue(Object key);
	
	public Map<String,IOntologyEnumParameterValue> getValues();

	
	public Object getDefaultProperty(Object key);
	
	public void addValue(IOntologyEnumParameterValue value);
	
	/**
	 * Returns the values as an Object array.
	 */
	public Object[] getValuesList();
	
}
