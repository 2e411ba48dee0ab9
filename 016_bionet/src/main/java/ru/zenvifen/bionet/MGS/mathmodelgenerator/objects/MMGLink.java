/*
 * Pairs a substance with the compartment it sits in. Two links are equal when both their
 * compartments and their substances are equal, whatever the link class. The name comes from the
 * substance, and the information adds the compartment name to the substance's own text.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGCompartment;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGSubstance;

public class MMGLink implements IMMGLink {

	IMMGSubstance substance;
	IMMGCompartment compartment;

	public MMGLink(IMMGSubstance subst, IMMGCompartment comp) {
		substance = subst;
		compartment = comp;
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
	public boolean equals(Object obj) {
		if (obj instanceof IMMGLink) {
			boolean ret = false;
			IMMGLink link = (IMMGLink) obj;
			// Calls equals on the other link's parts, so a null compartment or substance in that
			// link throws NullPointerException.
			if (link.getCompartment().equals(getCompartment())
					&& link.getSubstance().equals(getSubstance())) {
				ret = true;
			}
			return ret;
		}
		// Objects that are not links fall back to Object identity.
		return super.equals(obj);
	}

	@Override
	public String getInformation() {
		String infoStr = getSubstance().getInformation();
		infoStr += "Compartment: " + getCompartment().getName();
		return infoStr;
	}

	@Override
	public String getName() {
		return getSubstance().getName();
	}

}
