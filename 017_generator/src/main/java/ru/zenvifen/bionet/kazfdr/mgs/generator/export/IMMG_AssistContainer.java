package ru.zenvifen.bionet.kazfdr.mgs.generator.export;

/**
 * IMMG_AssistContainer - interface describes & access to an assist container. 
 * @see DriverForMathModelGenerator DriverForMathModelGenerator class 
 */
public interface IMMG_AssistContainer {
	
	/**
	 * DriverForMathModelGenerator builds its default container with "default" passed for all three
	 * strings.
	 */
	String getName();
	
	String getInfo();
	
	String getID();
	
	void addAssistant(IMMG_generatorAssistant assist);
	
	void removeAssistant(IMMG_generatorAssistant assist);
	
	void clearAssistants();
	
	IMMG_generatorAssistant[] getAssistants();
	
}
