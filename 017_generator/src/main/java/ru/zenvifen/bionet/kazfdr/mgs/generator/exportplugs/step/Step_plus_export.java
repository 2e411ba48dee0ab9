package ru.zenvifen.bionet.kazfdr.mgs.generator.exportplugs.step;

import java.io.File;

import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.IMMG_MathModelGenerator_exportPlug;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.IMMG_generatorAssistant;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.kazfdr.mgs.generator.exportplugs.step.objects.StepModelGenerator;

/**
 * Step+ output plugin for MMG
 * 
 */
public class Step_plus_export implements IMMG_MathModelGenerator_exportPlug {

    public static final String ID = "ru.zenvifen.bionet.MGS.mathmodelgenerator.exportplugs.Step_plus";

    // this is just the name of the format 
    final public static String FORMAT_NAME = "Step +";

    // this is short format info
    final public static String FORMAT_INFO = "This module used to generate models in Step + format";

    @Override
    public String getFormatName() {
	return FORMAT_NAME;
    }

    @Override
    public String getInformation() {
	return FORMAT_INFO;
    }

    /**
     * make export from IMMG_generatorAssistant
     * 
     * @param genAssist
     * @param folderPath
     * @return true if an output folder was available
     */
    @Override
    public boolean makeExport(IMMG_generatorAssistant genAssist,
	    String folderPath) {
	boolean ret = false;
	// get model folder
	if (folderPath == null || folderPath.equals(""))
	    folderPath = getOutFolderPath();
	// Checked a second time because the dialog returns null when it is cancelled. In that case
	// nothing is exported and false is returned.
	if (folderPath == null || folderPath.equals(""))
	    return ret;

	// The model's name becomes a subfolder. For example, "/out" and "m1" give "/out/m1"; on
	// Windows the separator is '\'.
	folderPath += File.separatorChar + genAssist.getName();

	//go to exporter
	ret = true;

	// true means only that a folder was chosen. makeStepModel returns nothing, so write results
	// are not reflected in it.
	StepModelGenerator.makeStepModel(genAssist, folderPath);

	return ret;
    }

    /**
     * make export from IMMGModel
     * 
     * @param model
     * @param folderPath
     * @return true if an output folder was available
     */
    @Override
    public boolean makeExport(IMMGModel model, String folderPath) {
	boolean ret = false;
	// get model folder
	if (folderPath == null || folderPath.equals(""))
	    folderPath = getOutFolderPath();
	if (folderPath == null || folderPath.equals(""))
	    return ret;

	folderPath += File.separatorChar + model.getName();

	//go to exporter
	ret = true;

	StepModelGenerator.makeStepModel(model, folderPath);

	return ret;
    }

    private String getOutFolderPath() {
	String path = "";
	// This opens a directory dialog on a new Shell each call. open returns null if the user
	// cancels.
	Shell shell = new Shell();
	try {
	    DirectoryDialog dial = new DirectoryDialog(shell);
	    dial.setMessage("chose the output folder");
	    path = dial.open();
	} finally {
	    shell.dispose();
	}
	return path;
    }

}
