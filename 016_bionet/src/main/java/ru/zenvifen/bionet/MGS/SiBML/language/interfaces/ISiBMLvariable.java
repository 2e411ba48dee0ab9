package ru.zenvifen.bionet.MGS.SiBML.language.interfaces;

/**
 * Оболочка для вещества, основу которой составляет #ISiBMLname
 */
public interface ISiBMLvariable extends ISiBMLname {

    public double getInitialConcentration();

    /**
     * This is the setter for the value returned by getInitialConcentration, even though its name
     * is shortened.
     */
    public void setInitialConcentr(double value);

    /**
     * Возвращает единицы измерения для переменной
     * @return
     */
    public String getUnits();

    /**
     * Задает единицы для измерения для переменной
     * @param units
     */
    public void setUnits(String units);
}
