/*
 * Creates the concrete objects behind the generator's interfaces, so callers get substances,
 * compartments, links, reactions, constants, models, problem messages, assistant containers and
 * graph objects without naming implementation classes. A single instance is shared. The
 * constructor is private, and getFabric creates the instance on the first call and returns that
 * same object afterwards. Most make methods pass their arguments unchanged to the matching
 * constructor. getSourceWorker instead returns the worker from MMGSourceWorker's own accessor.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.IMMG_AssistContainer;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.MMGSourceWorker;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGCompartment;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGConstant;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReaction;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReactionModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGRegulatorLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGSourceWorker;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGSubstance;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMG_ProblemMessage;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGobjectsFabric;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphCompartment;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphConnection;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphNode;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.representation.MMGGraphConnection;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.representation.MMGGraphModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.representation.MMGGraphNodeLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.representation.MMGGraphNodeProcess;

public class MMGobjectsFabric implements IMMGobjectsFabric {

	private static MMGobjectsFabric currentFabric = null;
	
	/**
	 * Private, so getFabric is the only way to obtain an instance.
	 */
	private MMGobjectsFabric() {
		
	}
	
	/**
	 * The first call creates the instance and stores it in currentFabric. Every later call returns
	 * that same object.
	 */
	public static IMMGobjectsFabric getFabric() {
		if (currentFabric == null) {
			currentFabric = new MMGobjectsFabric();
		}
		return currentFabric;
	}
	
	/**
	 * MMGSubstance runs the name through StringWorker.validateName and lowercases and trims the
	 * type.
	 */
	@Override
	public IMMGSubstance makeSubstance(String name, String type) {
		return new MMGSubstance(name, type);
	}

	@Override
	public IMMGCompartment makeCompartment(String name, String subName,
			IMMGCompartment owner) {
		return new MMGCompartment(name, subName, owner);
	}

	@Override
	public IMMGLink makeLink(IMMGSubstance subst, IMMGCompartment comp) {
		return new MMGLink(subst, comp);
	}

	@Override
	public IMMGReaction makeReaction(boolean isRevers, boolean isDirect,
			IMMGCompartment owner) {
		return new MMGReaction(isRevers, isDirect, owner);
	}

	@Override
	public IMMGRegulatorLink makeRegulatorLink(IMMGLink substance,
			boolean isDirect, String influence) {
		return new MMGRegulatorLink(substance, isDirect, influence);
	}

	/**
	 * Returns the worker from MMGSourceWorker's accessor rather than building a new object in this
	 * method.
	 */
	@Override
	public IMMGSourceWorker getSourceWorker() {
		return MMGSourceWorker.getMMGSourceWorker();
	}
	
	@Override
	public IMMGReactionModel makeReactionModel(IMMGReaction srcReact) {
		return new MMGReactionModel(srcReact);
	}

	@Override
	public IMMGConstant makeConstant(String indexName) {
		return new MMGConstant(indexName);
	}
	
	@Override
	public IMMGModel makeModel(String modelIndexName, IMMGSourceWorker SRC_OF_MODEL) {
		return new MMGModel(modelIndexName, SRC_OF_MODEL);
	}

	/**
	 * The offset is an Integer object, unlike length, and is passed on as given.
	 */
	@Override
	public IMMG_ProblemMessage makeProblemMessage(String message, int status, Object source, Integer offset, int length) {
		return new MMGProblemMessage(message, status, source, offset, length);
	}

	@Override
	public IMMG_AssistContainer makeAssistContainer(String NAME, String INFO, String ID) {
		return new MMG_AssistContainer(NAME, INFO, ID);
	}

	/**
	 * A new graph model is built around srcModel on each call.
	 */
	public IMMGGraphModel makeGraphModel(IMMGModel srcModel) {
		IMMGGraphModel ret = null;
		ret = new MMGGraphModel(srcModel);
		return ret;
	}

	@Override
	public IMMGGraphCompartment makeGraphCompartment(IMMGModel srcModel) {
		IMMGGraphCompartment ret = null;
		
		return ret;
	}

	/**
	 * The compiler picks a makeGraphNode overload from the declared type of the first argument. A
	 * link gives a link node tied to gModel, and a reaction gives a process node built from the
	 * reaction.
	 */
	@Override
	public IMMGGraphNode makeGraphNode(IMMGLink srcLink, IMMGGraphModel gModel) {
		IMMGGraphNode ret = null;
		ret = new MMGGraphNodeLink(srcLink, gModel);
		return ret;
	}

	@Override
	public IMMGGraphNode makeGraphNode(IMMGReaction srcRct, IMMGGraphModel gModel) {
		IMMGGraphNode ret = null;
		ret = new MMGGraphNodeProcess(srcRct);
		return ret;
	}

	/**
	 * Arguments go to MMGGraphConnection in the same order, so swapping from and to produces a
	 * different connection.
	 */
	@Override
	public IMMGGraphConnection makeGraphConnection(IMMGGraphNode from, IMMGGraphNode to, String type) {
		IMMGGraphConnection ret = null;
		ret = new MMGGraphConnection(from, to, type);
		return ret;
	}

}
