package ru.zenvifen.bionet.MGS.mathmodelgenerator.exportplugs.SBML_structure.external;

import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.IMMG_MathModelGenerator_exportPlug;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.IMMG_generatorAssistant;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.exportplugs.SBML_structure.internal.SBMLexportMachine;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;

/**
 * Export plug to convert IMMGModel into SBML format structure.
 * @see IMMG_MathModelGenerator_exportPlug
 */

public class SBMLexportPlug implements IMMG_MathModelGenerator_exportPlug {


	public static final String PLUGIN_ID = "ru.zenvifen.bionet.MGS.mathmodelgenerator.exportplugs.SBML_structure";
	private final String NAME = "SBML";
	private final String INFO = "SBML structure generator";
	

	@Override
	public String getFormatName() {
		return NAME;
	}

	@Override
	public String getInformation() {
		return INFO;
	}

	/**
	 ***DO NOT USE THIS METHOD DIRECTLY - IT WILL NOT WORK!!!!***
	 *Use  the makeExport(IMMGModel model, String folder) method for XML files
	 */
	@Override
	public boolean makeExport(IMMG_generatorAssistant genAssist, String folder) {
		// Always false; this overload never exports.
		return false;
	}

	
	/**
	 *this method starts convertion from IMMGModel to SBML structure
	 *@param model - the model to convert
	 *@param folder - folder for the converted files - may be <i>null</i> or <i>empty</i>, 
	 *in that case the OS message dialog will be opened so client will give the folder directly 
	 *@return <i>true</i> if an output folder was given and the file was written
	 *and <i>false</i> otherwise
	 */
	@Override
	public boolean makeExport(IMMGModel model, String folder) {	
		// Null or empty folder opens the directory dialog.
		if ((folder == null)||(folder.equals("")))
			folder = getOutFolderPath();
		// Checked again because a cancelled dialog returns null.
		if ((folder != null) && (!folder.equals(""))){
			SBMLexportMachine expMach = new SBMLexportMachine();
			boolean written = expMach.makeExportAsSBML_XML(model, folder);
			expMach = null;
			// Requests collection so the machine's finalize message can appear; the JVM may ignore
			// it.
			System.gc();
			return written;
		}
		else  return false;
	}
	
	private String getOutFolderPath(){
		String message = "chose the output folder";
		String path = "";
		// Blocks until the user picks a folder or cancels.
		Shell shell = new Shell();
		try {
			DirectoryDialog dial = new DirectoryDialog(shell);
			dial.setMessage(message);
			path = dial.open();
		} finally {
			shell.dispose();
		}
		return path;
	}
}
