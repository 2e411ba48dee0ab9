/*
 * Declares the descriptive data that every extending SibML structure carries: a name, information
 * and description strings, a language, and references into external databases. Extending ISearch
 * makes each structure searchable, and extending Serializable makes it serializable.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.ISearch;

/**
 * 
 * ISibMLInformation
 * 
 * Структура, содержащая информаци для всех классов
 * 
 */

public interface ISibMLInformation extends ISearch, Serializable {

	public java.lang.String getLanguage();

	public java.lang.String getInformation();

	/**
	 * Only the name and the information string have setters here. Language and description can
	 * only be read.
	 */
	public void setInformation(java.lang.String Information);

	public java.lang.String getDescription();

	public void setName(java.lang.String name);

	public java.lang.String getName();

	/**
	 * Database references are exposed as raw Map.Entry values and looked up by a DB string. Adding
	 * one or replacing them in bulk declares SibMLAllReadyExistException, while clearing them or
	 * removing one by DB declares none.
	 */
	public Collection<Map.Entry> getDbReferences();

	public Map.Entry getDbReference(java.lang.String DB);

	public void setDbReferences(Collection<Map.Entry> references) throws SibMLAllReadyExistException;

	public void addDbReference(java.lang.String DB, java.lang.String Attribute) throws SibMLAllReadyExistException;

	public void clearDbReferences();

	public void removeDbReferenceByDB(java.lang.String DB);
}
