/*
 * Static entry points that turn a model into a Step model; the IMMGModel overload builds a
 * StepModel named after the model and writes it into the given folder.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.exportplugs.step.objects;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.IMMG_generatorAssistant;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;

public class StepModelGenerator {

    public static void makeStepModel(IMMG_generatorAssistant genAssist,
	    String folder) {

    }

    /**
     * use IMMGModel request to make step model
     * 
     * @param model
     * @param folder
     */
    public static void makeStepModel(IMMGModel model, String folder) {
	StepModel mod = new StepModel(model.getName(), model);
	mod.writeItToFolder(folder);
    }

}
