/*
 * Describes one term of an equation: a sign character, a stoichiometric coefficient, a multiplier
 * and a sub-formula index.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.math;

public interface IMMG_ODESubPart {
    public char getSignum(); // for single substance

    public double getStoichiometric();

    public double getMultiplier();

    public String getSubFormula_index();
}
