package ru.zenvifen.bionet.kazfdr.mgs.generator.export;

import java.util.List;

import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMG_ProblemMessage;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGobjectsFabric;

/**
 *	Generator assistant - assistant for model generation, which collects problems found during the work.
 * 	Objects can be created with IMMGobjectsFabric (see ./objects/MMGobjectsFabric) - fabric of new objects for model generator  
 */
public interface IMMG_generatorAssistant {

	/**
	 * The status codes do not rank severity: WARNING (2) is greater than ERRORS (1). Compare them
	 * for equality; never order them.
	 */
	public static final int ISTATUS_OK = 0; 
	public static final int ISTATUS_ERRORS = 1;
	public static final int ISTATUS_WARNING = 2; 
	
	/**
	 *	change name of container 
	 *	@param name - new name
	 */
	public void changeName (String name);
	
	/**
	 *	change container description 
	 *	@param info - new description
	 */
	public void changeInfo (String info);
	
	/**
	 *	get name of container
	 */
	public String getName();
	
	/**
	 *	get description of container
	 */
	public String getInfo();

	/**
	 *	get status of container
	 */
	public int getStatus();
	
	/**
	 *	get all problems container
	 */
	public IMMG_ProblemMessage[] getProblems();

	/**
	 * Get problems only ERROR-type from assistant
	 * 
	 * @return set of problems
	 */
	public IMMG_ProblemMessage[] getErrorProblems();

	/**
	 * Get problems from assistant with the given status 
	 * @return set of problems 
	 */
	public IMMG_ProblemMessage[] getProblemsWithStatus (int checkStatus);

	/**
	 * Available formats
	 */
	public List<String[]> getAvailableFormats ();
	
	/**
	 * Returns the fabric of math model objects
	 * @return the fabric
	 */
	public IMMGobjectsFabric getMathModelObjectsFabric();

	/**
	 * Problems added here are what getProblems, getErrorProblems and getProblemsWithStatus return.
	 */
	public void addProblem(IMMG_ProblemMessage problem);
	
	
}
