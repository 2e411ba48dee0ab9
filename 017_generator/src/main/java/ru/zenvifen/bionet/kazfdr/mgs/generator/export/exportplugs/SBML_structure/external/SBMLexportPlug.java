/*
 * Exposes the SBML structure export under the format name "SBML". Given a model and an output
 * folder, it asks the user for a folder through an SWT directory dialog when none is passed. It
 * then hands the model to a new SBMLexportMachine, which builds and writes the SBML file.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.export.exportplugs.SBML_structure.external;

import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

import ru.zenvifen.bionet.kazfdr.mgs.generator.export.IMMG_MathModelGenerator_exportPlug;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.IMMG_generatorAssistant;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.exportplugs.SBML_structure.internal.SBMLexportMachine;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGModel;

public class SBMLexportPlug implements IMMG_MathModelGenerator_exportPlug
{
	public static final String PLUGIN_ID = "ru.zenvifen.bionet.MGS.mathmodelgenerator.exportplugs.SBML_structure";
	
	private final String NAME = "SBML";
	private final String INFO = "SBML structure generator";

	public String getFormatName()
	{
		return NAME;
	}

	public String getInformation()
	{
		return INFO;
	}

	public boolean makeExport(IMMG_generatorAssistant genAssist, String folder)	
	{			
		return false;		
	}
	
	public boolean makeExport(IMMGModel model, String folder)
	{			
		// A null or empty folder opens the dialog; if the dialog also yields null or an empty path
		// (for example when the user cancels), nothing is exported and false is returned.
		if (folder == null || folder.equals("")) folder = getOutFolderPath();
		if (folder == null || folder.equals("")) return false;
		
		SBMLexportMachine expMach = new SBMLexportMachine();
		expMach.makeExportAsSBML_XML(model, folder);
		expMach = null;
		System.gc();
		// true only means a folder was available: SBMLexportMachine catches its own exceptions, so
		// a failed build or write still reports success here.
		return true;		
	}
	
	/**
	 * открытие диалогового окна для выбора папки пользователем
	 */
	private String getOutFolderPath()
	{	
		String path ="";
		//выбор названия директории
				Shell shell = new Shell();
				DirectoryDialog dial = new DirectoryDialog(shell);
				dial.setMessage("chose the output folder");
				try {
					path = dial.open();
				} finally {
					// The temporary shell is disposed in finally so it is released even if open()
					// throws.
					shell.dispose();
				}
				return path;			
	}
}
