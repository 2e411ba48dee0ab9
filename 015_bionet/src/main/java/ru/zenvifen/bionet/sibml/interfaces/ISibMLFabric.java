package ru.zenvifen.bionet.sibml.interfaces;

/**
 *
 * Фабрика для "фабрик"
 *
 */

public interface ISibMLFabric {

	/**
	 * @return абстрактная прямая задача
	 */
	public ISibMLDirectProblem getDirectProblem();

	/**
	 * @return интерфейс для получения данных от файла .map
	 */
	public ISibMLMapData getMapData();

	/**
	 * @return интерфейс для получения данных от файла .mod
	 */
	public ISibMLModData getModData();

	/**
	 * @return интерфейс проекта
	 */
	public ISibMLProject getProject(java.lang.String name);

	/**
	 * @return интерфейс генетической конструкции
	 */
	public ISibMLGeneticConstruction getGeneticConstruction();

	/**
	 * @return интерфейс скрипта
	 */
	public ISibMLScript getScript(java.lang.String name);

	/**
	 * @return интерфейс строки скрипта
	 */
	public ISibMLScriptLine getScriptLine();

	/**
	 * @return интерфейс контейнера данных
	 */
	public ISibMLVariablesDataContainer getVariablesDataContainer();

	/**
	 * @return интерфейс контейнера синосимов
	 */
	public ISibMLSynonymsDataContainer getSynonymsDataContainer();

	/**
	 * @return интерфейс строки математической модели
	 */
	public ISibMLModelBlock getModelBlock();

	/**
	 * @return интерфейс ферментативной реакции
	 */
	public ISibMLEnzymaticReaction getEnzymaticReaction();

	/**
	 * @return интерфейс блока с форматируемой строкой
	 */
	public ISibMLParametricString getSibMLParametricString();

	/**
	 * @return интерфейс компартмента
	 */
	public ISibMLCompartment getCompartment(java.lang.String name);

	/**
	 * @return интерфейс генетической единицы
	 */
	public ISibMLGeneticElement getGeneticElement(java.lang.String name);

	/**
	 * @return интерфейс генетической группы
	 */
	public ISibMLGeneticSubConstruction getGeneticSubConstruction(java.lang.String name);

	/**
	 * @return интерфейс генетической структуры
	 */
	public ISibMLGeneticConstruction getGeneticConstruction(java.lang.String name);

	/**
	 * @return интерфейс результата решателя
	 */
	public ISibMLResultSet getResultSet(java.lang.String name);

	/**
	 * @return интерфейс каталога тестов обратной задачи
	 */
	public ISibMLOutDat getOutDat(java.lang.String name);

	/**
	 * @return интерфейс инверсной задачи
	 */
	public ISibMLInverseProblemEtalon getInverseProblemEtalonFile();
}
