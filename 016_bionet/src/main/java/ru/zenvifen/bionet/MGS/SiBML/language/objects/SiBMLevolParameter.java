/*
 * Holds one named real value together with the name of its compartment; the name and compartment
 * are fixed at construction, while the value can be read and replaced.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLevolParameter;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;

/**
 * Class of real object(class real) with additional information: name and name of compartment. 
 *
 */
public class SiBMLevolParameter implements ISiBMLevolParameter
{
	
	private double value;
	private ISiBMLname name;
	private ISiBMLname compartment;
	
	public SiBMLevolParameter(double val,ISiBMLname name, ISiBMLname compartment)
	{
		this.value = val;
		this.name = name;
		this.compartment = compartment;
	}
	
	@Override
	public ISiBMLname getCompartment()
	{
		return compartment;
	}

	@Override
	public ISiBMLname getName()
	{
		return name;
	}

	@Override
	public double getValue()
	{
		return value;
	}

	@Override
	public void setValue(double val)
	{
		value = val;
	}

}
