/*
 * Keeps an in-memory list of models behind a lazily created single instance. Lookups, additions
 * and removals by name build a temporary model through the objects factory and match it against
 * the list with contains or indexOf, so every lookup depends on how the model type defines
 * equality.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator;

import java.util.ArrayList;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGSourceWorker;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.MMGobjectsFabric;

/**
 * Класс, который используется для управления моделями. Каждая модель
 * представлена в виде объекта, который обладает также рядом методов и свойств
 * (см. описание интерфейсов).
 * <p>
 * Singleton для получения ссылки на объект.
 * 
 */
public class MMGSourceWorker implements IMMGSourceWorker {
	// список моделей
	ArrayList<IMMGModel> setOfModels = new ArrayList<IMMGModel>();

	/**
	 * Получение ссылки на SourceWorker
	 * 
	 * @return MMGSourceWorker
	 */
	public static MMGSourceWorker getMMGSourceWorker() {
		// The instance is made on the first call, and later calls return that same instance.
		if (singletone == null) {
			singletone = new MMGSourceWorker("source worker");
		}
		return singletone;
	}

	/**
	 * Создает загрузчик
	 */
	private MMGSourceWorker(String s) {
	}

	@Override
	public IMMGModel makeNewModel(String modelName, String modelInfo) {
		IMMGModel insertMod = MMGobjectsFabric.getFabric().makeModel(modelName, this);
		// If an equal model is already stored, the call returns null and the list stays unchanged.
		if (setOfModels.contains(insertMod)) {
			insertMod = null;
		} else {
			insertMod.setMetaInfo(modelInfo);
			setOfModels.add(insertMod);
		}
		return insertMod;
	}

	@Override
	public IMMGModel getModelByName(String modelName) {
		IMMGModel searchMod = MMGobjectsFabric.getFabric().makeModel(modelName, this);
		int ind = setOfModels.indexOf(searchMod);
		// Returns null when nothing matches; otherwise it returns the stored instance rather than
		// the probe.
		if (ind < 0) {
			searchMod = null;
		} else {
			searchMod = null;
			searchMod = setOfModels.get(ind);
		}
		return searchMod;
	}

	@Override
	public boolean removeModel(IMMGModel remModel) {
		boolean ret = false;
		// indexOf uses equals, so a different object that is equal to a stored model removes the
		// stored one.
		int remInd = setOfModels.indexOf(remModel);
		if (remInd >= 0) {
			setOfModels.remove(remInd);
			ret = true;
		}
		return ret;
	}

	@Override
	public boolean removeModel(String remModelName) {
		// The probe built from the name is matched the same way, and the result is true only if a
		// model was removed.
		IMMGModel remModel = MMGobjectsFabric.getFabric().makeModel(remModelName, this);
		return removeModel(remModel);
	}

	@Override
	public IMMGModel[] getModels() {
		// Returns a new array, so changing it does not change the stored list.
		return setOfModels.toArray(new IMMGModel[0]);
	}

	@Override
	public boolean hasModels() {
		if (setOfModels.size() > 0) {
			return true;
		}
		return false;
	}

	private static MMGSourceWorker singletone = null;
}
