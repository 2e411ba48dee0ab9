/*
 * Declares a node with a parent of the same type, children returned as an untyped Object array,
 * and a getter for an IMMGModel.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces;

public interface IMMGparent {
    public IMMGparent getParent();

    public boolean hasChildren();

    public Object[] getChildren();

    public IMMGModel getModel();
}
