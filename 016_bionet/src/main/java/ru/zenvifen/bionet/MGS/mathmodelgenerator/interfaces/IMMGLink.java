package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces;

/**
 * Pairs one IMMGSubstance with one IMMGCompartment, so a substance is referenced per compartment.
 */
public interface IMMGLink extends IMMGinformation {
    public IMMGSubstance getSubstance();

    public IMMGCompartment getCompartment();
}
