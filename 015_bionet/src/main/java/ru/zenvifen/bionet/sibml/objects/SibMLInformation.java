package ru.zenvifen.bionet.sibml.objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.ISearch;
import ru.zenvifen.bionet.sibml.helpers.PairKeyValue;
import ru.zenvifen.bionet.sibml.helpers.SearchCollection;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLInformation;

/**
 * Класс обобщения структуры учитываемой в SB-ML файлах.
 */
public abstract class SibMLInformation implements ISibMLInformation {
	/**
	 * Base class holding the name, information text, language and external database references
	 * shared by SibML objects.
	 */
	private static final String lineSep = System.getProperty("line.separator");
	/**
	 * Хранение информации об объекте
	 */
	private String information;

	/**
	 * Хранение имени объекта
	 */
	private String name;

	/**
	 * Хранение лнгвистики описания объекта SiBML
	 */
	private String language = "SibML";

	/**
	 * Тип объекта
	 */
	private String type;

	/**
	 * Хранение ссылок на внешние БД
	 */
	private SearchCollection dbReferences;

	/**
	 * Класс  элемента для хранения DM  объекта в нужном формате
	 */
	private class DBREF extends PairKeyValue implements ISearch {

		/**
		 * Конструктор
		 * 
		 * @param Key
		 *            - имя БД
		 * @param Value
		 *            - в виде табличном ссылку на БД
		 */
		public DBREF(String Key, String Value) {
			// Reference keyed by database name, which is also its search name.
			super(Key, Value);
		}

		/**
		 * поиск
		 */
		public String getSearchName() {
			return (String) this.getKey();
		}
	}

	/**
	 * конструктор
	 */
	public SibMLInformation() {
		// Every field starts non-null, so the getters return empty strings rather than null until
		// a value is set.
		setInit();
	}

	/**
	 * все значения по умолчанию
	 */
	private void setInit() {
		information = "";
		name = "";
		type = "";
		dbReferences = new SearchCollection(false);
	}

	/**
	 * добавить один db references
	 * 
	 * @param key
	 * @param value
	 * @throws SibMLAllReadyExistException
	 */
	public void addDbReference(String key, String value)
			throws SibMLAllReadyExistException {
		dbReferences.addElement(new DBREF(key, value));
	}

	/**
	 * @param key
	 *            -ключ
	 * @return ссылку для ключа
	 */
	public Map.Entry getDbReference(String key) {
		return null;
	}

	/**
	 * Получить весь набор отображений
	 */
	public Collection<Map.Entry> getDbReferences() {
		ArrayList<Map.Entry> ret = new ArrayList<Map.Entry>();
		if (dbReferences.getSize() > 0) {
			int sz = dbReferences.getSize();
			for (int i = 0; i < sz; i++) {
				// The cast to Map.Entry relies on the stored pairs being entries.
				ret.add((Map.Entry) dbReferences.getElementByIndex(i));
			}
			return ret;
		} else
			return ret;
	}

	/**
	 * получить информацию об объекте
	 */
	public String getInformation() {
		return information;
	}

	/**
	 * получить язык описания информации об объекте
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * получить имя объекта
	 */
	public String getName() {
		return name;
	}

	/**
	 * получить описатель объекта в виде строки
	 * 
	 * @return описатель
	 */
	public String getDescription() {
		String otv = "";
		otv += "name is " + getName();
		otv += lineSep;
		otv += "language is " + getLanguage();
		otv += lineSep;
		otv += "DBREF:" + lineSep;

		// Each reference goes on its own line as key - value, e.g. db - ref.
		for (int i = 0; i < dbReferences.getSize(); i++) {
			DBREF curr = (DBREF) dbReferences.getElementByIndex(i);
			otv += curr.getKey() + " - " + curr.getValue();
			otv += lineSep;
		}
		otv += lineSep;
		return otv;
	}

	/**
	 * загрузить данные о dbreferences
	 * 
	 * @param references
	 *            Набор данных о отображении на внешние БД
	 * @throws SibMLAllReadyExistException
	 */
	public void setDbReferences(Collection<Map.Entry> references)
			throws SibMLAllReadyExistException {
		// Adds to the existing references. Keys and values must be strings or the cast throws
		// ClassCastException, and an exception stops the loop partway.
		Iterator<Map.Entry> it = references.iterator();
		Map.Entry current;
		while (it.hasNext()) {
			current = it.next();
			addDbReference((String) current.getKey(),
					(String) current.getValue());
		}
	}

	/**
	 * теоретически так можно
	 */
	public void setInformation(String info) {
		this.information = info;
	}

	/**
	 * установить новое имя
	 */
	public void setName(String newName) {
		this.name = newName;
	}

	/**
	 * удалить все данные об отображении на внешние БД
	 */
	public void clearDbReferences() {
		int sz = dbReferences.getSize();
		// Removes from the last index down, so the remaining indices stay valid while the
		// collection shrinks.
		for (int i = sz - 1; i >= 0; i--) {
			dbReferences.removeElementByIndex(i);
		}
	}

	/**
	 * удалить конкретную дб
	 */
	public void removeDbReferenceByDB(String DBName) {
		dbReferences.removeElementByName(DBName);
	}

}
