/*
 * Declares a changeable numeric value paired with a name and a compartment name.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces;

public interface ISiBMLevolParameter
{

    public double getValue();

    public void setValue(double value);

    public ISiBMLname getName();

    public ISiBMLname getCompartment();

}
