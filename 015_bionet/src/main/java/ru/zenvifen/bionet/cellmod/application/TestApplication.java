/*
 * Starts the application. It creates the display, copies template files into the build directory
 * and asks for a workspace folder through a blocking wizard. It then makes sure that folder
 * exists, parses it into the static currW workspace and runs the workbench until it closes. currW
 * and absolutePath are set before createAndRunWorkbench, so code running inside the workbench
 * finds them filled. Each early exit disposes the display before returning EXIT_OK.
 */
package ru.zenvifen.bionet.cellmod.application;

import java.io.File;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

import ru.zenvifen.bionet.cellmod.application.core.ApplicationConstants;
import ru.zenvifen.bionet.cellmod.application.core.StringFilesReplacer;
import ru.zenvifen.bionet.cellmod.application.ui.wizards.ChooseWorkspaseWizard;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLWorkspace;
import ru.zenvifen.bionet.sibml.objects.SibMLWorkspace;
import ru.zenvifen.bionet.sibml.parsers.SibMLFabric;
import ru.zenvifen.bionet.sibml.parsers.SibMLFileParser;

public class TestApplication implements IPlatformRunnable {
	
	public static ISibMLWorkspace currW;
	public static String absolutePath;

	public Object run(Object args) throws Exception {
		Display display = PlatformUI.createDisplay();
		//переносим файлы шаблонов в директорию сборки
		StringFilesReplacer.moveFiles(ApplicationConstants.BUILD_FILE_PATH,
				                                   ApplicationConstants.TEMPLATE_FILE_PATH, "##@@##", ApplicationConstants.BUILD_FILE_PATH + File.separator);
		
		//спрашиваем о рабочей папке
		ChooseWorkspaseWizard  pw = new ChooseWorkspaseWizard("Запуск рабочего пространства");
		WizardDialog wd = new WizardDialog(null, pw);
		wd.setBlockOnOpen(true);  
		wd.setPageSize(500, 90);  
		wd.open();
		// Cancelling the workspace wizard ends the program normally without ever starting the
		// workbench.
		if(wd.getReturnCode() != WizardDialog.OK) {
			display.dispose();
			return IPlatformRunnable.EXIT_OK;
		}
		
		currW = new SibMLWorkspace("root");	
		File w = new File(pw.getWorkePath());
		// mkdirs returns false both on failure and when the folder already exists, so the exists
		// check lets an existing workspace through and only a folder that could not be made stops
		// start-up.
		if(!w.mkdirs()&&
		   !w.exists()) {
			Shell shell = new Shell();
			MessageDialog.openError(shell, "Ошибка", "Не удалось создать рабочую директорию.");
			shell.dispose();
			display.dispose();
			return IPlatformRunnable.EXIT_OK;
		}
		currW.setFileOfUnit(w);
		//считываем структуру WS и все его содержимое
		SibMLFileParser  fp = new SibMLFileParser(new SibMLFabric());
		fp.parseWorkspaceContent(currW);
		
		absolutePath = System.getProperty("user.dir");
		try {
			int returnCode = PlatformUI.createAndRunWorkbench(display,
					new ApplicationWorkbenchAdvisor());
			// A restart request from the workbench is passed to the platform as EXIT_RESTART; any
			// other return code ends with EXIT_OK.
			if (returnCode == PlatformUI.RETURN_RESTART) {
				return IPlatformRunnable.EXIT_RESTART;
			}
			return IPlatformRunnable.EXIT_OK;
		} finally {
			display.dispose();
		}
	}

}
