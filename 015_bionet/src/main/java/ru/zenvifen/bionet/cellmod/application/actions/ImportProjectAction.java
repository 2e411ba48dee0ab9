/*
 * Lets the user pick a project folder in a modal wizard, parses that folder into a SibML project
 * and hands the result to the plugin's project manager. run drives the flow: the wizard first,
 * then importProject for parsing, then ErrorDialog when parsing yields null.
 */
package ru.zenvifen.bionet.cellmod.application.actions;

import java.io.File;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.Assert;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbenchWindow;

import ru.zenvifen.bionet.cellmod.application.TestRCPPlugin;
import ru.zenvifen.bionet.cellmod.application.ui.wizards.ImportProjectWizard;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.parsers.SibMLFabric;
import ru.zenvifen.bionet.sibml.parsers.SibMLFileParser;

public class ImportProjectAction extends Action {
	private IWorkbenchWindow window;
	
	public ImportProjectAction(IWorkbenchWindow window) {		
		this.window = window;
		setText("Проект..."); 
		setId("import_project.action");
	}

	public void run() {
		// Fails with an assertion error, before any dialog opens, if the action was built without
		// a window.
		Assert.isNotNull(window);
		ImportProjectWizard pw = new ImportProjectWizard();
		
		WizardDialog wd = new WizardDialog(window.getShell(), pw);

		// With blocking on, open returns only after the wizard closes, so the return code read
		// below is final.
		wd.setBlockOnOpen(true);
		wd.setPageSize(500, 90);
		wd.open();
		if(wd.getReturnCode() != WizardDialog.OK){
			System.err.println("project isn't imported");
			return;
		}
		 
		String path = pw.getProjectPath();
		// A null result means the folder could not be parsed into a project; nothing is registered
		// in that case.
		ISibMLProject proj = importProject(path);
		if(proj == null)
		{
			ErrorDialog(window, "", "Указанная папка с проектом не существует.");
			return;
		}
		 
		TestRCPPlugin.getProjectManager().importProject(proj);
		
	}
		
		public ISibMLProject importProject(String prjPath)
		{
			ISibMLProject ret = null;
			// A new parser and factory are built on every call, so no parsing state carries over
			// between imports.
			ret = new SibMLFileParser(new SibMLFabric()).parseProject(new File(prjPath)); 
			
			return ret;
		}

		public int ErrorDialog(IWorkbenchWindow window, String text, String message)
		{
			MessageBox md = new MessageBox(window.getShell(), SWT.ICON_ERROR | SWT.OK);
			md.setText("");
			md.setMessage(message);
			return md.open();
		}

}
