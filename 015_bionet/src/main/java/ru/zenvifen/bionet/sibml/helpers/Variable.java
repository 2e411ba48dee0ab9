package ru.zenvifen.bionet.sibml.helpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 
 * Контейнер переменной для хранения данных определяющих переменную.
 * 
 */

public class Variable implements ISearch, Serializable {

	/**
	 * Имя переменной
	 */
	ParametricString name = new ParametricString();

	/**
	 * Список синонимов для имени переменной
	 */
	ArrayList<String> Synonyms;

	/**
	 * Начальное значение переменной
	 */
	double InitialConcentr;

	/**
	 * Единицы измерения переменной
	 */
	String units;

	/**
	 * Конструктор
	 * 
	 * @param Name
	 *            имя переменной
	 */
	public Variable(String Name) {
		// Starts with no synonyms, initial value 0.0 and empty units.
		this.name.setString(Name);
		this.Synonyms = new ArrayList<String>();
		this.InitialConcentr = 0.0;
		this.units = "";
	}

	@Override
	public String getSearchName() {
		return this.name.getString();
	}

	/**
	 * @return the name
	 */
	public ParametricString getName() {
		// Returns the held object, so changes made through it change this variable.
		return this.name;
	}

	/**
	 * @param pName
	 *            the name to set
	 */
	public void setName(ParametricString pName) {
		// Copies into the existing name object rather than replacing it, so a reference taken
		// earlier from getName stays current.
		this.name.setString(pName.getString());
		this.name.setAttributes(pName.getAttributes());
	}

	/**
	 * @return the InitialConcentr
	 */
	public double getInitialConcentr() {
		return InitialConcentr;
	}

	/**
	 * @param initialConcentr
	 *            the InitialConcentr to set
	 */
	public void setInitialConcentr(double initialConcentr) {
		InitialConcentr = initialConcentr;
	}

	/**
	 * @param synonyms
	 *            the Synonyms to add
	 */
	public void setSynonyms(Collection<String> synonyms) {
		// Appends and never replaces; duplicates are kept, and a null collection throws
		// NullPointerException.
		Iterator<String> is = synonyms.iterator();
		while (is.hasNext()) {
			this.Synonyms.add(is.next());
		}
	}

	/**
	 * @return the Synonyms
	 */
	public Collection<String> getSynonyms() {
		return Synonyms;
	}

	/**
	 * @param Synonym
	 *            the Synonym to add
	 */
	public void addSynonym(String Synonym) {
		// No duplicate or null check.
		this.Synonyms.add(Synonym);
	}

	/**
	 * @return the units
	 */
	public String getUnits() {
		return this.units;
	}

	/**
	 * @param sUnit
	 *            the units to set
	 */
	public void setUnits(String sUnit) {
		this.units = sUnit;
	}
}
