/*
 * Declares a named genetic construction that reports its owning project through getParent, records
 * an organism string, and holds genetic sub-constructions. They can be read as a whole collection
 * or one at a time by name.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.util.Collection;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;

/**
 * 
 * ISibMLGeneticConstruction
 * 
 * Генетическая структура
 * 
 */

public interface ISibMLGeneticConstruction extends ISibMLInformation {

	public ISibMLProject getParent();

	public java.lang.String getOrganism();

	public void setOrganism(java.lang.String organism);

	public Collection<ISibMLGeneticSubConstruction> getGeneticSubConstructions();

	public ISibMLGeneticSubConstruction getGeneticSubConstructionByName(java.lang.String name);

	/**
	 * Only the bulk setter and the single adder declare the checked SibMLAllReadyExistException.
	 * The three removals (by object, by name and by collection) and the boolean name test
	 * allReadyExistGeneticSubConstruction declare no exception.
	 */
	public void setGeneticSubConstructions(Collection<ISibMLGeneticSubConstruction> geneticSubConstructions)
			throws SibMLAllReadyExistException;

	public void addGeneticSubConstruction(ISibMLGeneticSubConstruction geneticSubConstruction)
			throws SibMLAllReadyExistException;

	public void removeGeneticSubConstruction(ISibMLGeneticSubConstruction geneticSubConstruction);

	public void removeGeneticSubConstructionByName(java.lang.String name);

	public void removeGeneticSubConstructions(Collection<ISibMLGeneticSubConstruction> geneticSubConstructions);

	public boolean allReadyExistGeneticSubConstruction(java.lang.String name);
}
