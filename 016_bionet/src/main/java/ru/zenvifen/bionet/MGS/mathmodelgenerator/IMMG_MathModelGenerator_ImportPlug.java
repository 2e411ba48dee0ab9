package ru.zenvifen.bionet.MGS.mathmodelgenerator;

/**
 * Интерфейс External handler, который служит для чтения математической модели.
 * 
 */
public interface IMMG_MathModelGenerator_ImportPlug {
	/**
	 * Возвращает полное имя обрабатываемого формата
	 * 
	 * @return java.lang.String
	 */
	public String getFormatName();

	/**
	 * Возвращает информацию по загрузчику. Например, для какой версии
	 * предназначается.
	 * 
	 * @return java.lang.String
	 */
	public String getInformation();

	/**
	 * Осуществляет импорт модели.
	 * 
	 * @return <code>true</code> если удалось выполнить импорт, иначе
	 *         <code>false</code>
	 */
	public boolean makeImport();
}
