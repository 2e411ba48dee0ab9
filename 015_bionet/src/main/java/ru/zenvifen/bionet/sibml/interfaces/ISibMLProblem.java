/*
 * Declares the common shape of problems: named information that accepts a script for calculation
 * and reports success as a boolean. Initial-concentration Variables are added or removed one at a
 * time or as a collection, and none of these methods declare an exception.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.util.Collection;

import ru.zenvifen.bionet.sibml.helpers.Variable;

/**
 * 
 * ISibMLProblem
 * 
 * Общий интерфейс для проблем
 * 
 */

public interface ISibMLProblem extends ISibMLInformation {

	public boolean setScriptForCalculation(ISibMLScript script);

	public void addInitialConcentration(Variable variable);

	public void addInitialConcentration(Collection<Variable> variables);

	public void removeInitialConcentration(Variable variable);

	public void removeInitialConcentration(Collection<Variable> variables);
}
