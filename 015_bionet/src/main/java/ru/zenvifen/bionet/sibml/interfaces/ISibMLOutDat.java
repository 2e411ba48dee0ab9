/*
 * Declares a file unit for an inverse-problem test catalog. Its contents are a collection of
 * parametric-string variables, set in bulk or added singly, either of which may throw
 * SibMLAllReadyExistException, and removed by object or collection.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.util.Collection;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;

/**
 * 
 * ISibMLOutDat
 * 
 * Интерфейс каталога теста обратной задачи
 * 
 */

public interface ISibMLOutDat extends ISibMLFileUnit {

	public void setVariables(Collection<ISibMLParametricString> variables) throws SibMLAllReadyExistException;

	public void addVariable(ISibMLParametricString variable) throws SibMLAllReadyExistException;

	public Collection<ISibMLParametricString> getVariables();

	public void removeVariable(ISibMLParametricString variable);

	public void removeVariables(Collection<ISibMLParametricString> variables);
}
