/*
 * Manual launcher that loads a SibML project from disk and compiles its model with the project's
 * first script. It then opens the setup wizard, and afterwards the scenario wizard on the
 * description the first wizard edited. main must call run before run2, because run2 passes on the
 * configuration field that run fills.
 */
package ru.zenvifen.bionet.cellmod.modules.inverse.gui;

import java.io.File;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import ru.zenvifen.bionet.cellmod.modules.inverse.logic.InverseProblemDescription;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.objects.SibMLModelCompiler;
import ru.zenvifen.bionet.sibml.parsers.SibMLFabric;
import ru.zenvifen.bionet.sibml.parsers.SibMLFileParser;

public class _Test {

	InverseProblemDescription configuration;
	
	public void run() {

		// Each run creates its own Display and disposes it at the end, so the next run can create
		// a new one.
		Display display = new Display();
		Shell shell = new Shell(display);
		
		// Загружаем проект
		ISibMLProject setPrj = new SibMLFileParser(new SibMLFabric()).parseProject(new File("E:\\temp\\_sibml\\proj_2"));
		
		SibMLModelCompiler mc = new SibMLModelCompiler(setPrj.getFileOfUnit(), new File("E:\\temp\\_sibml\\Params"));

		// Обязатеьно выбираем скрипт для компиляции!!!!
		ISibMLScript ss = setPrj.getScripts().iterator().next();
		mc.setScriptForCompilation(ss);

		// А теперь компилируемэ модель...
		mc.compileModel();
		
		// Создаем и запускаем вихард для обратной задачи
		Wizard_01_InverseProblemSetup wizard1 = new Wizard_01_InverseProblemSetup(setPrj);
		WizardDialog dlg = new WizardDialog(shell, wizard1);
		// Read before open, but the wizard returns the instance built in its constructor, so this
		// field sees every edit made in the dialog.
		configuration = wizard1.getConfiguration();
		// Blocks until the dialog is closed.
		dlg.open();

		display.dispose();

	}
	
	public void run2() {

		Display display = new Display();
		Shell shell = new Shell(display);
		
		Wizard_02_AddScenario wizard2 = new Wizard_02_AddScenario(configuration);
		WizardDialog dlg = new WizardDialog(shell, wizard2);
		dlg.open();

		display.dispose();

	}
	
	public static void main(String[] args) {
		_Test app = new _Test();
		app.run();
		app.run2();
	}
	
}
