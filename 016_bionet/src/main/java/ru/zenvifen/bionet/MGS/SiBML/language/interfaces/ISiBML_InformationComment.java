package ru.zenvifen.bionet.MGS.SiBML.language.interfaces;

/**
 * Интерфейс информационного комментария – комментария, содержащего информационные блоки о под-модели
 */
public interface ISiBML_InformationComment {

    /**
     * Возвращает текстовое содержимое комментария, без внешних особых символов
     * @return
     */
    public String getText();

    /**
     * Возвращает перечень всех известных инфо-атрибутов такого комментария
     * @return
     */
    public String[] getAttributes();

    /**
     * Возвращает значения инфо-атрибута, если он существует, или null
     * @param attribute – название запрашиваемого инфо-атрибута
     * @return
     */
    public String getInfoByAttrribute(String attribute);
}
