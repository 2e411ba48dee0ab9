package ru.zenvifen.bionet.MGS.mathmodelgenerator;

/**
 * Интерфейс контейнера помощников. Им удобно работать, когда нужно управлять
 * помощниками группами.
 * 
 */

public interface IMMG_AssistContainer {
	public String getName();

	public String getInfo();

	public String getID();

	/**
	 * This interface does not say whether adding the same assistant twice keeps two entries.
	 */
	public void addAssistant(IMMG_generatorAssistant helper);

	public void removeAssistant(IMMG_generatorAssistant helper);

	public void clearAssistants();

	public IMMG_generatorAssistant[] getAssistants();
}
