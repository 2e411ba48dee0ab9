package ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces;

/**
 * interface of Reaction object
 * 
 *
 */
public interface IMMGReaction extends IMMGinformation {
	/**
	 * undefined type of reaction
	 */
	public static final String RCT_TYPE_UNDEFINED = "undefined";
	/**
	 * transport type of reaction
	 */
	public static final String RCT_TYPE_TRANSPORT = "transport";
	/**
	 * replication type of reaction
	 */
	public static final String RCT_TYPE_REPLICATION = "replication";
	/**
	 * multimerisation type of reaction
	 */
	public static final String RCT_TYPE_MULTIMERISATION = "multimerisation";
	/**
	 * transcription type of reaction
	 */
	public static final String RCT_TYPE_TRANSCRIPTION = "transcription";
	
	/**
	 * revers transcription type of reaction
	 */
	public static final String RCT_TYPE_REVERS_TRANSCRIPTION = "revers_transcription";
	
	/**
	 * translation type of reaction
	 */
	public static final String RCT_TYPE_TRANSLATION = "translation";
	/**
	 * transcription_translation type of reaction
	 */
	public static final String RCT_TYPE_TRANSCRIPTION_TRANSLATION = "transcription_translation";
	/**
	 * enzymatic_synthesis reaction type
	 */
	public static final String RCT_TYPE_ENZYM_SYNTHESIS = "enzymatic_synthesis";
	/**
	 * fam reaction type
	 */
	public static final String RCT_TYPE_FAM = "fam";
	/**
	 * splicing reaction type
	 */
	public static final String RCT_TYPE_SPLICING = "splicing";
	/**
	 * return type of reaction
	 * @return
	 */
	public String getType();
	/**
	 * set type to reaction
	 * @param type
	 */
	public void setType(String type);
	/**
	 * set directivity if reaction
	 * if direction is true reaction goes left to right
	 * else - reaction goes right to left
	 * @param isDirect
	 */
	public void setDirect(boolean isDirect);
	/**
	 * returns directivity of reaction
	 * @return
	 */
	public boolean isDirect();
	/**
	 * returns additional meta information about reaction
	 * @return
	 */
	public String getMetaInfo();
	/**
	 * set meta information about reaction
	 * @param metaInfo
	 */
	public void setMetaInfo(String metaInfo);
	/**
	 * returns compartment of reaction
	 * @return
	 */
	public IMMGCompartment getCompartment();
	/**
	 * sets compartment for reaction
	 * @param Comp
	 */
	public void setCompartment(IMMGCompartment Comp);
	/**
	 * add substance that is reagent input to reaction
	 * it is not a product of reaction
	 * @param inputSubst
	 */
	public void addInput(IMMGLink inputSubst);
	/**
	 * remove substance from reagent inputs 
	 * @param remInput
	 */
	public void removeInput(IMMGLink remInput);
	/**
	 * return inputs of reaction
	 * @return
	 */
	public IMMGLink[] getInputs();
	/**
	 * add substance that is one of of reaction substrats
	 * it IS one of reagents and it IS a product of current reaction
	 * @param outputSubst
	 */
	public void addOutput(IMMGLink outputSubst);
	/**
	 * remove substrat from outputs
	 * @param outSbst
	 */
	public void removeOutput(IMMGLink outSbst);
	/**
	 * get set of defined substrats of reaction
	 * @return
	 */
	public IMMGLink[] getOutputs();
	/**
	 * does substance is a regulator regulator == is a substance that influences direction of reaction
	 * @param link
	 * @param isDirect == direct linkage or mediated
	 * @param influence == INFLUENCE const
	 */
	public void addRegulator(IMMGLink link, boolean isDirect, String influence);
	/**
	 * get existing regulator by regulating substance
	 * @param link
	 * @return
	 */
	public IMMGRegulatorLink getRegulator(IMMGLink link);
	/**
	 * remove regulator from list 
	 * @param remLink
	 */
	public void removeRegulator(IMMGLink remLink);
	/**
	 * get set of defined regulators
	 * @return
	 */
	public IMMGLink[] getRegulators();
	/**
	 * ability of reaction to run in both directions
	 * @return
	 */
	public boolean isReversible();
	
	
	/**
	 * Sets whether the reaction can run both ways. This is kept apart from setDirect: setDirect
	 * picks the direction the reaction is written in (left to right or right to left), while this
	 * flag says whether the opposite direction is also allowed. IMMGobjectsFabric.makeReaction
	 * takes both values as separate arguments, so a reaction can be direct and irreversible,
	 * reverse and reversible, and so on.
	 */
	public void setReversible(boolean reversible);
}
