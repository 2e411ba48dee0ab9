package ru.zenvifen.bionet.MGS.SiBML.language.interfaces;

/**
 * Интерфейс для параметров имен, по сути являющихся служебной информацией
 */
public interface ISiBMLnameAttribute {

    /**
     * An empty array for getFlags to return when an attribute has no flags. A zero-length array
     * cannot be modified, so one instance can be shared by every attribute and caller.
     */
    public static final String[] NO_FLAGS = new String[0];

    /**
     * Возвращает имя атрибута
     * @return
     */
    public String getName();

    /**
     * Задает имя атрибута
     * @param name
     */
    public void setName(String name);

    /**
     * Возвращает набор всех флагов – учитываемых условных допущений для таких атрибутов
     * @return returns empty array if no flags
     */
    public String[] getFlags();

    /**
     * Возвращает хранимое значение атрибута
     * @return
     */
    public String getValue();

    /**
     * Задает заначение атрибута в виде строки
     * @param value
     */
    public void setValue(String value);

    /**
     * Добавляет новый флаг, если его не было в хранилище флагов
     * @param flag
     */
    public void addFlag(String flag);

    /**
     * Удаляет флаг, если он был в хранилище флагов
     * @param flag
     */
    public void removeFlag(String flag);

    /**
     * Очищает все флаги из хранилища
     */
    public void clearFlags();

    /**
     * Проверяет, является ли данный атрибут такой же, как атрибут с именем attributeName
     * @param attributeName имя атрибута для сравнения, допускаются его псевдонимы и нестрогое равенство,
     * @return
     * если true, то является
     */
    public boolean isItSame(String attributeName);
}
