package ru.zenvifen.bionet.cellmod.modules.inverse.logic;

import java.io.Serializable;

/**
 * Настройки для алгоритма ГА.
 */

public class GAGaulSettings  implements Serializable {

	/**
	 * Keep this value fixed so instances serialized earlier still deserialize.
	 */
	private static final long serialVersionUID = -8350500472156918749L;

	/**
	 * Static and final, so it is never serialized and every instance reports "config.cfg";
	 * setIniFile cannot change it.
	 */
	private static final String iniFile = "config.cfg";

	/**
	 * Тип модельной функции
	 */
	private String modelType;

	/**
	 * Начало последовательности генератора случайных чисел.
	 */
	private long seed;

	/**
	 * Количество итераций.
	 */
	private int iterations;

	/**
	 * Требуемый размер популяции.
	 */
	private int popSize;

	/**
	 * Вероятность мутации.
	 */
	private double probMute;

	/**
	 * Вероятность кроссовера.
	 */
	private double probCross;

	/**
	 * Схема отбора.
	 */
	private String schemeType;

	/**
	 * Схема задачи.
	 */
	private String elitismType;

	/**
	 * Тип селектирования.
	 */
	private String selectType;

	/**
	 * Тип кроссовера.
	 */
	private String crossType;

	/**
	 * Тип мутации.
	 */
	private String muteType;

	/**
	 * Возвращает тип кроссовера.
	 * @return тип кроссовера.
	 */
	public String getCrossType() {
		return crossType;
	}

	/**
	 * Устанавливает тип кроссовера.
	 * @param crossType тип кроссовера. 
	 */
	public void setCrossType(String crossType) {
		this.crossType = crossType;
	}

	/**
	 * Возвращает тип задачи.
	 * @return тип задачи.
	 */
	public String getElitismType() {
		return elitismType;
	}

	/**
	 * Устанавливает тип задачи.
	 * @param elitismType тип задачи.
	 */
	public void setElitismType(String elitismType) {
		this.elitismType = elitismType;
	}

	/**
	 * Возвращает имя конфигурационного файла.
	 * @return имя конфигурационного файла.
	 */
	public String getIniFile() {
		return iniFile;
	}

	/**
	 * Имя конфигурационного файла постоянно, значение игнорируется.
	 * @param iniFile имя конфигурационного файла.
	 */
	public void setIniFile(String iniFile) {
	}

	/**
	 * Возвращает количество итераций.
	 * @return количество итераций.
	 */
	public int getIterations() {
		return iterations;
	}

	/**
	 * Устанавливает количество итераций.
	 * @param iterations количество итераций.
	 */
	public void setIterations(int iterations) {
		this.iterations = iterations;
	}

	/**
	 * Возвращает тип модельной функции.
	 * @return тип модельной функции.
	 */
	public String getModelType() {
		return modelType;
	}

	/**
	 * Устанавливает тип модельной функции.
	 * @param modelType тип модельной функции.
	 */
	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	/**
	 * Возвращает тип мутации.
	 * @return тип мутации.
	 */
	public String getMuteType() {
		return muteType;
	}

	/**
	 * Устанавливает тип мутации.
	 * @param muteType тип мутации.
	 */
	public void setMuteType(String muteType) {
		this.muteType = muteType;
	}

	/**
	 * Возвращает требуемый размер популяции.
	 * @return требуемый размер популяции.
	 */
	public int getPopSize() {
		return popSize;
	}

	/**
	 * Устанавливает требуемый размер популяции. 
	 * @param popSize требуемый размер популяции.
	 */
	public void setPopSize(int popSize) {
		this.popSize = popSize;
	}

	/**
	 * Возвращает вероятность кроссовера.
	 * @return вероятность кроссовера.
	 */
	public double getProbCross() {
		return probCross;
	}
	
	/**
	 * Устанавливает вероятность кроссовера.
	 * @param probCross вероятность кроссовера.
	 */
	public void setProbCross(double probCross) {
		this.probCross = probCross;
	}

	/**
	 * Возвращает вероятность мутации.
	 * @return вероятность мутации.
	 **/
	public double getProbMute() {
		return probMute;
	}

	/**
	 * Устанавливает вероятность мутации.
	 * @param probMute вероятность мутации.
	 */
	public void setProbMute(double probMute) {
		this.probMute = probMute;
	}

	/**
	 * Возвращает схему отбора.
	 * @return Схема отбора. 
	 */
	public String getSchemeType() {
		return schemeType;
	}

	/**
	 * Устанавливает схему отбора.
	 * @param schemeType Схема отбора. 
	 */
	public void setSchemeType(String schemeType) {
		this.schemeType = schemeType;
	}

	/**
	 * Возвращает начало последовательности ГПСЧ.
	 * @return начало последовательности ГПСЧ.
	 */
	public long getSeed() {
		return seed;
	}

	/**
	 * Устанавливает начало последовательности ГПСЧ.
	 * @param seed начало последовательности ГПСЧ.
	 */
	public void setSeed(long seed) {
		this.seed = seed;
	}

	/**
	 * Возвращает тип селектирования.
	 * @return тип селектирования.
	 */
	public String getSelectType() {
		return selectType;
	}

	/**
	 * Устанавливает тип селектирования.
	 * @param selectType тип селектирования.
	 */
	public void setSelectType(String selectType) {
		this.selectType = selectType;
	}

	/**
	 *  Возвращает строковое предтсавление для запуска ГА.
	 *  @return строковое предтсавление для запуска ГА.
	 */
	@Override
	public String toString() {
		// Builds "key value " pairs with the same keys and order as addGaulArguments in
		// InverseCalculationsScenario, so keep the two in step. Null strings print as "null".
		String ans = "";
		ans += "model " + modelType + " ";
		ans += "cfg " + iniFile + " ";
		ans += "seed " + seed + " ";
		ans += "iter " + iterations + " ";
		ans += "popsize " + popSize + " ";
		// A probability of 0.05 gives "pmut 0.05 "; a double below 0.001 prints in exponent form,
		// such as 1.0E-4.
		ans += "pmut " + probMute + " ";
		ans += "pcross " + probCross + " ";
		ans += "schemetype " + schemeType + " ";
		ans += "elitismtype " + elitismType + " ";
		ans += "selecttype " + selectType + " ";
		ans += "crosstype " + crossType + " ";
		ans += "muttype " + muteType + " ";
		// The result always ends with a trailing space.
		return ans;

	}

}
