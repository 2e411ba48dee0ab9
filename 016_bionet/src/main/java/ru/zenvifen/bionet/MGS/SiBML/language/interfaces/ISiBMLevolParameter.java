package ru.zenvifen.bionet.MGS.SiBML.language.interfaces;

/**
 * Описание эволюционно изменяемого параметра, включает в себя само значение, имя параметра и имя компартмента,
 * где он действует
 */
public interface ISiBMLevolParameter {

    /**
     * Возвращает значение параметра
     * @return
     */
    public double getValue();

    /**
     * Задает новое значение параметра
     * @param value
     */
    public void setValue(double value);

    /**
     * Возвращает имя параметра
     * @return
     */
    public ISiBMLname getName();

    /**
     * Возвращает имя компартмента, где действует (где может применяться) данный параметр
     * @return
     */
    public ISiBMLname getCompartment();
}
