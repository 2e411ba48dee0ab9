/*
 * Declares the storage operations for schemes and their elements: authorising a login, closing and
 * restoring a connection, creating, saving, removing and looking up schemes and elements, and
 * deriving one scheme from another. Most operations report their outcome as a Boolean object
 * rather than a primitive, so a result may be null as well as true or false.
 */
package ru.jalvivo.araneus.core.database;

import java.util.List;
import java.util.Map;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;

public interface IDataDriver {

	public String authorise(String login, String pasword);
	
	public Boolean closeConnection();
	
	public Boolean removeScheme(String schemeName);
	
	/**
	 * This overload identifies the scheme by both an integer id and a name.
	 */
	public Boolean removeScheme(Integer schemeid, String schemeName);
	
	public Boolean saveScheme(IScheme scheme);
	
	public Boolean createScheme(IScheme scheme);
	
	public Boolean restoreConnection();
	
	public List<IScheme> getSchemeNames();
	
	public Boolean removeElement(String elementName);
	
	public Boolean saveElement(ISchemeElement element);
	
	public Boolean createElement(ISchemeElement element);
	
	public List<ISchemeElement> findElement(String schemename, String elementname);
	
	public ISchemeElement getElement(String schemename, String elementName);
	
	
	public IScheme getScheme(String schemeName);
	
	/**
	 * Returns a scheme derived from the given one, driven by a string-to-string parameter map.
	 */
	public IScheme doubleScheme(IScheme scheme, Map<String,String> parametrsMap);
	
}
