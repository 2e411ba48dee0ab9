/*
 * Extends the direct problem contract with a second pair of containers named Upravlenie, one for
 * variables and one for parameters. Setting either container can throw
 * SibMLAllReadyExistException.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;

public interface ISibMLUpravlenieProblem extends ISibMLDirectProblem {

    public ISibMLVariablesDataContainer getUpravlenieVariables();

    public void setUpravlenieVariables(ISibMLVariablesDataContainer upravlenieVariables) throws SibMLAllReadyExistException;

    public ISibMLVariablesDataContainer getUpravlenieParameters();

    public void setUpravlenieParameters(ISibMLVariablesDataContainer upravlenieParameters) throws SibMLAllReadyExistException;

}
