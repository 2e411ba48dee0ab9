/*
 * Exports a scheme as Mathematica output in a folder through the MGS generator. run takes the
 * scheme from the file at sourcePath or, if that is empty, from the active editor. It saves the
 * scheme into a cleared temp "export" folder under its name attribute, converts that file and
 * fetches the generator model by the same name. It then generates into the folder part of savePath
 * and shows the problem messages in a dialog.
 */
package ru.zenvifen.bionet.vtimonov.genestudio.export.mgsgenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;

import ru.jalvivo.araneus.core.exp.IExport;
import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.export.actions.ExportAsSerialXML;
import ru.jalvivo.genenet.core.parsers.DOMSchemeXMLParser;
import ru.zenvifen.bionet.kazfdr.mgs.generator.ConverterToMGS;
import ru.zenvifen.bionet.kazfdr.mgs.generator.MathGenerator_Mod;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.DriverForMathModelGenerator;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMG_ProblemMessage;
import ru.zenvifen.bionet.vtimonov.genestudio.export.mgsgenerator.ui.ExportMessagesDialog;

public class MGSMathematicaExport implements IExport {

	/**
	 * Full target path chosen for the export. run cuts it down to its folder part, so a second run
	 * without a new setSavePath starts from the already trimmed value.
	 */
	private String savePath = "";
	
	/**
	 * An empty value means the scheme open in the editor is used; any other value is parsed as a
	 * scheme file path.
	 */
	private String sourcePath = "";
	
	public void dispose() {}

	public void init(IWorkbenchWindow window) {}
	
	public void selectionChanged(IAction action, ISelection selection) {}

	public String getFilterName() {
		return "Mathematica export in folder (MGSgenerator)";
	}

	/**
	 * Its length is part of the bound run uses to find the scheme name at the end of savePath, so
	 * changing it changes that trimming.
	 */
	public String getExtension() {
		return ".MGSMATH";
	}
	
	public void setSavePath(String path) {
		savePath = path;
	}
	
	public void setSourcePath(String path) {
		sourcePath = path;
	}

	public void run(IAction action) {
		IScheme scheme = null;
		// вытаскиваем модель
		if (!sourcePath.equals("")) { // путь к файлу схемы - парсим схему из файла
			scheme = new DOMSchemeXMLParser().parse(sourcePath);
		}
		else // берём модель из редактора
			scheme = Araneus.getInstance().getSchemeService().getActiveScheme();

		// папка для сохранения промежуточных файлов
		File tempFile = new File(Araneus.getInstance().getSettingsService().getTempPath() + "export"); 
		tempFile.mkdir(); // папка для хранения схем может уже существовать - в этом случае печаль не наступает
		
		// очищаем временную папку от оставшихся файлов
		for (File f : new File(Araneus.getInstance().getSettingsService().getTempPath() + "export").listFiles()) {
			// Only plain files are removed; subfolders of the temp folder are kept.
			if (f.isFile()) f.delete();
		}
		
		ExportAsSerialXML saveAction = new ExportAsSerialXML();
		// This path and the converter input below must stay identical: temp folder, "export",
		// separator, then the name attribute.
		saveAction.setSavePath(Araneus.getInstance().getSettingsService().getTempPath() + "export" + File.separator + scheme.getAttribute("attribute*name"));
		saveAction.setScheme(scheme);
		saveAction.run(action);
		
		ConverterToMGS converter = new ConverterToMGS();		
		converter.setData(Araneus.getInstance().getSettingsService().getTempPath() + "export" + File.separator + scheme.getAttribute("attribute*name"));
		converter.run(null);
		// IMMGModel -- модель генератора
		IMMGModel model = DriverForMathModelGenerator.getMMGobjectsFabric().getSourceWorker().getModelByName(scheme.getAttribute("attribute*name"));		
		// Keeps the text before the last occurrence of the name ahead of the extension, taken
		// literally: "/out/net1.MGSMATH"
		// with "net1" gives "/out/". The trimmed path replaces the field.
		int nameIdx = savePath.lastIndexOf(scheme.getAttribute("attribute*name"), savePath.length()
				- getExtension().length() - scheme.getAttribute("attribute*name").length());
		// If the name does not sit right before the extension, as in "/out/other.MGSMATH",
		// lastIndexOf returns -1 and savePath is kept whole.
		if (nameIdx >= 0) savePath = savePath.substring(0, nameIdx);
		List<IMMG_ProblemMessage> messages = new ArrayList<IMMG_ProblemMessage>();
		// The list starts empty and the same instance goes to the dialog, so whatever the
		// generator adds is what the user sees.
		MathGenerator_Mod.GenerateModelInFolder(model, savePath, "Mathematica", messages);
		// Display.getCurrent() is null off the SWT UI thread, so run must be called on that
		// thread.
		ExportMessagesDialog msgDlg = new ExportMessagesDialog(Display.getCurrent().getActiveShell(), SWT.NONE);
		msgDlg.setMessages(model, messages);
		msgDlg.setPath(savePath);
		msgDlg.open();
	}

}
