/*
 * Builds a MathematicaModel from a generator model and writes it to the chosen output folder.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.export.exportplugs.mathematica.objects;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;

public class MathematicaModelGenerator {

	public static  void makeMathematicaModel(IMMGModel model, String selectedOutPutPath){
		// The generator model's own name becomes the Mathematica model's name.
		MathematicaModel mod = new MathematicaModel(model.getName(), model);
		writeMathematicaModelToFolder(mod, selectedOutPutPath);
	}

	private static  void writeMathematicaModelToFolder(
			MathematicaModel model, String selectedOutPutPath) {
		model.writeItToFolder(selectedOutPutPath);
		
	}
}
