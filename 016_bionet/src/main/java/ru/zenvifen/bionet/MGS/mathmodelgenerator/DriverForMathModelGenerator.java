package ru.zenvifen.bionet.MGS.mathmodelgenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGobjectsFabric;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.MMG_generatorAssistant;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.MMGobjectsFabric;

/**
 * Класс-драйвер для модели Math Model Generator.
 * <p>
 * Служит для автоматизированной загрузки плагинов.
 * 
 */
public class DriverForMathModelGenerator {
	/**
	 * ID точки расширения
	 */
	private static final String EXPORT_PLUG_ID = "ru.zenvifen.bionet.MGS.mathmodelgenerator.ExportPlug";
	/**
	 * ID точки расширения
	 */
	private static final String IMPORT_PLUG_ID = "ru.zenvifen.bionet.MGS.mathmodelgenerator.ImportPlug";

	/**
	 * Создает и возвращает помощника генератора.
	 * <p>
	 * С помощью помощника генератора осуществляется генерация кода. Помощникам
	 * передаются плагины, а также вся необходимая настройка и данные для
	 * генерации кода.
	 * 
	 * @param name
	 *            имя
	 * @param info
	 *            информация об ассистенте
	 * @param ID
	 *            идентификатор ассистента
	 * @return возвращет ассистент генератора
	 */
	public static IMMG_generatorAssistant giveAssistant(String name, String info, String ID) {
		// Every call builds a new assistant; nothing is cached or registered here.
		return new MMG_generatorAssistant(name, info, ID);
	}

	/**
	 * Возвращает фабрику для создания объектов модели.
	 * <p>
	 * Catching <i>MMGobjectsFabric</i> object.
	 * 
	 * @return MMGobjectsFabric object
	 * @see ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.MMGobjectsFabric
	 */
	public static IMMGobjectsFabric getMMGobjectsFabric() {
		return MMGobjectsFabric.getFabric();
	}

	/**
	 * Export plugins, short names and info are keyed by the extension "id". An id is put into all
	 * three maps together, and the maps are cleared together.
	 */
	private static HashMap<String, IMMG_MathModelGenerator_exportPlug> exportPlugins = new HashMap<String, IMMG_MathModelGenerator_exportPlug>();
	private static HashMap<String, String> exportPluginsShortNames = new HashMap<String, String>();
	private static HashMap<String, String> exportPluginsInfo = new HashMap<String, String>();

	/**
	 * Очищает информацию об экспортных расширениях.
	 */
	protected static void emptyExportInformation() {
		// Clears all three maps so that no short name or info is left behind for an id with no
		// plugin.
		exportPlugins.clear();
		exportPluginsShortNames.clear();
		exportPluginsInfo.clear();
	}

	/**
	 * Заполняет информацию об экспортных расширениях
	 */
	protected static void calculateExportInformation() {
		// Does not clear first. On a repeated call, ids already loaded keep their earlier
		// instances, because the first entry for an id wins.
		IExtensionRegistry reg = Platform.getExtensionRegistry();
		IConfigurationElement[] confElements = reg.getConfigurationElementsFor(EXPORT_PLUG_ID);

		System.out.println(" EXPORT ");
		for (IConfigurationElement elem : confElements) {
			System.out.println();
			String ID = elem.getAttribute("id");
			String info = elem.getAttribute("info");
			String shortName = elem.getAttribute("shortName");

			System.out.println("==============");
			for (String atr : elem.getAttributeNames()) {
				System.out.println("atr: " + atr + " = " + elem.getAttribute(atr));
			}

			// Only CoreException is caught. An element whose class cannot be created is logged and
			// skipped, and the other elements still load.
			try {
				IMMG_MathModelGenerator_exportPlug expPlug = (IMMG_MathModelGenerator_exportPlug) elem
						.createExecutableExtension("class");
				// For a duplicate id, the later element is still instantiated but then dropped. An
				// element with no "id" is stored under the null key.
				if (exportPlugins.get(ID) == null) {
					exportPlugins.put(ID, expPlug);
					exportPluginsInfo.put(ID, info);
					exportPluginsShortNames.put(ID, shortName);
				}
			} catch (CoreException e) {
				System.err.println("can not load: " + elem);
			}
		}
	}

	/**
	 * Возвращает плагин по его id
	 * 
	 * @param id
	 *            ID плагина
	 * @return IMMG_MathModelGenerator_exportPlug - плагин
	 */
	public static IMMG_MathModelGenerator_exportPlug getExportPluginByID(String id) {
		return exportPlugins.get(id);
	}

	/**
	 * Возвращает информацию по экспортному плагину
	 * 
	 * @param ID
	 *            ID плагина
	 * @return [ID, shortName, info]
	 */
	public static String[] getExportPluginInfo(String ID) {
		// An unknown id gives an empty array, not null. The list builders below check the length
		// for that reason.
		if (!exportPlugins.keySet().contains(ID))
			return new String[] {};
		String[] row = new String[3];
		row[0] = ID;
		row[1] = exportPluginsShortNames.get(ID);
		row[2] = exportPluginsInfo.get(ID);
		return row;
	}

	/**
	 * Возвращает список с информацией по глобальному списку export плагинов
	 * 
	 * @return List<String[]> список с информацией по глобальному списку export
	 *         плагинов
	 */
	public static List<String[]> getExportPluginsInfo() {
		ArrayList<String[]> out = new ArrayList<String[]>();
		// Rows come out in HashMap order, so callers must not rely on any ordering.
		for (String id : exportPlugins.keySet()) {
			String[] row = getExportPluginInfo(id);
			if (row.length > 0) {
				out.add(row);
			}
		}
		return out;
	}

	/**
	 * Очищает информацию по внешним плагинам импорта.
	 */
	protected static void emptyImportInformation() {
		importPlugins.clear();
		importPluginsShortNames.clear();
		importPluginsInfo.clear();
	}

	/**
	 * Заполняет внутреннюю информацию по внешним плагинам импорта.
	 */
	protected static void calculateImportInformation() {
		IExtensionRegistry reg = Platform.getExtensionRegistry();
		IConfigurationElement[] confElements = reg.getConfigurationElementsFor(IMPORT_PLUG_ID);

		System.out.println(" IMPORT ");
		for (IConfigurationElement elem : confElements) {
			String ID = elem.getAttribute("id");
			String info = elem.getAttribute("info");
			String shortName = elem.getAttribute("shortName");

			System.out.println("ID: " + ID);
			System.out.println("info: " + info);
			System.out.println("shortName: " + shortName);

			System.out.println("==============");
			for (String atr : elem.getAttributeNames()) {
				System.out.println("atr: " + atr + " = " + elem.getAttribute(atr));
			}

			try {
				IMMG_MathModelGenerator_ImportPlug importPlug = (IMMG_MathModelGenerator_ImportPlug) elem
						.createExecutableExtension("class");
				if (importPlugins.get(ID) == null) {
					importPlugins.put(ID, importPlug);
					importPluginsInfo.put(ID, info);
					importPluginsShortNames.put(ID, shortName);
				}
			} catch (CoreException e) {
				System.err.println("can not load: " + elem);
			}
		}
	}

	/**
	 * Same rule as the export maps: an id is either in all three maps or in none.
	 */
	private static HashMap<String, IMMG_MathModelGenerator_ImportPlug> importPlugins = new HashMap<String, IMMG_MathModelGenerator_ImportPlug>();
	private static HashMap<String, String> importPluginsShortNames = new HashMap<String, String>();
	private static HashMap<String, String> importPluginsInfo = new HashMap<String, String>();

	/**
	 * Возвращает load-плагин по его id
	 * 
	 * @param id
	 *            ID плагина
	 * @return IMMG_MathModelGenerator_ImportPlug - плагин
	 */
	public static IMMG_MathModelGenerator_ImportPlug getImportPluginByID(String id) {
		return importPlugins.get(id);
	}

	/**
	 * Возвращает информацию по импортному плагину
	 * 
	 * @param ID
	 *            ID плагина
	 * @return [ID, shortName, info]
	 */
	public static String[] getImportPluginInfo(String ID) {
		if (!importPlugins.keySet().contains(ID))
			return new String[] {};
		String[] row = new String[3];
		row[0] = ID;
		row[1] = importPluginsShortNames.get(ID);
		row[2] = importPluginsInfo.get(ID);
		return row;
	}

	/**
	 * Возвращает список с информацией по глобальному списку import плагинов
	 * 
	 * @return List<String[]> список с информацией по глобальному списку import
	 *         плагинов
	 */
	public static List<String[]> getImportPluginsInfo() {
		ArrayList<String[]> out = new ArrayList<String[]>();
		for (String id : importPlugins.keySet()) {
			String[] row = getImportPluginInfo(id);
			if (row.length > 0) {
				out.add(row);
			}
		}
		return out;
	}

	/**
	 * Created once, when the class is initialised, and shared by every caller of
	 * getDefaultAssistContainer.
	 */
	private static IMMG_AssistContainer DEFAULT_ASSISTANTS_CONTAINER = getMMGobjectsFabric().makeAssistContainer(
			"default", "default", "default");

	/**
	 * Возврашает контейнер помощников по умолчанию.
	 * 
	 * @return IMMG_AssistContainer помощников по умолчанию
	 */
	public static IMMG_AssistContainer getDefaultAssistContainer() {
		return DEFAULT_ASSISTANTS_CONTAINER;
	}
}
