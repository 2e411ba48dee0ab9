/*
 * run opens a blocking project wizard on the window's shell. Only when the wizard closes with OK
 * does it build a project from the entered name and add it to the project manager. A null window
 * or a cancelled wizard leaves everything unchanged.
 */
package ru.zenvifen.bionet.cellmod.application.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;

import ru.zenvifen.bionet.cellmod.application.TestRCPPlugin;
import ru.zenvifen.bionet.cellmod.application.ui.wizards.ProjectWizard;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.parsers.SibMLFabric;

/**
 * Creates a new project through the project wizard and adds it to the project manager.
 */
public class StartNewProjectAction extends Action {

	IWorkbenchWindow window;


	/**
	 * The constructor
	 */
	public StartNewProjectAction(IWorkbenchWindow window) {
		this.window = window;
		setText("Проект...");
		setId("new_project.action");
	}


	/**
	 * the action implementation
	 */
	public void run() {
		if (window == null) {
			return;
		}

		ProjectWizard pw = new ProjectWizard();
		WizardDialog wd = new WizardDialog(window.getShell(), pw);
		wd.setBlockOnOpen(true);
		wd.setPageSize(500, 90);
		wd.open();
		if (wd.getReturnCode() != WizardDialog.OK) {
			System.err.println("new project not created");
			return;
		}

		TestRCPPlugin.getProjectManager().addProject(createProject(pw.getProjectName()));
	}


	public ISibMLProject createProject(String prjName) {
		SibMLFabric fabric = new SibMLFabric();
		// The project comes from a new SibMLFabric keyed by the system user.name property and is
		// then renamed to the name entered in the wizard.
		ISibMLProject ret = fabric.getProject(System.getProperty("user.name"));
		ret.setName(prjName);
		return ret;
	}
}
