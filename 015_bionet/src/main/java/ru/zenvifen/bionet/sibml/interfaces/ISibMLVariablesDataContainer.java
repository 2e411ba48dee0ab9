/*
 * Declares a file unit holding Variable helper objects. They can be set in bulk or added singly,
 * looked up by name or by index, and removed by object, by name, in bulk or all at once.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.util.Collection;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.Variable;

public interface ISibMLVariablesDataContainer extends ISibMLFileUnit{

    public void setVariables(Collection<Variable> variables) throws SibMLAllReadyExistException;

    public Collection<Variable> getVariables();

    public void addVariable(Variable variable) throws SibMLAllReadyExistException;

    public Variable getVariableByName(String variableName);

    /**
     * Returns a primitive int, so a missing name cannot come back as null; the value for that case
     * is left to the implementation.
     */
    public int getVariableIndexByName(String variableName);

    public void removeVariable(Variable variable);

    public void removeVariableByName(String variableName);

    public void removeVariables(Collection<Variable> variables);

    public void clearVariables();
}
