/*
 * Declares the conversion of a source string into an IScheme.
 */
package ru.jalvivo.araneus.core.model;

public interface ISchemeParser {
	
	public IScheme parse(String source); 

}
