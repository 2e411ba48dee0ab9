/*
 * Holds the shared state of the control-task wizard: the model script, name-keyed maps of chosen
 * variables, constants and constraints, a function name and a list of times.
 */
package ru.zenvifen.bionet.cellmod.modules.uprv.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;

/**
 * класс является структурой для хранения всей информации по задаче управления
 */
public class UprvData {
	
	public ISibMLScript m_script;
	public Map<String, UVarParameters> m_selVars;
	public Map<String, UVarParameters> m_selConsts;
	public Map<String, OVarParameters> m_selOgrs;
	
	String m_selFunc;
	
	ArrayList<Double> m_timesF;
	
	/** 
	 * Конструктор 
	 * @param script скрипт модели
	 */
	public UprvData(ISibMLScript script)
	{
		m_script = script;
		// All collections start empty, so pages can add entries without null checks.
		m_selVars = new HashMap<String, UVarParameters>();
		m_selConsts = new HashMap<String, UVarParameters>();
		m_selOgrs = new HashMap<String, OVarParameters>();
		m_selFunc = "";
		m_timesF = new ArrayList<>();
	}
}
