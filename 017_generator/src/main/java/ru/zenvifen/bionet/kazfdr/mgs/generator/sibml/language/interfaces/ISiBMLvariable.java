/*
 * Declares a name that also carries an initial concentration and a units string.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces;

public interface ISiBMLvariable extends ISiBMLname
{

    public double getInitialConcentration();

    public void setInitialConcentr(double initialConcentration);

    public String getUnits();

    public void setUnits(String Units);

}
