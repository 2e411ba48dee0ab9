/*
 * Declares a compartment that carries a sub-name and a path string, and refers to one parent and
 * an array of sub-compartments, so compartments can be nested.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces;

public interface IMMGCompartment extends IMMGinformation {
    public String getSubName();

    public IMMGCompartment getParent();

    public IMMGCompartment[] getSubCompartments();

    public String getPathToCompartment();
}
