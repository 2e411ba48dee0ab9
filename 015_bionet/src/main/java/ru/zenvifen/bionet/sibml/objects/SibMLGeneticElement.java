package ru.zenvifen.bionet.sibml.objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.ISearch;
import ru.zenvifen.bionet.sibml.helpers.PairKeyValue;
import ru.zenvifen.bionet.sibml.helpers.SearchCollection;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLGeneticElement;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLMapData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModData;

/**
 * 
 *  Класс генетический элемент
 *  связан с отображением и модификациями,
 *  имеет набор свойств - может задаваться как табличная форма
 */

public class SibMLGeneticElement extends SibMLInformation implements
		ISibMLGeneticElement {

	/**
	 * Задам класс для текущих пар
	 */

	class currPair extends PairKeyValue implements ISearch {

		/**
		 * Attribute entry whose search name is its key, so attributes are found by attribute name.
		 */
		currPair(String attribute, String value) {
			super(attribute, value);
		}

		public String getSearchName() {
			return (String) this.getKey();
		}

	}

	/**
	 * Сведения об ориентации 
	 */
	String orientation;

	/**
	 * оргнаизм из которого взят ген
	 */
	String organism;

	/**
	 * файл отображения
	 */
	ISibMLMapData mapFile;

	/**
	 * файлы модификаци
	 */
	SearchCollection modFile;

	/**
	 * Аттрибуты
	 */

	SearchCollection attributes;

	/**
	 * конструктор
	 * 
	 * @param name
	 *            -задание имени
	 */
	public SibMLGeneticElement(String name) {
		setName(name);
		orientation = "";
		organism = "";
		mapFile = null;
		modFile = new SearchCollection(false);
		attributes = new SearchCollection(false);
	}

	public String getSearchName() {
		return getName();
	}

	@Override
	public String getDescription() {
		String ret = "";
		ret += "name" + "(";
		ret += getName();
		ret += ")";

		ret += "," + "map" + "(";
		// Needs a map with a file to be set. With no map, getMap returns null and this line
		// throws.
		ret += getMap().getFileOfUnit().getName();
		ret += ")";

		ret += "," + "mod" + "(";
		Iterator<ISibMLModData> mods = getMod().iterator();
		// The flag puts a comma before every mod name except the first, e.g. mods a and b give
		// mod(a,b).
		boolean flag = false;
		while (mods.hasNext()) {
			if (flag)
				ret += ",";
			flag = true;
			ret += mods.next().getFileOfUnit().getName();
		}
		ret += ")";

		return ret;
	}

	/**
	 * добавить новый аттрибут
	 */
	public void addAttribute(String attribute, String value)
			throws SibMLAllReadyExistException {
		// Attribute names act as keys, and this is where SibMLAllReadyExistException can arise.
		attributes.addElement(new currPair(attribute, value));
	}

	/**
	 * получить значение аттрибута по клячу
	 */

	public String getAttribute(String attr) {
		String otv = null;
		// Returns null when the attribute is absent.
		currPair curr = (currPair) attributes.getElementByName(attr);
		if (curr != null) {
			otv = (String) curr.getValue();
		}
		return otv;
	}
	/**
	 * добавить модификацию
	 * @param addMod-новая модифиакция
	 * @throws SibMLAllReadyExistException - такая уже есть
	 */
	public void addMod(ISibMLModData addMod) throws SibMLAllReadyExistException{
		modFile.addElement(addMod);
	}
	
	/**
	 * удалить все аттрибуты
	 */
	public void clearAttributes() {
		// Removes from the last index down, so indices not yet visited stay valid while the
		// collection shrinks.
		for (int i = attributes.getSize() - 1; i >= 0; i--)
			attributes.removeElementByIndex(i);
	}

	/**
	 * удалить все модификации
	 */
	public void clearMod() {
		// Same descending order as clearAttributes, for the same reason.
		for (int i = modFile.getSize() - 1; i >= 0; i--)
			modFile.removeElementByIndex(i);
	}

	/**
	 * получить все аттрибуты
	 */
	public Collection<String> getAttributes() {
		ArrayList<String> otv = new ArrayList<String>();
		// Аттрибуты
		if (attributes.getSize() > 0) {
			for (int i = 0; i < attributes.getSize(); i++)
				otv.add((String) ((currPair) attributes.getElementByIndex(i))
						.getKey());
			return otv;
		} else
			return null;
	}

	/**
	 * получение map
	 */
	public ISibMLMapData getMap() {
		return mapFile;
	}

	/**
	 * получить моды
	 */
	public Collection<ISibMLModData> getMod() {
		// Builds a new list each call. It is empty, never null, when no mods are set.
		ArrayList<ISibMLModData> ret = new ArrayList<ISibMLModData>();
		if (modFile.getSize() > 0) {
			for (int i = 0; i < modFile.getSize(); i++)
				ret.add((ISibMLModData) modFile.getElementByIndex(i));
			return ret;
		} else
			return ret;
	}

	/**
	 * получить организм
	 */
	public String getOrganism() {
		return organism;
	}

	/**
	 * получить ориентацию
	 */
	public String getOrientation() {
		return orientation;
	}

	/**
	 * удалить аттрибут
	 */

	public void removeAttribute(String attr) {
		attributes.removeElementByName(attr);
	}

	/**
	 * удалить файл отображения
	 */
	public void removeMap() {
		// Clears only the map reference, and the mod list is left as it is.
		mapFile = null;
	}

	/**
	 * удалить файл модификации
	 * 
	 * @param remMod
	 *            - какой файл
	 */
	public void removeMod(ISibMLModData remMod) {
		modFile.removeElement(remMod);
	}

	/**
	 * установить файл отображения
	 * 
	 * @param setMap
	 *            -какой установить
	 */
	public void setMap(ISibMLMapData setMap) {
		mapFile = setMap;
	}

	/**
	 * 
	 * добавить файл модификации
	 * 
	 * @param setMod
	 *            -файл модификации
	 * @throws SibMLAllReadyExistException 
	 */
	public void setMod(ISibMLModData setMod) throws SibMLAllReadyExistException {
		// Adds to the mod list exactly as addMod does, so earlier mods remain.
		modFile.addElement(setMod);
	}

	/**
	 * 
	 * установить организм
	 * 
	 * @param organism
	 */
	public void setOrganism(String organism) {
		this.organism = organism;

	}

	/**
	 * установить ориентацию
	 * 
	 * @param orient
	 */
	public void setOrientation(String orient) {
		orientation = orient;
	}

	/**
	 * Проверить - есть ли модификация с таким именем
	 * 
	 * @param modName
	 *            - имя
	 * @return признак
	 */
	public boolean allReadyExistMod(String modName) {
		return modFile.allReadyExist(modName);

	}
}
