package ru.zenvifen.bionet.MGS.SiBML.language.interfaces;

/**
 * Интерфейс, описывающий модель, формальное описание на биомолекулярном языке 
 */
public interface ISiBMLmod {

    /**
     * Возвращает метаинформацию, описание модели
     * @return
     */
    public String getMetaInformation();

    /**
     * Задает новое значение метаинформации, описания
     * @param text
     */
    public void setMetaInformation(String text);

    /**
     * Возвращает перечень всех подмоделей
     * @return
     */
    public ISiBMLmodel[] getSubModels();

    /**
     * Возвращает набор всех блоков модели
     * @return
     */
    public ISiBMLblock[] getBlocks();

    /**
     * Добавляет подмодель к главной модели
     * @param child
     */
    public void addSubModel(ISiBMLmodel child);

    /**
     * Убирает подмодель child, в противном случае – игнорирование
     * @param child
     */
    public void removeSubModel(ISiBMLmodel child);
}
