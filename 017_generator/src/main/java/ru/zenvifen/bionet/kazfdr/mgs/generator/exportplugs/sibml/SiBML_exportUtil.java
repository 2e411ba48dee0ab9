/*
 * Supplies the SiBML export plug for the math model generator: it reports a fixed format name and
 * description, and each makeExport overload wraps the folder path in a File and passes it, with
 * either a generator assistant or a model, to SiBMLmodelGenerator to write the output.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.exportplugs.sibml;

import java.io.File;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.IMMG_MathModelGenerator_exportPlug;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.IMMG_generatorAssistant;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.kazfdr.mgs.generator.exportplugs.sibml.tools.SiBMLmodelGenerator;

public class SiBML_exportUtil implements IMMG_MathModelGenerator_exportPlug {
	
	private final String ID = "ru.zenvifen.bionet.MGS.mathmodelgenerator.exportplugs.SiBML";
	private final String FORMAT = "SiBML";
	private final String INFO = "SiBML format export tool";
	
	@Override
	public String getFormatName() {
		return FORMAT;
	}
	

	@Override
	public String getInformation() {
		return INFO;
	}
	
    
    
    @Override
    public boolean makeExport(IMMG_generatorAssistant genAssist, String folder) {
    	boolean ret = false;
    	// Wrapping the path in File creates nothing on disk and does not check the folder.
    	File outFolder = new File(folder);
    	SiBMLmodelGenerator.GenerateMathModelInFolder(outFolder, genAssist);
	    return ret;
	}
    
    @Override
    public boolean makeExport(IMMGModel model, String folder) {
    	boolean ret = false;
    	File outFolder = new File(folder);
    	// True is returned only once generation finishes; an exception from the generator
    	// propagates out instead.
    	SiBMLmodelGenerator.GenerateMathModelInFolder(outFolder, model);
    	ret = true;
	    return ret;
	}
    

}
