/*
 * Holds one signed term of a species' rate equation: a sign, a stoichiometric factor and the name
 * of a reaction rate such as V3. It can print the term as text, for example -2.0*V3.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.math;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.math.IMMG_ODESubPart;

/**
 * A integral element of difference equation: [sign][stoichiometric][V_index]
 * Simple signed element of difference equation
 */
public class DifIndex implements IMMG_ODESubPart {
	
	char Signum = '+';

	double multiplier = 1;
	
	double stoichiometric = 1;
	
	String V_index;
	
	public DifIndex(char signum, double stoichiom, String V_ind){
		this.V_index = V_ind;
		// Any sign other than '-' or '+' becomes '+', and the multiplier is then set to 1 or -1
		// from that sign.
		this.Signum = (signum=='-'|| signum=='+')?signum:'+';
		this.stoichiometric = stoichiom;
		
		setMultiplier(this.getSignum()=='+'?1:-1);
	}
	
	@Override
	public char getSignum() {
		return Signum;
	}

	@Override
	public double getStoichiometric() {
		return stoichiometric;
	}

	@Override
	public double getMultiplier() {
		return multiplier;
	}
	protected void setMultiplier(double multiplier) {
		this.multiplier = multiplier;
	}
	
	@Override
	public String getSubFormula_index() {
		return V_index;
	}

	@Override
	public String toString(){
		String theMeaning = "";
		theMeaning += (new StringBuilder()).append(getSignum()).toString();
		// The factor is printed only when it differs from 1: ('+',1,"V1") gives +V1, and
		// ('-',2,"V3") gives -2.0*V3.
		theMeaning += (this.getStoichiometric()!=1?this.getStoichiometric()+"*":"")+this.getSubFormula_index();
		return theMeaning; 
	}

}
