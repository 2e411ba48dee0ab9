/*
 * Pairs a substance link with a direction flag and an influence string, describing how that
 * substance regulates a reaction. getInformation puts a REGULATOR header, the influence and the
 * direction above the substance's own report, and getName passes straight through to the
 * substance.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGRegulatorLink;

public class MMGRegulatorLink implements IMMGRegulatorLink {
	
	IMMGLink SUBSTANCE;
	boolean DIRECT;
	String Influence;

	public MMGRegulatorLink(IMMGLink substance, boolean direct, String influence) {
		SUBSTANCE = substance;
		DIRECT = direct;
		Influence = influence;
	}

	public String getInfluence() {
		return Influence;
	}

	public IMMGLink getSubstance() {
		return SUBSTANCE;
	}

	public boolean isDirect() {
		return DIRECT;
	}
	
	public void setDirect(boolean isDirect) {
		DIRECT = isDirect;
	}
	
	public void setInfluence(String influence) {
		Influence = influence;
	}
	
	/**
	 * A plain link counts as equal when it equals this regulator's substance. Another regulator
	 * must match substance, direction and influence. Anything else falls back to identity.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof IMMGLink) {
			IMMGLink other = (IMMGLink)obj;
			return other.equals(this.getSubstance());
		}
		else if (obj instanceof IMMGRegulatorLink) {
			boolean flag = true;
			IMMGRegulatorLink other = (IMMGRegulatorLink)obj;
			if (!other.getSubstance().equals(this.getSubstance()))
				flag = false;
			if (other.isDirect() != this.isDirect())
				flag = false;
			if (!other.getInfluence().equals(this.getInfluence()))
				flag = false;
			return flag;
		}
		else
			return super.equals(obj);
	}

	@Override
	public String getInformation() {
		String NEXT_LINE = System.getProperty("line.separator");
		String infoString = "REGULATOR";
		infoString+=(NEXT_LINE);
		infoString+=("Influence: ");
		infoString+=(this.getInfluence());
		infoString+=(NEXT_LINE);
		infoString+=("Is direct: ");
		infoString+=(this.isDirect()?"true":"false");
		infoString+=(NEXT_LINE);
		infoString+=(this.getSubstance().getInformation());
		return infoString;
	}

	public String getName() {
		return getSubstance().getName(); 
	}

}
