package ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces;

/**
 * interface model of mathematical Reaction
 * 
 *
 */
public interface IMMGReactionModel {
	/**
	 * is this type of model contains errors
	 */
	public static final String  REACTION_TYPE_ERROR = "error";
	/**
	 * is this type of model contains warning
	 */
	public static final String  REACTION_TYPE_WARNING = "warning";
	/**
	 * is this type of model can not be processed
	 */
	public static final String  REACTION_TYPE_NOTSUPPORTED = "notsupprted";
	
	
	/**
	 * return main Reaction this model is referencing
	 * @return
	 */
	public IMMGReaction getReaction();
	
	/**
	 * return meta information related to this model
	 * @return
	 */
	public String getInformation();
	
	/**
	 * return mathematical model as a formula (MathML/JScience compatable)
	 * @return
	 */
	public String getMathModel();
	
	/**
	 * set mathematical model as a formula (MathML/JScience compatable)
	 * @param mathForm
	 */
	public void setMathModel(String mathForm);
	
	/**
	 * return indexes of reagents for equation
	 * @return
	 */
	public String[] getReagentsIndexes();
	/**
	 * return indexes of substrats for equation
	 * @return
	 */
	public String[] getSubstratIndexes();
	/**
	 * return indexes of products for equation
	 * @return
	 */
	public String[] getProductsIndexes();
	/**
	 * return indexes of regulators for equation
	 * @return
	 */
	public String[] getRegulationIndexes();
	/**
	 * return Link calculating by index 
	 * @param indexname
	 * @return
	 */
	public IMMGLink getSubstanceByIndex(String indexname);
	/**
	 * return value of stoichiometric for reagent by index 
	 * @param indexname
	 * @return
	 */
	public double getStoichiometricByIndex(String indexname);
	
	/**
	 * return value of stoichiometric for reagent by link 
	 * @param srchReagent
	 * @return
	 */
	public double getStoichiometricForReagent(IMMGLink srchReagent);
	
	/**
	 * set value of stoichiometric for reagent by index
	 * @param indexname
	 * @param newStctrmVal
	 */
	public void setStoichiometricByIndex(String indexname, double newStctrmVal);
	
	/**
	 * set value of stoichiometric for reagent by Link
	 * @param reagentLink
	 * @param newStctrmVal
	 */
	public void setStoichiometricForReagent(IMMGLink reagentLink, double newStctrmVal);
	
	/**
	 * set index type for reagent by index of reagent
	 * can return false in case of index exists
	 * @param indexname
	 * @param reactLink
	 * @return
	 */
	public boolean setIndexnameForReagent(String indexname, IMMGLink reactLink);
	
	/**
	 *  get index name for reagent
	 * @param srFrReag
	 * @return
	 */
	public String getIndexnameForReagent(IMMGLink srFrReag);
	
	/**
	 * declare another constant/parameter for model
	 * @param newPrm
	 */
	public void addParameter(IMMGConstant  newPrm);
	/**
	 * get all declared parameters/constants for model
	 * @return
	 */
	public IMMGConstant[] getParameters();
	/**
	 * get parameter by index name
	 * @param index
	 * @return
	 */
	public IMMGConstant getParameterByIndex(String index);
}
