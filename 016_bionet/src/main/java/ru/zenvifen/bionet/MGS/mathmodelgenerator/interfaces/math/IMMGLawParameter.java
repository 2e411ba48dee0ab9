/*
 * Describes a law parameter whose value is returned as a string, not a number, with units that can
 * be set after creation.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.math;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGinformation;

public interface IMMGLawParameter extends IMMGinformation {
    public String getValue();

    public String getUnits();

    public void setUnits(String units);
}
