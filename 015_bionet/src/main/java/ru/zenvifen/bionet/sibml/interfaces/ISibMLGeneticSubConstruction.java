/*
 * Declares a genetic group that reports its owning project, holds an organism string and a boolean
 * structure flag, and keeps a collection of genetic elements reachable by name.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.util.Collection;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;

/**
 * 
 * ISibMLGeneticSubConstruction
 * 
 * Генетическая группа
 * 
 */

public interface ISibMLGeneticSubConstruction extends ISibMLInformation {

	public ISibMLProject getParent();

	public java.lang.String getOrganism();

	public void setOrganism(java.lang.String organism);

	public void setStructure(boolean isStructure);

	public boolean getStructure();

	public Collection<ISibMLGeneticElement> getGeneticElements();

	public ISibMLGeneticElement getGeneticElementByName(java.lang.String name);

	/**
	 * setGeneticElements and addGeneticElement declare SibMLAllReadyExistException, and
	 * allReadyExistGeneticElemen gives a boolean answer for a name. The three removals (by object,
	 * by name and by collection) declare no exception.
	 */
	public void setGeneticElements(Collection<ISibMLGeneticElement> geneticElements) throws SibMLAllReadyExistException;

	public void addGeneticElement(ISibMLGeneticElement geneticElement) throws SibMLAllReadyExistException;

	public boolean allReadyExistGeneticElemen(java.lang.String name);

	public void removeGeneticElement(ISibMLGeneticElement geneticElement);

	public void removeGeneticElementByName(java.lang.String name);

	public void removeGeneticElements(Collection<ISibMLGeneticElement> geneticElements);
}
