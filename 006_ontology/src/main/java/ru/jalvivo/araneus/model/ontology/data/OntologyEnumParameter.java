/*
 * Enum parameter that adds a map of default properties and a map of allowed values keyed by each
 * value's string. Lookups and the values list come straight from that map, so the list has no
 * fixed order.
 */
package ru.jalvivo.araneus.model.ontology.data;

import java.util.HashMap;
import java.util.Map;

import ru.jalvivo.araneus.core.ontology.IOntologyEnumParameter;
import ru.jalvivo.araneus.core.ontology.IOntologyEnumParameterValue;

public class OntologyEnumParameter extends OntologyParameter implements IOntologyEnumParameter {
	
	private final Map<Object, Object> propertiesDefault = new HashMap<Object, Object>();
	private final Map<String, IOntologyEnumParameterValue> values = new HashMap<String, IOntologyEnumParameterValue>();
	
	public void addDefaultProperty(Object property, Object value) {
		this.propertiesDefault.put(property, value);
	}
	
	public void addValue(IOntologyEnumParameterValue value) {
		// The key is read once, when the value is added, so a second value with the same string
		// replaces the first, and a later setValue does not rekey it.
		this.values.put(value.getValue(), value);
	}
	
	public Map<Object, Object> getDefaultProperties() {
		return this.propertiesDefault;
	}
	
	public Object getDefaultProperty(Object property) {
		return this.propertiesDefault.get(property);
	}
	
	public IOntologyEnumParameterValue getValue(Object name) {
		return this.values.get(name);
	}
	
	public Map<String, IOntologyEnumParameterValue> getValues() {
		return this.values;
	}
	
	public Object[] getValuesList() {
		return this.values.keySet().toArray();		
	}

}
