package ru.zenvifen.bionet.sibml.interfaces;

import java.io.File;
import java.util.Date;

/**
 *
 * ISibMLFileUnit
 *
 * Запись данной структуры соответствует какому-либо файлу
 *
 */

public interface ISibMLFileUnit extends ISibMLInformation {

    /**
     *
     * @return файл, соответствующий данному юниту
     */
    public File getFileOfUnit();

    /**
     *
     * @return разрешена ли запись в файл
     */
    public boolean allowModify();

    /**
     *
     * @param modify разрешать или нет запись в файл
     */
    public void setModify(boolean modify);

    /**
     *
     * Устанавливает файл для данной структуры
     *
     * @param file файл, который ассоциируется с данной структурой
     */
    public void setFileOfUnit(File file);

    /**
     *
     * @return время создания файладля данной структуры
     */
    public Date getCreationDate();

    /**
     *
     * @return время последней модификации файла
     */
    public Date getLastModifyDate();

    /**
     *
     * Обновить данные о файле, если файл поменялся
     *
     * @return успешность операции обновления данных о файле
     */
    public boolean refresh();
}
