/*
 * Declares a text string paired with a map of named string attributes, searchable through ISearch.
 * Attributes can be replaced as a whole map, read or added one key at a time, removed singly or
 * for a collection of keys, or cleared.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.util.Collection;
import java.util.Map;

import ru.zenvifen.bionet.sibml.helpers.ISearch;

/**
 * 
 * ISibMLParametricString Строка с параметрами в виде разбираемого текста
 * 
 */

public interface ISibMLParametricString extends ISearch {

	public java.lang.String getString();

	public void setString(java.lang.String Name);

	public Map<java.lang.String, java.lang.String> getAttributes();

	public java.lang.String getAttribute(java.lang.String a);

	public void setAttributes(Map<java.lang.String, java.lang.String> Attr);

	public void addAttribute(java.lang.String a, java.lang.String s);

	public void removeAttribute(java.lang.String a);

	public void removeAttributes(Collection<java.lang.String> Attr);

	public void clearAttributes();
}
