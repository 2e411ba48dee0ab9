/*
 * Declares the base ontology parameter as an attribute store keyed by Object, with string
 * constants for the multiplicity, name, required, finalizeable and initial-value keys. The scalar,
 * enum and reference parameter types extend it.
 */
package ru.jalvivo.araneus.core.ontology;

public interface IOntologyParameter {

	public static final String ATTRIBUTE_MULTIPLICITY = "attribute*multiplicity";
	public static final String ATTRIBUTE_NAME = "attribute*name";
	public static final String ATTRIBUTE_REQUIRED = "attribute*required";
	public static final String ATTRIBUTE_FINALIZEABLE = "attribute*finalizeable";
	public static final String ATTRIBUTE_INITIAL_VALUE = "attribute*initial";
	
	public void addAttribute(Object key, Object value);

	public Object getAttribute(Object key);
}
