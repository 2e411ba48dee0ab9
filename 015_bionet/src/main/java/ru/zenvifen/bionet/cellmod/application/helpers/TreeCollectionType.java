/*
 * Holds eight string constants naming tree collections, in Russian; the empty private constructor
 * keeps the class from being instantiated, so the values are read only as static fields.
 */
package ru.zenvifen.bionet.cellmod.application.helpers;

public class TreeCollectionType {

	public static final String SCRIPTS_COLLECTION = "скрипты";
	public static final String MODF_COLLECTION = "mod файлы";
	public static final String MAPF_COLLECTION = "map файлы";
	public static final String SYNONYM_COLLECTION = "синонимы";
	public static final String INITIALV_COLLECTION = "начальные значения переменных";
	public static final String PARAMETERV_COLLECTION = "значения констант";
	public static final String RESULT_COLLECTION = "результаты расчетов";
	public static final String INVERSE_PROBLEM_COLLECTION = "обратные задачи";
	
	private TreeCollectionType() {
		
	}

}
