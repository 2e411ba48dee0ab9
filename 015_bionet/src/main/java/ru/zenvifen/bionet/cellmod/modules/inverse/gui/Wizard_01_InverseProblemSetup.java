/*
 * Wizard that walks through four pages sharing one InverseProblemDescription built from the given
 * project, then stores that description in the project under the name typed on the fourth page.
 * Because every page receives the same configuration object, edits on any page land in it.
 * performFinish saves only when the ready flag, set through setReady, is true. The save step can
 * clear that flag when the name is taken, so performFinish returns false and the dialog stays
 * open. getConfiguration hands out the same object for use after the dialog closes.
 */
package ru.zenvifen.bionet.cellmod.modules.inverse.gui;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;

import ru.zenvifen.bionet.cellmod.modules.inverse.logic.InverseProblemDescription;
import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;

/**
 * Класс мастера настройки параметров обратной задачи, 
 * и создание на основе этих настроек коллекции сценариев (алгоритмических сценариев)
 * 
 */
public class Wizard_01_InverseProblemSetup extends Wizard {

	private ISibMLProject parentProject;
	private InverseProblemDescription configuration;
	

	/* Страницы-визарды */
	WizardPage page01;
	WizardPage page02;
	WizardPage page03;
	WizardPage page04;
	
	
	/* Флаг для передачи события готовности, над которым
	 * работает исключительно методах */
	private  boolean ready = false;
		
	
	/**
	 * @wbp.parser.entryPoint
	 */
	public Wizard_01_InverseProblemSetup(ISibMLProject srcProject) {
		parentProject = srcProject;
		configuration = new InverseProblemDescription(srcProject);
		page01 = new Page_01_01_ChooseExpDataPage(configuration);
		page02 = new Page_01_02_TuneParametersPage(configuration);
		page03 = new Page_01_03_FunctionalChoosePage(configuration);
		page04 = new Page_01_04_SaveConfiguration(configuration);
		this.addPage(page01);
		this.addPage(page02);
		this.addPage(page03);
		this.addPage(page04);
	}

	@Override
	public boolean performFinish() {

		if(ready) {
			saveConfigurationToProject();
			System.out.println("Finish");
		}

		// Read after the save, so a flag cleared by saveConfigurationToProject keeps the wizard
		// open for a new name.
		return ready;
	}
	
	public void setReady(boolean ready) {
		this.ready = ready;
	}
	
	/**
	 * Maps 1, 2 and 3 to the first three pages; any other number, including 4, yields null.
	 */
	public WizardPage getPage(int num) {
		WizardPage returnPage;
		switch(num) {
			case 1:
				returnPage = page01;
				break;
			case 2:
				returnPage = page02;
				break;
			case 3:
				returnPage = page03;
				break;
			default:
				return null;
		}
		return returnPage;
	}
	
	/**
	 * Сохранение настроек в SibML проект.
	 */
	private void saveConfigurationToProject() {
		
		// The loop runs at most once, because every branch either sets this flag to true or
		// breaks.
		boolean need_new_name = false;
		
		while (need_new_name == false) {
			String configName = ((Page_01_04_SaveConfiguration) page04).configName;
			// An empty name leaves the loop without saving anything.
			if ("".equals(configName)) {
				need_new_name = true;
			} else {
				// A duplicate name shows an error and clears ready, so performFinish returns false
				// and the user can edit the name.
				if(parentProject.allReadyExistInverseProblem(configName)) {
					MessageDialog.openError(getShell(), "Внимание", 
						"Конфигурация с таким именем уже существует в проекте.\n"+
						"Пожалуйста, введите другое имя.");
					setReady(false);
					break;
				} else {
					try {
						// The name is set before adding, so the project stores the configuration
						// under the name just checked.
						configuration.setName(configName);
						parentProject.addInverseProblem(configuration);
					} catch (SibMLAllReadyExistException eExist) {
						eExist.printStackTrace();
					}
					need_new_name = true;
				}
			}
		}
	} 
	
	/**
	 * Сохранение настроек в файл.
	 */
	private void saveConfigurationToFile() {
		
		ObjectOutput out = null;
		FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);

		dialog.setFilterNames(new String[] { "Inverse problem configuration", "All files" });
		dialog.setFilterExtensions(new String[] { "*.invc", "*.*" });
		dialog.setFilterPath("E:\\temp\\_sibml\\proj_2\\");
		dialog.setFileName("untitled.invc");
		
		// open returns null when the dialog is cancelled, and then nothing is written.
		String path = dialog.open();
		
		if (path != null) {
			int beginIndex = path.lastIndexOf("\\");
			int endIndex = path.lastIndexOf(".invc");
			// The name is taken from between the last backslash and ".invc": for dir\run1.invc,
			// lastIndexOf gives 3 and 8, so substring(4, 8) is "run1".
			configuration.setName(path.substring(beginIndex+1,endIndex));
			try {
				out = new ObjectOutputStream(new FileOutputStream(path));
			} catch (FileNotFoundException e2) {
				e2.printStackTrace();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			try {
				out.writeObject(configuration);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public InverseProblemDescription getConfiguration() {
		return configuration;
	}
	
}
