package ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces;

/**
 * model interface
 * 
 *
 */
public interface IMMGModel extends IMMGinformation {
	/**
	 * change name of model
	 * @param name
	 */
	public void changeName(String name);
	
	/**
	 * get meta info of model
	 * @return
	 */
	public String getMetaInfo();
	
	/**
	 * set meta info to model
	 * @param metaInf
	 */
	public void setMetaInfo(String metaInf);
	
	/** 
	 * models of mathematical reactions
	 * @return
	 */
	public IMMGReactionModel[] getMathReactions();
	/**
	 * model of mathematical reaction that is referencing to inReact
	 * @param inReact
	 * @return
	 */
	public IMMGReactionModel getMathReactionFor(IMMGReaction inReact);
	/**
	 * check does model has math reaction for inReact
	 * @param inReact
	 * @return
	 */
	public boolean hasMathReactionFor(IMMGReaction inReact);
	/**
	 * check has model any data at all?
	 * @return
	 */
	public boolean hasData();
	/**
	 * add model of mathematical reaction to model
	 * @param newMR
	 * @return
	 */
	public boolean addReaction(IMMGReactionModel newMR);
	/**
	 * get substances of model
	 * @return
	 */
	public IMMGSubstance[] getSubstancesOfModel();
	/**
	 * get all substances by all compartments
	 * @return
	 */
	public IMMGLink[] getSubstancesByAllCompartments();
	/**
	 * get substances in compartment
	 * @param Comp
	 * @return
	 */
	public IMMGLink[] getSubstancesByCompartment(IMMGCompartment Comp);
	/**
	 * add link object to model
	 * @param addLink
	 */
	public void addLink(IMMGLink addLink);
	/**
	 * add reaction object to model
	 * @param addReact
	 */
	public void addReaction(IMMGReaction addReact);
	/**
	 * add compartment object to model
	 * @param addComp
	 */
	public void addCompartment(IMMGCompartment addComp);
	/**
	 * add substance object to model
	 * @param addSubst
	 */
	public void addSubstance(IMMGSubstance addSubst);
	/**
	 * assign header compartment here
	 * @param addComp
	 */
	public void setHeaderCompartment(IMMGCompartment addComp);
	
	/**
	 * get set of defined links
	 * @return
	 */
	public IMMGLink[] getLinks();
	/**
	 * get set of defined reactions
	 * @return
	 */
	public IMMGReaction[] getReactions();
	/**
	 * get set of defined compartments
	 * @return
	 */
	public IMMGCompartment[] getCompartments();
	/**
	 * get header compartment 
	 * @return
	 */
	public IMMGCompartment getHeaderCompartment();
	/**
	 * get set of defined substances
	 * @return
	 */
	public IMMGSubstance[] getSubstances();
	/**
	 * get includes substance - such substance exists in model 
	 * @param searchel
	 * @return
	 */
	public IMMGSubstance containSubstance(IMMGSubstance searchel);
	/**
	 * get includes link - such link exists in model
	 * @param searchel
	 * @return
	 */
	public IMMGLink containLink(IMMGLink searchel);
	/**
	 * get includes reaction - such reaction exists in model
	 * @param searchel
	 * @return
	 */
	public IMMGReaction containReaction(IMMGReaction searchel);
}
