/*
 * Keeps one lazily created list of math models. Every method that looks up or removes a model by
 * name builds a probe model with that name through the fabric. It then finds the match with the
 * list's indexOf or contains, so matching depends entirely on the model's equals.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.export;

import java.util.ArrayList;

import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGModel;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGSourceWorker;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.objects.MMGobjectsFabric;

/**
 * This class works with source models data for 
 * all export plug-ins (one instance is created).
 *
 */
public class MMGSourceWorker implements IMMGSourceWorker {
	
	ArrayList<IMMGModel> setOfModels = new ArrayList<IMMGModel>();
	private static  MMGSourceWorker singletone = null; 
	
	public static MMGSourceWorker getMMGSourceWorker () {
	// Created on the first call and reused afterwards; the name argument is ignored.
	if (singletone == null) singletone = new MMGSourceWorker("source worker");
	return singletone;
	}
	
	private MMGSourceWorker (String name) {
		//empty
	}
	
	public IMMGModel makeNewModel(String modelName, String modelInfo) {
		IMMGModel insertMod = MMGobjectsFabric.getFabric().makeModel(modelName, this);
		// If an equal model is already stored, null is returned and the meta info is not set.
		if (setOfModels.contains(insertMod) ) insertMod = null;
		else {
			insertMod.setMetaInfo(modelInfo);
			setOfModels.add(insertMod);
		}
			
		return insertMod;
	}

	public IMMGModel getModelByName(String modelName) {
		// Builds a probe model only to find its index; the stored instance is what gets returned.
		IMMGModel searchMod = MMGobjectsFabric.getFabric().makeModel(modelName, this);
		int ind = setOfModels.indexOf(searchMod);
		if (ind < 0) searchMod = null;
		else  {
			searchMod = null;
			searchMod = setOfModels.get(ind);		
		}
		return searchMod;
	}

	public boolean removeModel(IMMGModel remModel) {
		boolean ret = false;
		int remInd = setOfModels.indexOf(remModel);;
		if (remInd >= 0) {
				setOfModels.remove(remInd);
			ret = true;
		}
		return ret;
	}

	public boolean removeModel(String remModelName) {
		IMMGModel remMode = MMGobjectsFabric.getFabric().makeModel(remModelName, this);
		// Matches by name through a probe model, then uses the object overload.
		return removeModel(remMode);
		
	}

	public IMMGModel[] getModels() {
		// Returns a new array, so changing it does not change the stored list.
		return setOfModels.toArray(new IMMGModel[]{});
	}

	public boolean hasModels() {
		if (setOfModels.size() > 0) return true;
		return false;
	}

	

}
