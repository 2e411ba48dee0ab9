/*
 * Holds fixed paths and string labels as static constants; the private constructor keeps the class
 * from being instantiated.
 */
package ru.zenvifen.bionet.cellmod.application.core;

import java.io.File;

public class ApplicationConstants {

	/**
	 * Resolved once, when the class loads, from the JVM working directory, so a later change to
	 * user.dir does not move these paths.
	 */
	public static final String BUILD_FILE_PATH = System.getProperty("user.dir") + File.separator + "build_data";
	public static final String TEMPLATE_FILE_PATH = System.getProperty("user.dir") + File.separator + "build_data" + File.separator + "template";
	
	/**
	 * Based on the user's home directory rather than the working directory, unlike the two build
	 * paths above.
	 */
	public static final String WORKESPASE_PATH_DEF = System.getProperty("user.home") + File.separator + "MGSworkspace";
	
	/**
	 * Prime problems
	 */
	public static final String CALCULETE_DERECT = "Прямая задача";
	public static final String CALCULETE_CONTROL = "Задача управления";
	public static final String CALCULETE_INVERSE = "Обратная задача";
	public static final String REMOVE_FROM_WS = "Исключить из рабочего пространства";
	public static final String REMOVE_DEL = "Удалить";
	
	/**
	 * Results
	 */
	public static final String VAR_RESULT = "Все переменные";
	public static final String PRIME_RESULT = "Производные";
	public static final String PT_RESULT = "Выборочные";
	public static final String LAST_DOTS_RESULT = "Конечные значения";
	
	private ApplicationConstants() {
	}

}
