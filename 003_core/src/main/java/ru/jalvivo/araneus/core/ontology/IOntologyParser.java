/*
 * Declares the building of an IOntology from a source string.
 */
package ru.jalvivo.araneus.core.ontology;

public interface IOntologyParser {
	
	public IOntology getOntology(String source);
}
