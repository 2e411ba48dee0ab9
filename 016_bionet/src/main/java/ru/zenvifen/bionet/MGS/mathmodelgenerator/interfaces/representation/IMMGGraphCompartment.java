/*
 * Declares a compartment as it appears in a graph representation. It carries an integer index, the
 * IMMGCompartment it stands for, and a size value with units that callers can read and overwrite.
 * It links up to one parent and down to an array of children, and can test itself against another
 * graph compartment for being neighbours.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGCompartment;

/**
 * umbrella class for compartment of a graph representation
 */
public interface IMMGGraphCompartment {

	public int getCompartmentIndex();

	public IMMGCompartment getSourceObject();

	public double getCompartmentSizeValue();

	public void setCompartmentSizeValue(double defaultCompartmentSizeValue);

	public String getCompartmentSizeUnits();

	public void setCompartmentSizeUnits(String defaultCompartmentSizeUnits);

	public IMMGGraphCompartment[] getChildCompartments();

	public IMMGGraphCompartment getParentCompartment();

	public boolean isNeighbourCompartments(IMMGGraphCompartment perhapsNeighc);

}
