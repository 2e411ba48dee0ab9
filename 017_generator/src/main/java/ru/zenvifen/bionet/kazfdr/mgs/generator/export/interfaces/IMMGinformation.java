package ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces;

/**
 * interface to use info about object
 * 
 *
 */
public interface IMMGinformation {
	/**
	 * Get NAME of MMG object
	 * @return
	 */
	public String getName();
	/**
	 * Get information about MMG object
	 * @return
	 */
	public String getInformation();
}
