package ru.zenvifen.bionet.MGS.mathmodelgenerator;

import java.util.Map;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.math.IMMG_ODESystem;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphModel;

/**
 * Расширяет интерфейс IMMG_MathModelGenerator_exportPlug. Добавлена
 * возможность генерировать выходные файлы с данными модели в различных
 * форматах. Для этого мы добавили дополнительный параметр в методы
 * makeExport. Зарезервированные имена ключей описаны ниже.
 * 
 */
public interface IMMG_MathModelGenerator_exportPlug_v2 extends IMMG_MathModelGenerator_exportPlug {

	/**
	 * These are reserved keys for the parameters map of the makeExport overloads below. Plugins
	 * look values up by these exact strings.
	 */
	public static final String PARAMETER_FOLDER = "folder";
	public static final String PARAMETER_SAVE_FORMAT = "save_format";
	public static final String PARAMETER_AVAILABLE_FORMATS = "available_formats";

	/**
	 * There is no separate folder argument here; the target folder is expected in the map under
	 * PARAMETER_FOLDER.
	 */
	public boolean makeExport(IMMGModel model, Map<String, String> parameters);

	public boolean makeExport(IMMG_ODESystem model, Map<String, String> parameters);

	public boolean makeExport(IMMGGraphModel model, Map<String, String> parameters);
}
