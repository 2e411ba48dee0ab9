package ru.zenvifen.bionet.cellmod.modules.uprv.gui;

/**
 * класс является структурой для хранения свойств управляющих переменных
 */
public class UVarParameters {
	/**
	 * Defaults for every newly chosen variable: range -1..1 over time 0..100, one interval.
	 */
	public Double lb = -1.0;			// нижняя граница варьирования
	public Double rb = 1.0;				// верхняя граница варьирования
	public Double t0 = 0.0;				// время начала варьирования
	public Double tf = 100.0;			// время окончания варьирования
	public Double eps = 0.1;			// точность поиска
	public Integer intervals = 1;		// число интервалов управления
	public Integer approximation = 0;	// степень аппроксимации
}
