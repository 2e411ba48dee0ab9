/*
 * Declares one block of a model, made of a parametric-string block type, a position-indexed list
 * of Variable objects, and separate parameter lists grouped under parametric-string extensions.
 * Variables are the concrete helper class, so a variable's name, synonyms, initial value and units
 * come from Variable itself. Variable's getSearchName returns the plain string of its name.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.util.Collection;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.ISearch;
import ru.zenvifen.bionet.sibml.helpers.Variable;

/**
 *
 * ISibMLModelBlock
 *
 * Блок в моделе
 *
 */

public interface ISibMLModelBlock extends ISibMLInformation, ISearch {

    public ISibMLParametricString getBlockType();

    public void setBlockType(ISibMLParametricString blockType);

    public void setVariables(Collection<Variable> variables) throws SibMLAllReadyExistException;

    public Collection<Variable> getVariables();

    /**
     * A variable is placed at an Integer position and can be read back or removed by that position
     * or by name. Adding one or replacing the list declares SibMLAllReadyExistException.
     */
    public void addVariable(Variable variable, Integer i) throws SibMLAllReadyExistException;

    public Variable getVariableByName(java.lang.String VName);

    public Variable getVariableByIndex(Integer i);

    public void removeVariableByIndex(Integer i);

    public void removeVariableByName(java.lang.String name);

    public void removeVariables(Collection<Variable> variables);

    /**
     * The left-part count is a separate int with its own setter alongside the variable list.
     * getMaxSizeOfVariables has no matching setter in this interface.
     */
    public int getLeftPartVariablesSize();

    public void setLeftPartVariablesSize(int LeftPartVariablesSize);

    public int getMaxSizeOfVariables();

    /**
     * Each extension string keys its own Variable list. setParameters and addParameter take the
     * extension as the key, and addParameter also takes an Integer position inside that list. The
     * extension set itself is read through getParametersExtensions.
     */
    public void setParameters(ISibMLParametricString extension, Collection<Variable> parameters)
            throws SibMLAllReadyExistException;

    public Collection<ISibMLParametricString> getParametersExtensions();

    public Collection<Variable> getParametersForExtension(ISibMLParametricString extension);

    public void addParameter(ISibMLParametricString extension, Variable parameter, Integer index)
            throws SibMLAllReadyExistException;

    public Variable getParameterByIndex(ISibMLParametricString Extension, Integer i);

    /**
     * removeParametersByExtension and clearParametersForExtension are declared as two distinct
     * operations on one extension's list.
     */
    public void removeParametersByExtension(ISibMLParametricString extension);

    public void clearParametersForExtension(ISibMLParametricString extension);

    public void removeParameterByIndex(ISibMLParametricString Extension, int i);

    public void removeParameters(ISibMLParametricString Extension, Collection<Variable> parametes);
}
