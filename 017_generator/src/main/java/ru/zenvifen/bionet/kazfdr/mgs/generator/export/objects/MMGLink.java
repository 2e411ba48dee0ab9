/*
 * Pairs a substance with the compartment it sits in. A link takes its name from the substance and
 * its identity from the pair, so two links created separately for the same substance and
 * compartment compare equal.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.export.objects;

import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGCompartment;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGLink;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGSubstance;

/**
 * Class of Link object in MMG Links are objects connecting substance and compartment 
 * 
 *
 */
public class MMGLink implements IMMGLink {
	IMMGSubstance substance;
	IMMGCompartment compartment;

	/**
	 * constructor of Link
	 * @param subst
	 * @param comp
	 */
	public MMGLink(IMMGSubstance subst, IMMGCompartment comp) {
		this.substance = subst;
		this.compartment = comp;
	}

	@Override
	public IMMGCompartment getCompartment() {
		return compartment;
	}

	@Override
	public IMMGSubstance getSubstance() {
		return substance;
	}

	@Override
	public boolean equals(Object obj){
		if (obj instanceof IMMGLink){
			boolean ret = false;
			IMMGLink other = (IMMGLink) obj;
			// Both links need a non-null compartment and substance. The comparison accepts any
			// IMMGLink implementation; objects that are not links fall back to identity.
			if (other.getCompartment().equals(getCompartment())
					&&
				other.getSubstance().equals(getSubstance())
					){
				ret = true;
			}
			return ret;
		}
		return super.equals(obj);
	}
	
	@Override
	public String getInformation() {
		// The compartment name is appended directly after the substance's own information text.
		String infoStr = getSubstance().getInformation();
		infoStr += "Compartment: "+ (getCompartment().getName());
		return infoStr;
	}

	@Override
	public String getName() {
		return getSubstance().getName();
	}

}
