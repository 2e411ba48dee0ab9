/*
 * A reference parameter that adds only a label key to IOntologyParameter.
 */
package ru.jalvivo.araneus.core.ontology;

public interface IOntologyReferenceParameter extends IOntologyParameter{
	public static final String ATTRIBUTE_LABEL = "attribute*label";
}
