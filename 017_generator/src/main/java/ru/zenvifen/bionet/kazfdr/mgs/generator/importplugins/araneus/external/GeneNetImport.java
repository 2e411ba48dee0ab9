package ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.external;

import java.io.File;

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
	FileDialog fd = new FileDialog(new Shell());
	// open returns null when the dialog is cancelled.
	String pathToFile = fd.open();
	if (pathToFile == null || pathToFile.equals(""))
	    ret = false;

	if (!ret)
	    return ret;

	//check file
	File file = new File(pathToFile);
	// The path must exist and be a regular file, so a directory is rejected.
	if (!file.exists()) {
	    ret = false;
	}
	if (ret && !file.isFile()) {
	    ret = false;
	}

	if (ret) {
	    //make import job
	    ConverterToMGS sc = new ConverterToMGS();
	    sc.setData(pathToFile);
	    // The finished message is shown only after run returns.
	    sc.run(null);

	    //say to user that job is finished
	    MessageDialog md = new MessageDialog(new Shell(), "finished", null,
		    "job is finished", MessageDialog.INFORMATION,
		    new String[] {}, 1);
	    md.open();
	    ret = true;
	}

	return ret;
    }

}
