/*
 * Models one reaction as ordered lists of substrate and product links plus regulator links, held
 * by an owner compartment. Each regulator is kept twice: in a list that fixes its order and in a
 * map keyed by the substance link. getRegulators walks the list, while getRegulator and
 * getInformation look up the influence through the map. getName builds a one-line equation from
 * inputs and outputs, and toString joins that name, the meta info and the tab-separated report of
 * getInformation.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects;

import java.util.ArrayList;
import java.util.HashMap;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.DriverForMathModelGenerator;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGCompartment;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReaction;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGRegulatorLink;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;

/**
 * Implementation of IMMGReaction interface
 *
 */

public class MMGReaction implements IMMGReaction
{
	private ArrayList<IMMGLink> substrates;
	private ArrayList<IMMGLink> products;
	private ArrayList<IMMGRegulatorLink> regulation;
	/**
	 * Keyed by the link passed to addRegulator; adding the same link again keeps both list
	 * entries, but the map holds only the newest regulator.
	 */
	private HashMap<IMMGLink, IMMGRegulatorLink> regulationMap;

	private IMMGCompartment ownerCompartment;

	private static final String NEXT_LINE = System.getProperty("line.separator");

	private String reactionType, metaInfo;
	private boolean isReversible, isDirect;

	public MMGReaction(boolean isRevers, boolean isDirect, IMMGCompartment owner) {
		this.isDirect = isDirect;
		isReversible = isRevers;
		substrates = new ArrayList<IMMGLink>();
		products = new ArrayList<IMMGLink>();
		regulation = new ArrayList<IMMGRegulatorLink>();
		regulationMap = new HashMap<IMMGLink, IMMGRegulatorLink>();
		ownerCompartment = owner;
		// Every new reaction starts with the type "undefined" until setType is called.
		setType("undefined");
	}


	public String getInformation() {
		String NEXT_LINE = MGSstringHelper.NEXT_LINE;
		String ret = "";
		ret += "TYPE: " + getType() + NEXT_LINE + NEXT_LINE;
		ret += ("REGULATORS:" + NEXT_LINE);
		// The influence column comes from getRegulator, so each listed regulator link needs a map
		// entry made by addRegulator.
		for (IMMGLink rgl: getRegulators()) {
			ret+=(rgl.getSubstance().getName());
			ret+=("\t");
			ret+=("TYPE: ");
			ret+=(rgl.getSubstance().getType());
			ret+=("\t");
			ret+=("STATE: ");
			ret+=(rgl.getSubstance().getState());
			ret+=("\t");
			ret+=("influence: ");
			ret+=(getRegulator(rgl).getInfluence());
			ret+=("\t");
			ret+=("CMP: ");
			ret+=(rgl.getCompartment().getName());
			ret+=("\t");
			ret+=("#CMPpath ");
			ret+=(rgl.getCompartment().getPathToCompartment());
			ret+=(NEXT_LINE);
		}
		
		ret+=(NEXT_LINE);
		ret+=("SUBSTRATES:");
		ret+=(NEXT_LINE);
		for (IMMGLink sbstr: getInputs()) {
			ret+=(sbstr.getSubstance().getName());
			ret+=("\t");
			ret+=("TYPE: ");
			ret+=(sbstr.getSubstance().getType());
			ret+=("\t");
			ret+=("STATE: ");
			ret+=(sbstr.getSubstance().getState());
			ret+=("\t");
			ret+=("CMP: ");
			ret+=(sbstr.getCompartment().getName());
			ret+=("\t");
			ret+=("#CMPpath ");
			ret+=(sbstr.getCompartment().getPathToCompartment());
			ret+=(NEXT_LINE);
		}
		
		ret+=(NEXT_LINE);
		ret+=("PRODUCTS:");
		ret+=(NEXT_LINE);
		for (IMMGLink outp: getOutputs()) {
			ret+=(outp.getSubstance().getName());
			ret+=("\t");
			ret+=("TYPE: ");
			ret+=(outp.getSubstance().getType());
			ret+=("\t");
			ret+=("STATE: ");
			ret+=(outp.getSubstance().getState());
			ret+=("\t");
			ret+=("CMP: ");
			ret+=(outp.getCompartment().getName());
			ret+=("\t");
			ret +=("#CMPpath ");
			ret += (outp.getCompartment().getPathToCompartment());
			ret+=(NEXT_LINE);
		}
		
		return ret;
	}


	/**
	 * Each name is followed by a space and each later one is preceded by " + ". So inputs A and B
	 * with output C on an irreversible reaction give "A  + B -> C ", with a double space before
	 * each plus and one trailing space.
	 */
	public String getName() {
		String nameStr = "";
		boolean isFirst = true;
		for (IMMGLink l: getInputs()) {
			nameStr += (isFirst ? "" : " + ") + l.getName() + " ";
			if (isFirst)
				isFirst = false;
		}
		if (isReversible())
			nameStr += "<-> ";
		else
			nameStr += "-> ";
		isFirst = true;
		for (IMMGLink l: getOutputs()) {
			nameStr += (isFirst ? "" : " + ") + l.getName() + " ";
			if (isFirst)
				isFirst = false;
		}
		return nameStr;
	}


	public void addInput(IMMGLink inS) {
		substrates.add(inS);
	}


	public void addOutput(IMMGLink inP) {
		products.add(inP);
	}

	public void addRegulator(IMMGLink inR, boolean direct, String influence) {
		// The regulator object comes from the shared factory, and that one instance goes into both
		// the list and the map.
		IMMGRegulatorLink addReg = DriverForMathModelGenerator.getMMGobjectsFabric().makeRegulatorLink(inR, direct, influence);
		regulation.add(addReg);
		regulationMap.put(inR, addReg);
	}


	public boolean isDirect() {
		return isDirect;
	}


	public void setDirect(boolean isDirect) {
		this.isDirect = isDirect;
	}


	public IMMGCompartment getCompartment() {
		return ownerCompartment;
	}


	/**
	 * toArray with a zero-length array returns a new array on each call, so callers can alter it
	 * without touching the reaction's list.
	 */
	public IMMGLink[] getInputs() {
		return substrates.toArray(new IMMGLink[0]);
	}


	public String getMetaInfo() {
		return metaInfo;
	}


	public IMMGLink[] getOutputs() {
		return products.toArray(new IMMGLink[0]);
	}


	/**
	 * Unwraps each regulator to its substance link, in the order the regulators were added; each
	 * result can be passed back to getRegulator.
	 */
	public IMMGLink[] getRegulators() {
		IMMGLink[] ret = new IMMGLink[regulation.size()];
		int i = 0;
		for (IMMGRegulatorLink rl: regulation) {
			ret[i] = rl.getSubstance();
			i++;
		}
		return ret;
	}


	public String getType() {
		return reactionType;
	}


	public void removeInput(IMMGLink inS) {
		substrates.remove(inS);
	}


	public void removeOutput(IMMGLink inP) {
		products.remove(inP);
	}


	public void removeRegulator(IMMGLink inR) {
		// ArrayList.remove tests inR.equals against each stored regulator link and removes the
		// first match; regulationMap is left as it is.
		regulation.remove(inR);
	}


	public void setCompartment(IMMGCompartment newComp) {
		ownerCompartment = newComp;
	}


	public void setMetaInfo(String info) {
		metaInfo = info;
	}


	public void setType(String type) {
		reactionType = type;
	}


	public IMMGRegulatorLink getRegulator(IMMGLink inR) {
		return regulationMap.get(inR);
	}

	public boolean isReversible() {
		return isReversible;
	}


	public void setReversible(boolean revers) {
		isReversible = revers;
	}

	public String toString() {
		String ret = "";
		ret += "Reaction: ";
		ret += getName();
		ret += NEXT_LINE;
		ret += "INFO: ";
		ret += NEXT_LINE;
		// metaInfo stays null until setMetaInfo is called, and string concatenation then writes
		// the text null.
		ret += getMetaInfo();
		ret += NEXT_LINE;
		ret += NEXT_LINE;
		ret += getInformation();
		return ret;
	}


	
}
