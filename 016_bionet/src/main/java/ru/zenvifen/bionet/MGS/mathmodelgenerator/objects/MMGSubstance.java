/*
 * Represents a substance identified by its type and name, together with alternative names. Names
 * given to the constructor and to addSynonym pass through StringWorker.validateName, and types are
 * lowercased and trimmed, so equals compares values in those forms. Both equals and hashCode rest
 * on the type, which lets one substance match another that is listed under one of its synonyms.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects;

import java.util.ArrayList;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.HELPERS.StringWorker;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGSubstance;

public class MMGSubstance implements IMMGSubstance {
	
	private String NAME;	// название вещества
	private String TYPE; 	// тип вещества
	private String STATE;	// состояние вещества, по умолчанию ""
	/**
	 * Package-visible. When filled only through addSynonym, it keeps insertion order and holds no
	 * duplicates.
	 */
	ArrayList<String> Synonyms;	// синонимы
	
	public String getState() {
		return STATE;
	}
	public void setState(String state) {
		STATE = state;
	}

	// конструктор
	public MMGSubstance (String name, String type) {
		NAME = StringWorker.validateName(name, true);
		TYPE = type.toLowerCase().trim();
		STATE = "";
		Synonyms = new ArrayList<String>();
	}
	
	// добавляем синоним
	public void addSynonym(String newSyn) {
		newSyn = StringWorker.validateName(newSyn, true);
		// The check runs on the validated value, which is the same form stored in the list, so
		// repeated calls with one name add it only once.
		if (Synonyms.indexOf(newSyn) < 0) {
			Synonyms.add(newSyn);
		}
	}
	
	// удаляем синонимы
	public void clearSynonyms() {
		Synonyms.clear();
	}
	
	// имя вещества
	public String getName() {
		return NAME;
	}
	
	// это то же вещество?
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof IMMGSubstance) {
			boolean ret = false;
			IMMGSubstance new_name = (IMMGSubstance)obj;
			// A match needs equal types and either equal names or the other object's name among
			// this object's synonyms. For example, a substance named A with synonym B equals a
			// substance of the same type named B.
			ret = ( ( new_name.getType().equals(getType()) ) && ( (new_name.getName().equals(getName())) || (Synonyms.contains(new_name.getName())) ) );
			return ret;
		}else {
			return super.equals(obj);
		}
	}

	/**
	 * Only TYPE feeds the hash, so calling changeType while the object is in a hash-based
	 * collection leaves it in the wrong bucket.
	 */
	@Override
	public int hashCode() {
		// Equal substances always share a type; names may differ through synonyms.
		return TYPE == null ? 0 : TYPE.hashCode();
	}
	
	
	// синонимы
	public String[] getSynonyms() {
		// Returns a new array, so changes made to it do not reach the synonym list.
		return Synonyms.toArray(new String[] {});
	}

	// тип вещества
	public String getType() {
		return TYPE;
	}
	
	@Override
	public String getInformation() {
		// Lines end with the platform separator. With no synonyms, the text ends right after the
		// Synonyms: header line.
		String NEXT_LINE =  System.getProperty("line.separator");
		String infoStr = "";
		infoStr += "Type: " + getType() + NEXT_LINE;
		infoStr += "Name: " + getName() + NEXT_LINE;
		infoStr += "State: " + getState() + NEXT_LINE;
		infoStr += "Synonyms: " + NEXT_LINE;
		for (String s : getSynonyms()) {
			infoStr += s + NEXT_LINE;
		}
		
		return infoStr;
	}
	
	@Override
	public void changeName(String Nme) {
		NAME = Nme;
	}
	
	@Override
	public void changeType(String tpe) {
		// Applies the same lowercasing and trimming as the constructor, so equals keeps comparing
		// types in one form.
		TYPE = tpe.toLowerCase().trim();
	}

}
