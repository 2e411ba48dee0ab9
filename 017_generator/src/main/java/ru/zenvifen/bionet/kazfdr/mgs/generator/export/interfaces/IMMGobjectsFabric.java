package ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces;

import ru.zenvifen.bionet.kazfdr.mgs.generator.export.IMMG_AssistContainer;

/**
 * Mega interface to encapsulate all MMG-object fabric
 * 
 *
 */
public interface IMMGobjectsFabric {
	/**
	 * create substance
	 * @param name
	 * @param type
	 * @return
	 */
	public IMMGSubstance makeSubstance(String name, String type);
	/**
	 * create compartment
	 * @param name
	 * @param srtNme
	 * @param parent
	 * @return
	 */
	public IMMGCompartment makeCompartment(String name, String srtNme, IMMGCompartment parent);
	/**
	 * create new link (substance to compartment) 
	 * @param subst
	 * @param cmprt
	 * @return
	 */
	public IMMGLink makeLink(IMMGSubstance subst, IMMGCompartment cmprt);
	/**
	 * create new Reaction 
	 * @param reversible
	 * @param direct
	 * @param cmprt
	 * @return
	 */
	public IMMGReaction makeReaction(boolean reversible, boolean direct, IMMGCompartment cmprt);
	/**
	 * create regulatory link for substance 
	 * @param subst
	 * @param isDirect
	 * @param type
	 * @return
	 */
	public IMMGRegulatorLink makeRegulatorLink(IMMGLink subst, boolean isDirect, String type);
	
	/**
	 * get SourceWorker of model
	 * @return
	 */
	public IMMGSourceWorker getSourceWorker();
	/**
	 * create Model of single reaction
	 * @param rct
	 * @return
	 */
	public IMMGReactionModel makeReactionModel(IMMGReaction rct);
	/**
	 * create Constant with indexName name
	 * @param indexName
	 * @return
	 */
	public IMMGConstant  makeConstant(String indexName);
	/**
	 * create model
	 * @param name
	 * @param worker
	 * @return
	 */
	public IMMGModel makeModel(String name, IMMGSourceWorker worker);
	/**
	 * create problem message and issue inside it
	 * @param text
	 * @param status
	 * @param source
	 * @param byteOffset
	 * @param length
	 * @return
	 */
	public IMMG_ProblemMessage makeProblemMessage(String text, int status, Object source, Integer byteOffset, int length);
	
	/**
	 * Builds an IMMG_AssistContainer from its name, info and ID.
	 */
	public IMMG_AssistContainer makeAssistContainer(String name, String info, String id);
}
