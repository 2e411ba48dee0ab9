package ru.zenvifen.bionet.MGS.SiBML.language.objects;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLvariable;

/**
 * Units and initial value are not used by the inherited equals, compareTo or toString, so two
 * variables differing only in these compare as equal.
 */
public class SiBMLvariable extends SiBMLname implements ISiBMLvariable
{
  /**
   * units = text for units
   */
  private String UNITS = "";
  /**
   * initial value of the var.
   */
  private double VALUE = 0.0;
  
  public SiBMLvariable(String units, double value)
  {
    super(); //has no sense but we do it.
    this.UNITS = units;
    this.VALUE = value;
  }
  
  @Override
  public double getInitialConcentration()
  {
    return this.VALUE;
  }
  
  @Override
  public String getUnits()
  {
    return this.UNITS;
  }
  
  @Override
  public void setInitialConcentr(double initialConcentr)
  {
    this.VALUE = initialConcentr;
  }

  @Override
  public void setUnits(String units)
  {
    this.UNITS = units;
  }
}
