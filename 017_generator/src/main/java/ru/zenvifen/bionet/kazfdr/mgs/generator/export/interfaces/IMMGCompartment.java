package ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces;

/**
 * Interface of compartment in model
 * 
 *
 */
public interface IMMGCompartment extends IMMGinformation{
	/**
	 * short name of comaprtment
	 * @return
	 */
	public String getSubName();
	/**
	 * parent compartment
	 * @return
	 */
	public IMMGCompartment getParent();
	/**
	 * declared sub-compartmnts
	 * @return
	 */
	public IMMGCompartment[] getSubCompartments();
	/**
	 * path to comparment in the tree of comparments
	 * @return
	 */
	public String getPathToCompartment();
}
