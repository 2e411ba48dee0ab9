package ru.zenvifen.bionet.sibml.interfaces;

import java.io.File;

/**
 * 
 * Абстрактная прямая задача
 * 
 */

public interface ISibMLDirectProblem {

	/**
	 * Устанавливает начальные условия для расчетов
	 */
	public void setInitialConcentration(ISibMLVariablesDataContainer InitialConcentration);

	/**
	 * @return начальные условия для прямой задачи
	 */
	public ISibMLVariablesDataContainer getInitialConcentration();

	/**
	 * Устанавливает списка литер и их значений для поиска во входных файлах
	 * 
	 * @param Parameters
	 */
	public void setParameters(ISibMLVariablesDataContainer Parameters);

	/**
	 * @return список литер и их значений, которы нужно подставить во входные
	 *         файлы
	 * 
	 */
	public ISibMLVariablesDataContainer getParameters();

	/**
	 * Устанавливает результаты расчета решателя
	 * 
	 * @param ResultSet
	 */
	public void setResultSet(ISibMLVariablesResultSet ResultSet);

	/**
	 * @return набор файлов результато решателя
	 */
	public ISibMLVariablesResultSet getResultSet();

	/**
	 * Запускает решатель на расчет
	 * 
	 * @param pathToSolverDirectory
	 *            - каталог для запуска решателя
	 * @return успешность выполнения решателя
	 */
	public boolean makeCalculation(java.lang.String pathToSolverDirectory);

	/**
	 * Подготавливает файл скрипта к модификации
	 * 
	 * @param source
	 *            исходный файл скрипта
	 * @param dest
	 *            целевой файл для подготовленного скрипта
	 * @param script
	 *            структура скрипта
	 */
	public void prepareScriptToModification(File source, File dest, ISibMLScript script);
}
