package ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces;

/**
 * Constant interface
 * 
 *
 */
public interface IMMGConstant extends IMMGinformation {
	/**
	 * get index name of constant
	 * @return
	 */
	public String getIndexName();
	/**
	 * get units in which constant measured
	 * @return
	 */
	public String getUnits();
	/**
	 * get meta info about constant
	 * @return
	 */
	public String getMetaInfo();
	/**
	 * get value of constant
	 * @return
	 */
	public double getValue();
	/**
	 * get primary name 
	 * @return
	 */
	public String getName();
	/**
	 * set units to constant
	 * @param inUnits
	 */
	public void setUnits(String inUnits);
	/**
	 * set value of constant
	 * @param inVal
	 */
	public void setValue(double inVal);
	/**
	 * set name for constant
	 * @param name
	 */
	public void setName(String name);
	/**
	 * set meta info for constant
	 * @param metaInfo
	 */
	public void setMetaInfo(String metaInfo);
	/**
	 * add another synonim for constant
	 * @param synonim
	 */
	public void addSynonym(String synonim);
	/**
	 * get set of defined synonims
	 * @return
	 */
	public String[] getSynonyms();
	/**
	 * release list of synonims
	 */
	public void clearSynonyms();
}
