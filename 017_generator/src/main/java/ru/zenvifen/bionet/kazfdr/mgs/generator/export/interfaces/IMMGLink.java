package ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces;

/**
 * Link object interface. 
 * Implements connection substance and compartment  
 * 
 *
 */
public interface IMMGLink extends IMMGinformation {
	/**
	 * return link substance
	 * @return
	 */
	public IMMGSubstance getSubstance();
	/**
	 * return link compartmnet
	 * @return
	 */
	public IMMGCompartment getCompartment();
}
