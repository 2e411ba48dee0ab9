package ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces;

/**
 * interface of a substance such as DNA or RNA or chemical
 * 
 *
 */
public interface IMMGSubstance extends IMMGinformation {

	/** 
	 * type of substance gene 
	 */
	public static final String TYPE_GENE = "gene";
	/** 
	 * type of substance protein 
	 */
	public static final String TYPE_PROTEIN = "protein";
	/** 
	 * type of substance RNA 
	 */
	public static final String TYPE_RNA = "rna";
	/** 
	 * type of substance  simple substance 
	 */
	public static final String TYPE_SUBSTANCE = "substance";

	/**
	 * get type of substance of substance
	 * @return
	 */
	public String getType();
	/**
	 * change type of substance for substance
	 * @param newType
	 */
	public void changeType(String newType);
	/**
	 * set another name to substance
	 * @param name
	 */
	public void changeName(String name);
	/**
	 * get list of synonims for substance
	 * @return
	 */
	public String[] getSynonyms();
	/**
	 * add synonim for substance
	 * @param nme
	 */
	public void addSynonym(String nme);

	/**
	 * clean list of synonims for substance
	 */
	public void clearSynonyms();
}
