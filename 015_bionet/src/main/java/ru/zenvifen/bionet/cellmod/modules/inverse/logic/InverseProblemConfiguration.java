package ru.zenvifen.bionet.cellmod.modules.inverse.logic;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;

/**
 * Модель "Обратной задачи". "Проект обратной задачи".
 */

public class InverseProblemConfiguration implements Serializable{
	
	private static final long serialVersionUID = -7499258102444286649L;

	/**
	 * execute copies this starter from the system directory into the work directory before
	 * launching the solver.
	 */
	private static final String runmodStarterName="runmod.bat";
	//common data
	private String name;
	private ISibMLProject currentProject;
	
	//inverse problem data
	private Collection<ISibMLScript> scripts;
	/**
	 * TreeMap keeps parameters in String natural order of their names. addParameter with an
	 * existing name replaces that entry.
	 */
	private Map<String,InverseSibMLParameter> parameters;
	private String functionalName;
	
	
	//inverse problem data
	
	public String getFunctionalName() {
		return functionalName;
	}
	public void setFunctionalName(String functionalName) {
		this.functionalName = functionalName;
	}
	
		//common data
	public InverseProblemConfiguration(ISibMLProject project){
		currentProject=project;
		scripts=new Vector<ISibMLScript>();
		parameters=new TreeMap<String,InverseSibMLParameter>();
	}
	
	public ISibMLProject getCurrentProject() {
		return currentProject;
	}
	/**
	 * Устанавливает проект, в рамках которого работается со сценарием
	 * @param currentProject - проект
	 */
	
	public void setCurrentProject(ISibMLProject currentProject){
		this.currentProject=currentProject;
	}

	//property accessors
	public Map<String, InverseSibMLParameter> getParameters(){
		// Returns the live map, so changes made by the caller alter this configuration.
		return this.parameters;
	}
	
	/**
	 * Replaces the whole map. A map of another type can change the print order.
	 */
	public void setParameterNames(Map<String, InverseSibMLParameter> parameters){
		this.parameters=parameters;
	}
	public Collection<ISibMLScript> getScripts(){
		return this.scripts;
	}
	
	public void setScripts(Collection<ISibMLScript> scripts){
		this.scripts=scripts;
	}
	public void addSibMLScript(ISibMLScript script){
		scripts.add(script);
	}
	public void removeSibMLScript(ISibMLScript script){
		scripts.remove(script);
	}
	public void addParameter(String name, double value, double lbound, double rbound){
		parameters.put(name, new InverseSibMLParameter(value, lbound,rbound));
	}
	public void removeParameter(String name){
		parameters.remove(name);
	}
	public void removeAllParameters(){
		parameters.clear();
	}
	
	/**
	 * Each entry is written as name, tab, value text on a line of its own. The
	 * caller owns flushing and closing. A failed write is printed, and the loop goes on.
	 */
	public void printParametersToStream(BufferedWriter s){
		for (Iterator<Map.Entry<String, InverseSibMLParameter>> it=parameters.entrySet().iterator();it.hasNext();){
			Map.Entry<String, InverseSibMLParameter> current1=it.next();
			try {
				s.write(
						current1.getKey()+"\t"+
						current1.getValue());
				s.newLine();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name=name;
	}
	public static String getRunmodStarterName() {
		return runmodStarterName;
	}
}
