/*
 * Keeps one model's contents in separate lists of links, reactions, substances and compartments,
 * plus math reaction models tied to their reactions through reactionMap. Structural objects must
 * come before their math models: addReaction(IMMGReactionModel) accepts a model only for a
 * reaction already registered through addReaction(IMMGReaction) and not yet given one. Lookups
 * compare with equals and return the instance stored in the model. Getters return fresh arrays, so
 * changing a returned array leaves the lists unchanged.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.export.objects;

import java.util.ArrayList;
import java.util.HashMap;

import ru.zenvifen.bionet.kazfdr.mgs.generator.export.HELPERS.StringWorker;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGCompartment;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGLink;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGModel;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGReaction;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGReactionModel;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGSourceWorker;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGSubstance;

/**
 * class represents global model of MMG
 * 
 * 
 *
 */
public class MMGModel implements IMMGModel {

	String ID_OF_MODE="";
	String metaInfo = "";
	IMMGSourceWorker SOURCE_MODEL;
	ArrayList<IMMGLink> linksOfModel;
	ArrayList<IMMGReaction> reactionsOfModel;
	ArrayList<IMMGSubstance> substancesOfModel;
	ArrayList<IMMGCompartment> comparrtmentsOfModel;
	ArrayList<IMMGReactionModel> mathReactions;
	/**
	 * Every registered reaction has a key here, mapped to null until a math model is attached;
	 * lookups rely on the reactions' equals and hashCode.
	 */
	HashMap<IMMGReaction, IMMGReactionModel> reactionMap;
	/**
	 * Stored apart from comparrtmentsOfModel; setting it does not add it to that list.
	 */
	IMMGCompartment HeaderCompartment = null;
	
	public MMGModel (String idName, IMMGSourceWorker srcModel){
		// The name passes through StringWorker.validateName, the same as in later renames.
		changeName(idName);
		mathReactions = new ArrayList<IMMGReactionModel>();
		this.SOURCE_MODEL = srcModel;
		linksOfModel = new ArrayList<IMMGLink>();
		reactionsOfModel = new ArrayList<IMMGReaction>();
		substancesOfModel = new ArrayList<IMMGSubstance>();
		comparrtmentsOfModel = new ArrayList<IMMGCompartment>();
		reactionMap = new HashMap<IMMGReaction, IMMGReactionModel>();
	}
	
	@Override
	public void changeName(String nme) {
		nme = StringWorker.validateName(nme, true);
		this.ID_OF_MODE = nme;
	}

	@Override
	public String getMetaInfo() {
		return metaInfo;
	}

	@Override
	public String getName() {
		return this.ID_OF_MODE;
	}

	@Override
	public void setMetaInfo(String metaInf) {
		this.metaInfo = metaInf;
	}

	@Override
	public boolean addReaction(IMMGReactionModel newReact) {
		boolean ret = false;
		IMMGReaction structRct = newReact.getReaction();
		// An unknown reaction is rejected before a duplicate is checked, each with a message on
		// System.err and a false return; only a success adds to both mathReactions and
		// reactionMap.
		if (containReaction(structRct) == null){
			System.err.println("you want to set math model for not existing reaction: "+newReact);
		} else
		if (reactionMap.get(structRct) != null){
				System.err.println("you want to set math model for reaction that already has it: "+newReact);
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
		return (reactionMap.get(React) != null);
	}

	@Override
	public IMMGLink[] getSubstancesByAllCompartments() {
		return getLinks();
	}

	@Override
	public IMMGLink[] getSubstancesByCompartment(
			IMMGCompartment comp) {
		return new IMMGLink[0];
	}

	@Override
	public IMMGSubstance[] getSubstancesOfModel() {
		return getSubstances();
	}

	@Override
	public String getInformation(){
		String infoStr = "";
		infoStr += "Model: "+getName();
		infoStr += "Information:\n";
		infoStr += getMetaInfo();
		return infoStr;
	}
	
	@Override
	public void addCompartment(IMMGCompartment addComp) {
		// Duplicates are found with equals through indexOf, and a repeated compartment is ignored.
		if (comparrtmentsOfModel.indexOf(addComp)<0){
			comparrtmentsOfModel.add(addComp);
		}
	}

	@Override
	public void addLink(IMMGLink addLink) {
		// There is no duplicate check here, so adding the same link twice stores it twice; call
		// containLink first if that matters.
		linksOfModel.add(addLink);
	}

	@Override
	public void addReaction(IMMGReaction addReact) {
		if (!reactionsOfModel.contains(addReact)){
			reactionsOfModel.add(addReact);	
			// The null entry marks the reaction as known but without a math model, which
			// hasMathReactionFor reports as false.
			reactionMap.put(addReact, null);
		}
	}

	@Override
	public void addSubstance(IMMGSubstance addSubst) {
		if (!substancesOfModel.contains(addSubst)){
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
		this.HeaderCompartment = addComp;
	}

	@Override
	public IMMGSubstance containSubstance(IMMGSubstance searchel) {
		IMMGSubstance ret = null;
		// Returns the stored instance rather than the argument, so a caller holding an equal copy
		// gets the model's own object; returns null when nothing matches.
		for (IMMGSubstance sbst : substancesOfModel){
			if(sbst.equals(searchel)){
				ret = sbst;
				break;
			}
		}
		return ret;
	}

	@Override
	public IMMGLink containLink(IMMGLink searchel) {
		IMMGLink ret = null;
		for (IMMGLink lnk : linksOfModel){
			if(lnk.equals(searchel)){
				ret = lnk;
				break;
			}
		}
		
		return ret;
	}

	@Override
	public IMMGReaction containReaction(IMMGReaction searchel) {
		IMMGReaction ret = null;
		for (IMMGReaction rct : reactionsOfModel){
			if(rct.equals(searchel)){
				ret = rct;
				break;
			}
		}
		return ret;
	}

	@Override
	public boolean equals(Object obj){
		if (obj instanceof IMMGModel){
			IMMGModel other = (IMMGModel) obj;
			// Two models are equal when their names match, whatever they contain.
			return other.getName().equals(getName());
		}
		return false;
	}

	@Override
	public boolean hasData() {
		boolean ret = false;
		// Links and math models are not counted, so a model that holds only links reports no data.
		if (
				reactionsOfModel.size() > 0
					||
				substancesOfModel.size() > 0
				    ||
				comparrtmentsOfModel.size() > 0
				){
			ret = true;
		}
		return ret;
	}
}
