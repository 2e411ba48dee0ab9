/*
 * A name that also carries a units string and a numeric initial concentration, both set by the
 * constructor and replaceable later through the setters.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.objects;

import ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces.ISiBMLvariable;

public class SiBMLvariable extends SiBMLname implements ISiBMLvariable
{
 private String UNITS="";
 private double VALUE= 0;
 
 
 
 
	public SiBMLvariable(String units, double initialConcentr)
	{
		UNITS=units;
		VALUE = initialConcentr;
	}
	
	public double getInitialConcentration()
	{
		return VALUE;
	}

	public String getUnits()
	{
		return UNITS;
	}

	public void setInitialConcentr(double initialConcentr)
	{
		VALUE=initialConcentr;
	}

	public void setUnits(String units)
	{
		UNITS = units;
	}


}
