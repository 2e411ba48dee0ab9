/*
 * Compartment object identified by its name, whose description puts an "object is Compartment"
 * line before the inherited description.
 */
package ru.zenvifen.bionet.sibml.objects;

import ru.zenvifen.bionet.sibml.interfaces.ISibMLCompartment;

/**
 * Класс реализации Compartment  в  SB-ML.
 * 
 */
public class SibMLCompartment extends SibMLInformation implements ISibMLCompartment {

	private static final String lineSep = System.getProperty("line.separator");

	public SibMLCompartment(String compName) {
		setName(compName);
	}
	

	
	public String getSearchName() {
		return getName();
	}
	
	/**
	 * получить описание объекта
	 * @return строка описатель
	 */
	public String getDescryption() {
		// lineSep is read once from the platform, so the type line ends with the host's line
		// separator.
		return "object is Compartment" + lineSep + super.getDescription();
	}

}
