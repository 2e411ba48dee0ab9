/*
 * Hands out SibML model objects behind their interfaces. newFabric lazily creates one shared
 * instance, guarded by the static loadState flag. Each getter on that instance builds a new object
 * from the objects package, optionally passing a name. Three getters return null instead of an
 * object.
 */
package ru.zenvifen.bionet.sibml.parsers;

import ru.zenvifen.bionet.sibml.interfaces.ISibMLCompartment;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLDirectProblem;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLEnzymaticReaction;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLFabric;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLGeneticConstruction;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLGeneticElement;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLGeneticSubConstruction;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLInverseProblemEtalon;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLMapData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModelBlock;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLOutDat;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLParametricString;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLResultSet;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScriptLine;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLSynonymsDataContainer;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLVariablesDataContainer;
import ru.zenvifen.bionet.sibml.objects.SIBMLInverseEtalonFile;
import ru.zenvifen.bionet.sibml.objects.SibMLCompartment;
import ru.zenvifen.bionet.sibml.objects.SibMLGeneticConstruction;
import ru.zenvifen.bionet.sibml.objects.SibMLGeneticElement;
import ru.zenvifen.bionet.sibml.objects.SibMLGeneticSubConstruction;
import ru.zenvifen.bionet.sibml.objects.SibMLMapData;
import ru.zenvifen.bionet.sibml.objects.SibMLModData;
import ru.zenvifen.bionet.sibml.objects.SibMLModelBlock;
import ru.zenvifen.bionet.sibml.objects.SibMLOutDat;
import ru.zenvifen.bionet.sibml.objects.SibMLParametricString;
import ru.zenvifen.bionet.sibml.objects.SibMLProject;
import ru.zenvifen.bionet.sibml.objects.SibMLResultContainer;
import ru.zenvifen.bionet.sibml.objects.SibMLScript;
import ru.zenvifen.bionet.sibml.objects.SibMLScriptLine;
import ru.zenvifen.bionet.sibml.objects.SibMLSynonymsDataContainer;
import ru.zenvifen.bionet.sibml.objects.SibMLVariableDataContainer;

public class SibMLFabric implements ISibMLFabric{    
    /**
     * Starts false and becomes true on the first newFabric call, after which instance is never
     * replaced.
     */
    private static boolean loadState = false;
    /**
     * Set only inside newFabric, so it stays null until newFabric has run once.
     */
    private static ISibMLFabric instance;
    /**
     * The first call builds the fabric and every later call returns that same object, so all
     * callers share one instance.
     */
    public static ISibMLFabric newFabric()
    {
    	if(!loadState)
    	{
    		instance = new SibMLFabric();
    		loadState = true;
    	}
        return instance;
    }

    /**
     * This getter, along with getEnzymaticReaction and the no-argument getGeneticConstruction,
     * returns null, so callers must handle a null result.
     */
    public ISibMLDirectProblem getDirectProblem() {
        return null;
    }

    public ISibMLEnzymaticReaction getEnzymaticReaction() {
        return null;
    }

    /**
     * The no-argument variant returns null, while the getGeneticConstruction(String) overload
     * below builds a SibMLGeneticConstruction.
     */
    public ISibMLGeneticConstruction getGeneticConstruction() {
        return null;
    }

    /**
     * This and the other object-returning getters construct a fresh object on every call with no
     * caching, so two calls yield two distinct objects.
     */
    public ISibMLMapData getMapData() {
        return new SibMLMapData();
    }

    public ISibMLModData getModData() {
        return new SibMLModData();
    }

    public ISibMLModelBlock getModelBlock() 
    {
        return new SibMLModelBlock();
    }

    /**
     * The user name is passed straight to the SibMLProject constructor.
     */
    public ISibMLProject getProject(String userName)
    {
        return new SibMLProject(userName);
    }

    /**
     * The given name is passed to the SibMLScript constructor.
     */
    public ISibMLScript getScript(String Name)
    {
        return new SibMLScript(Name);
    }

    public ISibMLSynonymsDataContainer getSynonymsDataContainer() 
    {
        return new SibMLSynonymsDataContainer();
    }

    public ISibMLVariablesDataContainer getVariablesDataContainer() 
    {
        return new SibMLVariableDataContainer();
    }
    public ISibMLParametricString getSibMLParametricString() {
        return new SibMLParametricString();
    }
    public ISibMLScriptLine getScriptLine() 
    {
        return new SibMLScriptLine();
    }
    @Override
    public ISibMLCompartment getCompartment(String cmpName) {
        return new SibMLCompartment(cmpName);
    }
    @Override
    public ISibMLGeneticElement getGeneticElement(String geName) {
        return new SibMLGeneticElement(geName);
    }
    @Override
    public ISibMLGeneticSubConstruction getGeneticSubConstruction(String gscName) {
        return new SibMLGeneticSubConstruction(gscName);
    }
    @Override    
	public ISibMLGeneticConstruction getGeneticConstruction(String gcName) {
		return new SibMLGeneticConstruction(gcName);
	}
	@Override
	public ISibMLResultSet getResultSet(String rsName) {		
		return new SibMLResultContainer(rsName);
	}
	@Override
	public ISibMLOutDat getOutDat(String rsName) {
		return new SibMLOutDat(rsName);
	}
	@Override
	public ISibMLInverseProblemEtalon getInverseProblemEtalonFile() {
		return new SIBMLInverseEtalonFile();
	}
}
