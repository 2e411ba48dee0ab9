/*
 * Declares a metabolic pathway as an ISibMLCollection with an organism string.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;

/**
 * 
 * ISibMLPathway
 * 
 * Структура, описывающяя метаболические пути
 */

public interface ISibMLPathway extends ISibMLCollection {

	public java.lang.String getOrganism();

	public void setOrganism(java.lang.String organism);

	/**
	 * These overloads sit beside the inherited ISearch-typed addElement and removeElement and
	 * accept enzymatic reactions directly. Only the typed add forms declare
	 * SibMLAllReadyExistException.
	 */
	public void addElement(ISibMLEnzymaticReaction enzymaticReaction) throws SibMLAllReadyExistException;

	public void addElement(ISibMLEnzymaticReaction enzymaticReaction, int index) throws SibMLAllReadyExistException;

	public void removeElement(ISibMLEnzymaticReaction enzymaticReaction);
}
