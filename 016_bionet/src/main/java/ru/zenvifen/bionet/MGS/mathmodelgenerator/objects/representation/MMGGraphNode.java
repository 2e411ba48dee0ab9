/*
 * Abstract graph node that stores a string ID, a 3D position and an owning graph compartment.
 * Subclasses supply the node type, name and source object.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.representation;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphCompartment;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphNode;

/**
 * Abstract base class for graph nodes
 */
public abstract class MMGGraphNode implements IMMGGraphNode {

    private double X;

    private double Y;

    private double Z;

    private String ID;

    private IMMGGraphCompartment compartment;
    /**
     * This is the 2D form of setXYZ. It puts the node on the plane Z = 0, so setXY(3, 4) stores
     * (3, 4, 0).
     */
    public void setXY(double pX, double pY) {
        setXYZ(pX, pY, 0);
    }

    public String getID() {
        return this.ID;
    }

    public void setID(String theID) {
        this.ID = theID;
    }

    public double getX() {
        return X;
    }

    public double getY() {
        return Y;
    }

    public IMMGGraphCompartment getCompartment() {
        return this.compartment;
    }

    /**
     * This is protected, so only subclasses can bind the compartment. Callers outside the class
     * hierarchy can only read it.
     */
    protected void setCompartment(IMMGGraphCompartment cmp) {
        this.compartment = cmp;
    }

    public void setXYZ(double pX, double pY, double pZ) {
        this.X = pX;
        this.Y = pY;
        this.Z = pZ;
    }

    public double getZ() {
        return Z;
    }

}
