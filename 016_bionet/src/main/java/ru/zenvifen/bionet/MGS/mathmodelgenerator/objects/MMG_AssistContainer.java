/*
 * Holds a named group of generator assistants with an ID, kept in insertion order. addAssistant
 * skips an assistant that is already present by equals, so the list has no duplicates.
 * getAssistants hands out a new array rather than the list itself.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects;

import java.util.ArrayList;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.IMMG_AssistContainer;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.IMMG_generatorAssistant;

public class MMG_AssistContainer implements IMMG_AssistContainer {
	
	private String NAME = "";
	private String INFO = "";
	private String ID = "";
	private ArrayList<IMMG_generatorAssistant> ASSISTANTS;
	
	// конструктор
	public MMG_AssistContainer(String name, String info, String id) {
		// инициализация
		NAME = name;
		INFO = info;
		ID = id;
		ASSISTANTS = new ArrayList<IMMG_generatorAssistant>();
	}

	@Override
	public String getID() {
		return ID;
	}

	@Override
	public String getInfo() {
		return INFO;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public void addAssistant(IMMG_generatorAssistant addAss) {
		if (!ASSISTANTS.contains(addAss)) {
			ASSISTANTS.add(addAss);
		}
	}

	@Override
	public void removeAssistant(IMMG_generatorAssistant addAss) {
		// Removes the first element equal to the argument. If no such element is present, the list
		// stays unchanged.
		if (ASSISTANTS.contains(addAss)) {
			ASSISTANTS.remove(addAss);
		}
	}

	@Override
	public void clearAssistants() {
		ASSISTANTS.clear();
	}

	@Override
	public IMMG_generatorAssistant[] getAssistants() {
		return ASSISTANTS.toArray(new IMMG_generatorAssistant[0]);
	}
	
}
