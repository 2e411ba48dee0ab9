package ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces;

/**
 * interface implements inderlying storage of MMG sources
 * 
 *
 */
public interface IMMGSourceWorker {
	/**
	 *  create (if it is possible) model model and return it to caller
	 * @param name
	 * @param metaInfo
	 * @return
	 */
	public IMMGModel makeNewModel(String name, String metaInfo);
	/**
	 * remove model from MMG 
	 * @param name
	 * @return
	 */
	public boolean removeModel(String name);
	/**
	 * remove model from MMG 
	 * @param rmodel
	 * @return
	 */
	public boolean removeModel(IMMGModel rmodel);
	/**
	 * get models
	 * @return
	 */
	public IMMGModel[] getModels();
	/**
	 * get model by name
	 * @param name
	 * @return
	 */
	public IMMGModel getModelByName(String name);
	/**
	 * check flag "is any model exists and ready to use?" 
	 * @return
	 */
	public boolean hasModels();
}
