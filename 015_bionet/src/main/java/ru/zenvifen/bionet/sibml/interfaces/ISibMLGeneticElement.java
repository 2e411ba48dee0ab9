/*
 * Declares a genetic element with organism and orientation strings and named string attributes. It
 * links to one map-file data unit and to a collection of mod-file data units.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.util.Collection;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;

/**
 * 
 * ISibMLGeneticElement
 * 
 * Генетическая единица
 * 
 */

public interface ISibMLGeneticElement extends ISibMLInformation {

	public java.lang.String getOrganism();

	public void setOrganism(java.lang.String organism);

	public java.lang.String getOrientation();

	public void setOrientation(java.lang.String orientation);

	public Collection<java.lang.String> getAttributes();

	public java.lang.String getAttribute(java.lang.String name);

	/**
	 * Attributes are read by name or all at once, but the bulk getter returns only a Collection of
	 * strings, not the name-value pairs.
	 */
	public void addAttribute(java.lang.String name, java.lang.String value) throws SibMLAllReadyExistException;

	public void clearAttributes();

	public void removeAttribute(java.lang.String name);

	public ISibMLMapData getMap();

	/**
	 * The map side is a single value cleared by removeMap. The mod side is a collection trimmed by
	 * removeMod or emptied by clearMod. Both setMod and addMod declare
	 * SibMLAllReadyExistException.
	 */
	public Collection<ISibMLModData> getMod();

	public void setMap(ISibMLMapData map);

	public void setMod(ISibMLModData mod) throws SibMLAllReadyExistException;

	public void addMod(ISibMLModData mod) throws SibMLAllReadyExistException;

	public boolean allReadyExistMod(java.lang.String name);

	public void removeMap();

	public void removeMod(ISibMLModData mod);

	public void clearMod();
}
