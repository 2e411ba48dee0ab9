/*
 * Declares a scenario with a boolean etalon check and an execution over a mod File that returns a
 * double.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.io.File;

/**
 * 
 * Сценарий для обратной задачи
 * 
 */

public interface ISibMLInverseScenario extends ISibMLInformation {

	public boolean checkEtalon();

	public double execute(File mod);
}
