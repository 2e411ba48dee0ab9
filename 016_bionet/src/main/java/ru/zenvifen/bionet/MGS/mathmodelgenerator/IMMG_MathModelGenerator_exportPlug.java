package ru.zenvifen.bionet.MGS.mathmodelgenerator;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;

/**
 * Интерфейс external handler-а, который служит для вывода результатов
 * генератора в виде, понятном какой-либо из систем численного решения.
 * 
 */
public interface IMMG_MathModelGenerator_exportPlug {
	/**
	 * Возвращает полное имя обрабатываемого формата
	 * 
	 * @return java.lang.String
	 */
	public String getFormatName();

	/**
	 * Возвращает информацию по генератору
	 * 
	 * @return java.lang.String
	 */
	public String getInformation();

	/**
	 * Осуществляет экспорт модели.
	 * 
	 * @param generator
	 *            IMMG_generatorAssistant
	 * @param folder
	 *            в папку
	 * @return <code>true</code> если удалось выполнить экспорт, иначе
	 *         <code>false</code>
	 */
	public boolean makeExport(IMMG_generatorAssistant generator, String folder);

	/**
	 * Осуществляет экспорт модели.
	 * 
	 * @param model
	 *            IMMGModel
	 * @param folder
	 *            в папку
	 * @return <code>true</code> если удалось выполнить экспорт, иначе
	 *         <code>false</code>
	 * 
	 */
	public boolean makeExport(IMMGModel model, String folder);
}
