/*
 * Import plugin that asks the user for a GeneNet XML file, runs ConverterToMGS on that path and
 * then shows a finished message.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.external;

import java.io.File;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

import ru.zenvifen.bionet.kazfdr.mgs.generator.ConverterToMGS;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.IMMG_MathModelGenerator_ImportPlug;

/**
 * Call Araneus transform function from GeneNet XML format
 * 
 */
public class GeneNetImport implements IMMG_MathModelGenerator_ImportPlug {

    final static String INFO = "import from GeneNet XML data";
    final static String FORMAT_NAME = "GeneNet_v2010";

    @Override
    public String getFormatName() {
	return FORMAT_NAME;
    }

    @Override
    public String getInformation() {
	return INFO;
    }

    @Override
    public boolean makeImport() {
	boolean ret = true;
	Shell fdShell = new Shell();
	FileDialog fd = new FileDialog(fdShell);
	// open returns null when the dialog is cancelled, and the shell is disposed as soon as the
	// path is known.
	String pathToFile = fd.open();
	fdShell.dispose();
	if (pathToFile == null || pathToFile.equals(""))
	    ret = false;

	if (!ret)
	    return ret;

	//check file
	File file = new File(pathToFile);
	if (!file.exists()) {
	    ret = false;
	}
	// A directory path exists but is not a file, so it also makes the import return false.
	if (ret && !file.isFile()) {
	    ret = false;
	}

	if (ret) {
	    //make import job
	    ConverterToMGS sc = new ConverterToMGS();
	    sc.setData(pathToFile);
	    // run is called directly with a null argument, so the conversion finishes on the calling
	    // thread before the message dialog appears.
	    sc.run(null);

	    //say to user that job is finished
	    Shell mdShell = new Shell();
	    MessageDialog md = new MessageDialog(mdShell, "finished", null,
		    "job is finished", MessageDialog.INFORMATION,
		    new String[] { IDialogConstants.OK_LABEL }, 0);
	    md.open();
	    mdShell.dispose();
	    ret = true;
	}

	return ret;
    }

}
