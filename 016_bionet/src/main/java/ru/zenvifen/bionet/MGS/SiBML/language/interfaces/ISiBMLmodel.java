package ru.zenvifen.bionet.MGS.SiBML.language.interfaces;

/**
 * Интерфейс элемента биомолекулярного языка ‑ подмодели.
 * Подмодель - это группы блоков, строк отображения состояний, предикатов, и так далее.
 * По сути она представляет линейную часть модели
 */
public interface ISiBMLmodel {

    /**
     * Возвращает комментарий описания модели
     * @return
     */
    public String getInformation();

    /**
     * Задает текст комментария модели
     * @param text
     */
    public void setInformation(String text);

    /**
     * Добавляет к текущему значению комментария нового содержимое
     * @param text
     */
    public void addInformation(String text);

    /**
     * Возвращает представление всех блоков подмодели.
     * @return
     */
    public ISiBMLblock[] getBlocks();

    /**
     * Возвращает количество блоков, входящих в подмодель
     * @return
     */
    public int getBlocksSize();

    /**
     * Задает набор блоков подмодели с полной её перезаписью.
     * @param blocks набор блоков
     */
    public boolean setBlocks(ISiBMLblock[] blocks);

    /**
     * Удаляет все блоки подмодели до полной её очистки 
     * @return
     */
    public boolean clearBlocks();

    /**
     * Удаляет все вхождения блока block, если они найдены. 
     * @param block
     * @return
     */
    public boolean removeBlock(ISiBMLblock block);

    /**
     * Удаляет блок с индексом index
     * @param index индекс блока
     * @return
     */
    public boolean removeBlock(int index);

    /**
     * Добавляет к блок к подмодели в конец
     * @param block
     * @return
     */
    public boolean addBlock(ISiBMLblock block);

    /**
     * Добавляет блок к подмодели в указанную позицию
     * @param block
     * @param index
     * @return
     */
    public boolean addBlock(ISiBMLblock block, int index);

    /**
     * Добавляет блоки blocks к подмодели в конец
     * @param blocks
     * @return
     */
    public boolean addBlocks(ISiBMLblock[] blocks);

    /**
     * Добавляет блоки к подмодели в указанные позиции
     * @param blocks массив блоков
     * @param indexes массив индексов, где не должно быть отрицательных значений
     * @return
     */
    public boolean addBlocks(ISiBMLblock[] blocks, int[] indexes);

    /**
     * Возвращает тексты (#ISiBMLnamesContainer) для строк отображения состояния
      * @return
     */
    public ISiBMLnamesContainer getMapLinesOfThis();
}
