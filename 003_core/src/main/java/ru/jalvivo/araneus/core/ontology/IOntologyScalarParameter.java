/*
 * A scalar parameter that adds only a label key, the same string as the one the reference
 * parameter uses.
 */
package ru.jalvivo.araneus.core.ontology;

public interface IOntologyScalarParameter extends IOntologyParameter{

	public static final String ATTRIBUTE_LABEL = "attribute*label";
	
}
