/*
 * Exports a generator model in the Mathematica format. Model export hands the model and folder to
 * MathematicaModelGenerator, and the assistant-based export returns false without doing anything.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.export.exportplugs.mathematica;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.IMMG_MathModelGenerator_exportPlug;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.IMMG_generatorAssistant;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.exportplugs.mathematica.objects.MathematicaModelGenerator;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;

public class Mathematica_exportPlug implements
		IMMG_MathModelGenerator_exportPlug {
	public final static String ID = "ru.zenvifen.bionet.MGS.mathmodelgenerator.exportplugs.Mathematica";
	public static final String FORMAT_NAME = "Mathematica";
	public static final String FORMAT_INFO = "This module used to generate models in Mathematica system format";

	@Override
	public String getFormatName() {
		return FORMAT_NAME;
	}

	@Override
	public String getInformation() {
		return FORMAT_INFO;
	}

	@Override
	public boolean makeExport(IMMG_generatorAssistant genAssist,
			String folderPath) {
		
		return false;
	}

	@Override
	public boolean makeExport(IMMGModel model, String folderPath) {
		// The result is true whenever makeMathematicaModel returns without throwing; nothing about
		// the written output is checked.
		MathematicaModelGenerator.makeMathematicaModel(model, folderPath);
		return true;
	}

}
