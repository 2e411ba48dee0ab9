/*
 * Declares an inverse problem as named information holding a collection of scenarios. Scenarios
 * are added one at a time, which may throw SibMLAllReadyExistException, and removed by object or
 * by name.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.util.Collection;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;

/**
 * 
 * ISibMLInverseProblem
 * 
 * Обратная задача
 * 
 */

public interface ISibMLInverseProblem extends ISibMLInformation {

	public Collection<ISibMLInverseScenario> getScenarios();

	public void addScenario(ISibMLInverseScenario scenario) throws SibMLAllReadyExistException;

	public void removeScenario(ISibMLInverseScenario scenario);

	public void removeScenarioByName(java.lang.String name);
}
