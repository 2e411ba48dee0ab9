package ru.zenvifen.bionet.MGS.SiBML.language.interfaces;

/**
 * Интерфейс имени биомолекулярного языка
 */
public interface ISiBMLname extends Comparable {

    /**
     * This literal also appears inside ISiBMLblock.MODEL_FINALIZER, and the two must be kept in
     * step by hand.
     */
    static final String SiBML_NAME_TERMINATOR = "++++";

    /**
     * Lets callers test for the terminator through the name itself instead of comparing getString
     * with the constant. The interface extends raw Comparable, so compareTo takes Object, and
     * comparing a name with an unrelated type compiles without any type check.
     */
    public boolean isTerminator();

    /**
     * Возвращает значение основы имени
     * @return
     */
    public String getString();

    /**
     * Возвращает перечень имён параметров и их синонимов
     * @return
     */
    String[] getAttributesAsString();

    /**
     * Возвращает все параметры данного имени
     * @return null если не содержит параметров или содержит и возвращает пустой массив
     */
    public String[] getAttributes();

    /**
     * Возвращает дополнительные параметры данного имени, доступные в текущем моменте в модели данного имени
     * @return null если не содержит параметров или содержит и возвращает пустой массив
     */
    public ISiBMLnameAttribute[] getAttributesAsIs();

    /**
     * Проверяет, имеется ли данный параметр
     * @return
     */
    public boolean hasAttribute(String parameter);

    /**
     * Возвращает значение параметра value или null если такого нет
     * @param value название параметра, допустим также синоним
     * @return
     */
    public String getAttributeValue(String value);

    /**
     * Возвращает атрибут value, или null если такого нет
     * @param value название параметра, допустим также синоним
     * @return
     */
    ISiBMLnameAttribute getAttribute(String value);

    /**
     * Устанавливает набор атрибутов
     * @param value массив пар [ключ]+[значение]
     */
    public void setAttributes(String[] value);

    /**
     * Добавляет значение параметра value = attribute
     * @param value
     * @param attribute
     */
    public void addAttribute(String value, String attribute);

    /**
     * Добавляет новый атрибут параметров
     * @param value
     */
    public void addAttribute(ISiBMLnameAttribute value);

    /**
     * Удаляет атрибут параметров точно такой, как value
     * @param value
     */
    public void removeAttribute(ISiBMLnameAttribute value);

    /**
     * Удаляет заданные атрибуты, как они есть, из текущих
     * @param value
     */
    void removeAttributes(ISiBMLnameAttribute[] value);

    /**
     * Полностью очищает текущий набор атрибутов
     */
    public void clearAttributes();

    /**
     * Возвращает true если данное имя равно key без учета параметров,
     * перечисленных в excludeParameters
     * @param key сравниваемое значение
     * @param excludeParameters параметры, не учитывающиеся при сравнении
     * @return
     */
    public boolean isEqualButAtribute(ISiBMLname key, String[] excludeParameters);
}
