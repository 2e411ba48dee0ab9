package ru.zenvifen.bionet.MGS.SiBML.language.interfaces;

/**
 * Интерфейс для групп имён. По сути она представляет синтаксический блок, организованный в виде
 * линейной последовательности разновидностей имён array<name\>
 */
public interface ISiBMLnamesContainer {

    /**
     * Возвращает весь набор синтаксических имен, хранящихся в данной обертке
     * @return
     */
    ISiBMLname[] getNames();

    /**
     * Перезаписывает все Names новыми значениями
     * @param names
     */
    public boolean setNames(ISiBMLname[] names);

    /**
     * removeNamesByLineIndex counts entries from 1. Confirm which base this index uses before
     * passing values between the two methods, or the wrong entry may be removed.
     */
    public ISiBMLname getNameByIndex(int index);

    /**
     * Вернет положение указанного имени
     * @param name
     * @return
     */
    public int getNameIndex(ISiBMLname name);
    
    /**
     * Добавляет блок names с размещением каждого элемента с индексами positions
     * @param names добавляемые данные
     * @param positions размещения для каждого блока
     * @return true если все значения добавлены без ошибки
     */
    public boolean addNames(ISiBMLname[] names, int[] positions);

    /**
     * Добавляет name по адресу position
     * @param name
     * @param position
     * @return
     */
    public boolean addName(ISiBMLname name, int position);

    /**
     * Удаляет naturalIndex– натуральный номер элемента хранилища, нумерованный с 1
     * @param naturalIndex
     * @return true если что-то нашли и удалили
     */
    public boolean removeNamesByLineIndex(int naturalIndex);
    
    /**
     * Удаляет все вхождения строк из хранилища, которые хотя бы раз совпадут
     * @param names
     * @return
     */
    public boolean removeNames(ISiBMLname[] names);

    public boolean clearNames();

    /**
     * Возвращает true если хранитель имени уже содержит в себе элемент с name
     * @param name
     * @return
     */
    boolean alreadyExistName(ISiBMLname name);

    /**
     * ISiBMLname extends Comparable, which gives this form a natural order. The other form takes
     * explicit sortKey strings.
     */
    public void sortIt();

    public void sortIt(String[] sortKey);

    public int size();
}
