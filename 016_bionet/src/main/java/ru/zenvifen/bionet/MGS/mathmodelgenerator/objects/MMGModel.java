/*
 * Holds a model's structure (compartments, substances, links and reactions) together with the math
 * reaction models attached to its reactions. A reaction must first be added through
 * addReaction(IMMGReaction), which records it with an empty map entry. Only after that can
 * addReaction(IMMGReactionModel) attach a math model, at most one per reaction; rejections are
 * printed to standard error. Lookups scan the lists with equals, and getters return new arrays.
 * Models compare equal by name alone.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects;

import java.util.ArrayList;
import java.util.HashMap;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.HELPERS.StringWorker;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGCompartment;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReaction;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReactionModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGSourceWorker;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGSubstance;

public class MMGModel implements IMMGModel {

	String ID_OF_MODE = "";
	String metaInfo = "";

	IMMGSourceWorker SOURCE_MODEL;

	ArrayList<IMMGLink> linksOfModel;
	ArrayList<IMMGReaction> reactionsOfModel;
	ArrayList<IMMGSubstance> substancesOfModel;
	ArrayList<IMMGCompartment> comparrtmentsOfModel;
	ArrayList<IMMGReactionModel> mathReactions;
	/**
	 * Holds a key for every added reaction; a null value means the reaction has no math model yet.
	 */
	HashMap<IMMGReaction, IMMGReactionModel> reactionMap;

	/**
	 * Stays null until setHeaderCompartment is called; setting it does not add it to the
	 * compartment list.
	 */
	IMMGCompartment HeaderCompartment = null;

	public MMGModel(String idName, IMMGSourceWorker srcModel) {
		this.changeName(idName);
		mathReactions = new ArrayList<IMMGReactionModel>();

		SOURCE_MODEL = srcModel;

		linksOfModel = new ArrayList<IMMGLink>();
		reactionsOfModel = new ArrayList<IMMGReaction>();
		substancesOfModel = new ArrayList<IMMGSubstance>();
		comparrtmentsOfModel = new ArrayList<IMMGCompartment>();
		reactionMap = new HashMap<IMMGReaction, IMMGReactionModel>();
	}

	@Override
	public void changeName(String nme) {
		nme = StringWorker.validateName(nme, true);
		ID_OF_MODE = nme;
	}

	@Override
	public String getMetaInfo() {
		return metaInfo;
	}

	@Override
	public String getName() {
		return ID_OF_MODE;
	}

	@Override
	public void setMetaInfo(String metaInf) {
		metaInfo = metaInf;
	}

	@Override
	public boolean addReaction(IMMGReactionModel newReact) {
		boolean ret = false;
		IMMGReaction structRct = newReact.getReaction();
		// Example: after addReaction(R) the map holds R to null, so the first model for R is
		// stored and true is returned; a second model for R finds a non-null entry and gets false,
		// and a model for a reaction never added gets false from this check.
		if (containReaction(structRct) == null) {
			System.err
					.println("you want to set math model for not existing reaction: "
							+ newReact);
		} else if (reactionMap.get(structRct) != null) {
			System.err
					.println("you want to set math model for reaction that already has it: "
							+ newReact);
		} else {
			mathReactions.add(newReact);
			reactionMap.put(structRct, newReact);
			ret = true;
		}
		return ret;
	}

	@Override
	public IMMGReactionModel[] getMathReactions() {
		return mathReactions.toArray(new IMMGReactionModel[0]);
	}

	@Override
	public IMMGReactionModel getMathReactionFor(IMMGReaction React) {
		return reactionMap.get(React);
	}

	@Override
	public boolean hasMathReactionFor(IMMGReaction React) {
		return reactionMap.get(React) != null;
	}

	@Override
	public IMMGLink[] getSubstancesByAllCompartments() {
		return this.getLinks();
	}

	@Override
	public IMMGLink[] getSubstancesByCompartment(IMMGCompartment comp) {
		return new IMMGLink[0];
	}

	@Override
	public IMMGSubstance[] getSubstancesOfModel() {
		return this.getSubstances();
	}

	@Override
	public String getInformation() {
		String NEXT_LINE = System.getProperty("line.separator");
		String infoStr = "";
		infoStr += "Model: " + this.getName() + NEXT_LINE;
		infoStr += "Information:" + NEXT_LINE;
		infoStr += this.getMetaInfo();
		return infoStr;
	}

	@Override
	public void addCompartment(IMMGCompartment addComp) {
		// indexOf compares with equals, so an equal compartment is not added twice.
		if (comparrtmentsOfModel.indexOf(addComp) < 0) {
			comparrtmentsOfModel.add(addComp);
		}
	}

	@Override
	public void addLink(IMMGLink addLink) {
		// Links are appended with no duplicate check; containLink returns the first equal one.
		linksOfModel.add(addLink);
	}

	@Override
	public void addReaction(IMMGReaction addReact) {
		if (!reactionsOfModel.contains(addReact)) {
			reactionsOfModel.add(addReact);
			// The null entry marks the reaction as known but without a math model, so
			// hasMathReactionFor gives false until one is attached.
			reactionMap.put(addReact, null);
		}
	}

	@Override
	public void addSubstance(IMMGSubstance addSubst) {
		if (!substancesOfModel.contains(addSubst)) {
			substancesOfModel.add(addSubst);
		}
	}

	@Override
	public IMMGCompartment[] getCompartments() {
		return comparrtmentsOfModel.toArray(new IMMGCompartment[0]);
	}

	@Override
	public IMMGCompartment getHeaderCompartment() {
		return HeaderCompartment;
	}

	@Override
	public IMMGLink[] getLinks() {
		return linksOfModel.toArray(new IMMGLink[0]);
	}

	@Override
	public IMMGReaction[] getReactions() {
		return reactionsOfModel.toArray(new IMMGReaction[0]);
	}

	@Override
	public IMMGSubstance[] getSubstances() {
		return substancesOfModel.toArray(new IMMGSubstance[0]);
	}

	@Override
	public void setHeaderCompartment(IMMGCompartment addComp) {
		HeaderCompartment = addComp;
	}

	@Override
	public IMMGSubstance containSubstance(IMMGSubstance searchel) {
		IMMGSubstance ret = null;
		for (IMMGSubstance sbst : substancesOfModel) {
			if (sbst.equals(searchel)) {
				ret = sbst;
				break;
			}
		}
		return ret;
	}

	@Override
	public IMMGLink containLink(IMMGLink searchel) {
		IMMGLink ret = null;
		for (IMMGLink lnk : linksOfModel) {
			if (lnk.equals(searchel)) {
				ret = lnk;
				break;
			}
		}
		return ret;
	}

	@Override
	public IMMGReaction containReaction(IMMGReaction searchel) {
		IMMGReaction ret = null;
		for (IMMGReaction rct : reactionsOfModel) {
			if (rct.equals(searchel)) {
				ret = rct;
				break;
			}
		}
		return ret;
	}

	@Override
	public boolean equals(Object obj) {
		// Only names are compared, so two models with the same name but different contents are
		// equal.
		if (obj instanceof IMMGModel) {
			IMMGModel model = (IMMGModel) obj;
			return model.getName().equals(this.getName());
		} else {
			return false;
		}
	}

	@Override
	public boolean hasData() {
		boolean ret = false;
		// Links and math reactions are not counted; a model holding only links reports no data.
		if (reactionsOfModel.size() > 0 || substancesOfModel.size() > 0
				|| comparrtmentsOfModel.size() > 0) {
			ret = true;
		}
		return ret;
	}

}
