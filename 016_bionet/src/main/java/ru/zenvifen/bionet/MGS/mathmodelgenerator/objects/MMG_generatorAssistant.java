/*
 * Collects problem messages for an assistant and returns them filtered by status. It also exports
 * results through a plugin that DriverForMathModelGenerator looks up by format ID. Problems enter
 * only through addProblem, which ignores a message already held by equals. getErrors, getProblems,
 * getErrorProblems and getProblemsWithStatus all read that same list. getMathModelObjectsFabric
 * returns the shared MMGobjectsFabric instance.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.DriverForMathModelGenerator;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.IMMG_MathModelGenerator_exportPlug;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.IMMG_generatorAssistant;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReaction;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReactionModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGSourceWorker;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMG_ProblemMessage;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGobjectsFabric;

public class MMG_generatorAssistant implements IMMG_generatorAssistant {
	
	/**
	 * Maps each reaction to its model. It is created in the name/info/ID constructor.
	 */
	HashMap<IMMGReaction, IMMGReactionModel> reactionModels;
	
	private static final String NEXT_LINE =  System.getProperty("line.separator");

	private String assistantID = "";  // ID ассистента
	private ArrayList<IMMG_ProblemMessage> Errors = new ArrayList<IMMG_ProblemMessage>();	// накопленные сообщения о проблемах
	private String INFO = ""; 
	private String NAME = "";
	
	
	
	/**
	 * Info and name are set before makeInit clears the problem list. The ID is stored as given.
	 */
	public MMG_generatorAssistant(String name, String info, String ID) {
		changeInfo(info);
		changeName(name);
		assistantID = ID;
		makeInit();
		reactionModels = new HashMap<IMMGReaction, IMMGReactionModel>();
	}
	
	public MMG_generatorAssistant(IMMGSourceWorker sw, String ID) {
		assistantID = ID;
		makeInit();
	}
	
	@Override
	public String getInfo() {
		return INFO;
	}

	@Override
	public String getName() {
		return NAME;
	}
	
	@Override
	public void changeInfo(String newInfo) {
		INFO = newInfo;
	}
	
	@Override
	public void changeName(String newName) {
		NAME = newName;
	}
	
	// для выполнения различных внутренних инициализаций
	private void makeInit() {
		emptyErrors();
	}
	

	// удаляем все имеющиеся ошибки, если таковые были
	private void emptyErrors() {
		Errors.clear();
	}
	
	public IMMGobjectsFabric getMathModelObjectsFabric(){
		return MMGobjectsFabric.getFabric();
	}

	/**
	 * Each message comes after a dashed separator line and is rendered through its toString. An
	 * empty list yields an empty string.
	 */
	public String getErrors() {
		String out = "";
		
		for (IMMG_ProblemMessage err : Errors) {
			out += "-----------";
			out += NEXT_LINE;
			out += err;
			out += NEXT_LINE;
		}
		
		return out;
	}

	@Override
	public List<String[]> getAvailableFormats() {
		return DriverForMathModelGenerator.getExportPluginsInfo();
	}
	
	/**
	 * Returns false when no plugin matches the format. Otherwise the plugin receives this
	 * assistant and the path, and its result is returned.
	 */
	public boolean saveAs(String format, String path) {
		boolean ret = false;
		IMMG_MathModelGenerator_exportPlug plug = DriverForMathModelGenerator.getExportPluginByID(format);
		if (plug != null) {
			ret = plug.makeExport(this, path);
		}
		return ret;
	}

	@Override
	public int getStatus() {
		return 0;
	}

	@Override
	public IMMG_ProblemMessage[] getErrorProblems() {
		ArrayList<IMMG_ProblemMessage> out = new ArrayList<IMMG_ProblemMessage>();
		
		for (IMMG_ProblemMessage err : Errors) {
			// Status 2 is the status this method collects as errors.
			if (err.getStatus() == 2) {
				out.add(err);
			}
		}
		return (out.size() == 0) ? new IMMG_ProblemMessage[0] : out.toArray(new IMMG_ProblemMessage[0]);
	}

	@Override
	public IMMG_ProblemMessage[] getProblems() {
		return Errors.toArray(new IMMG_ProblemMessage[0]);
	}
	
	@Override
	public void addProblem(IMMG_ProblemMessage pm) {
		if (!Errors.contains(pm)) {
			Errors.add(pm);
		}
	}

	@Override
	public IMMG_ProblemMessage[] getProblemsWithStatus(int status) {
		ArrayList<IMMG_ProblemMessage> out = new ArrayList<IMMG_ProblemMessage>();
		// Only statuses 0, 1 and 2 are scanned. Any other value, such as 5, returns an empty array
		// without reading the list.
		switch (status) {
		case 0:
		case 1:
		case 2:
			for (IMMG_ProblemMessage err : Errors) {
				if (err.getStatus() == status) {
					out.add(err);
				}
			}			
			break;
		default:
			
		}
		
		return (out.size() == 0) ? new IMMG_ProblemMessage[0] : out.toArray(new IMMG_ProblemMessage[0]);
	}


}
