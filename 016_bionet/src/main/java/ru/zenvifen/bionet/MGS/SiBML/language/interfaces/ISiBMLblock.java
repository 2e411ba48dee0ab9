package ru.zenvifen.bionet.MGS.SiBML.language.interfaces;

/**
 * Интерфейс элемента биомолекулярного языка ‑ блока.
 * Каждый блок состоит из заголовка, задающего его имя и базовые параметры и изменяемой части, куда можно
 * добавлять расширения этого блока
 */
public interface ISiBMLblock {

    /**
     * The literal contains ++++, the same text as ISiBMLname.SiBML_NAME_TERMINATOR. It is written
     * out rather than built from that constant, so changing either one does not change the other.
     * The leading and trailing spaces are part of the value, so comparing it with trimmed text
     * will not match.
     */
    static final String MODEL_FINALIZER = " {qq}   <e(++++)>. ";

    /**
     * Возвращает заголовок блока биомолекулярного языка 
     * @return
     */
    public ISiBMLnamesContainer getHeaderOfBlock();

    /**
     * Возвращает перечень всех возможных расширений для блока
     * @return
     */
    public ISiBMLname[] getAvailableExtensionsOfBlock();

    /**
     * Возвращает текущую версию изменяемой части блока (будет представлять собой хранилище всех экземпляров
     * всех расширений)
     * @return
     */
    public ISiBMLnamesContainer getVariablePartOfBlock();

    /**
     * Задает значения заголовка блока
     * @param header
     */
    public void setHeaderOfBlock(ISiBMLname[] header);

    /**
     * Задает текущее состояние изменяемой части блока с полной его перезаписью
     * @param valuesPart
     */
    public void setVariablePartOfBlock(ISiBMLnamesContainer valuesPart);

    /**
     * Добавляет в блок расширение
     * @param extension
     */
    public void addExtension(ISiBMLname extension);

    /**
     * Добавляет все расширения блока с текущими параметрами в варьируемую часть блока
     * @param additionalParametersValues набор переменных, которые будут определять новое расширение блока
     */
    public void addExtensionsOfBlock(ISiBMLname[] additionalParametersValues);

    /**
     * Удаляет все ссылки на table_name из заголовка и изменяемой части блока
     * @param table_name
     * @return true если найдены и удалены, false если не найдены
     */
    public boolean removeExtensionOfBlock(ISiBMLname table_name);

    /**
     * Удаляет все расширения блока
     * @return true если что-то найдено и удалено, false если не найдено
     */
    public boolean clearExtensionsOfBlock();

    /**
     * Задает параметры расширения блока с именем table_name
     * @param table_name
     * @param extensionParamters
     * @return
     */
    boolean setParametersForExtensionOfBlock(ISiBMLname table_name, ISiBMLvariable[] extensionParamters);

    /**
     * Возвращает параметры конкретного расширения блока по имени расширения
     * @param instanceName
     * @return
     */
    ISiBMLvariable[] getParametersPartOfBlock(ISiBMLname instanceName);
}
