/*
 * Pairs a law string with its array of IMMGLawParameter entries, on top of a name and an
 * information string.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.math;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGinformation;

public interface IMMGElementarySubsystemLaw extends IMMGinformation {
    public String getLaw();

    public IMMGLawParameter[] getParameters();
}
