/*
 * A subtype of IOntologyElement that declares no members of its own.
 */
package ru.jalvivo.araneus.core.ontology;

public interface IEmptyArea extends IOntologyElement{


	
	
	



}
