/*
 * Wizard with three pages sharing one InverseProblemDescription. On Finish with the ready flag
 * set, it writes the genetic-algorithm settings from its third page into a text configuration
 * file. The flag changes only through setReady, so until a caller sets it, Finish returns false
 * and the dialog stays open. The file holds a single line of space-separated keyword and value
 * pairs.
 */
package ru.zenvifen.bionet.cellmod.modules.inverse.gui;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;

import ru.zenvifen.bionet.cellmod.modules.inverse.logic.InverseProblemDescription;

/**
 * Класс мастера настройки параметров обратной задачи, 
 * и запуска расчетов на основе этих настроек
 * 
 */
public class Wizard_02_InverseProblemCalculate extends Wizard {

	private InverseProblemDescription configuration;
	
	/* Страницы-визарды */
	WizardPage page01;
	WizardPage page02;
	WizardPage page03;
	
	private  boolean ready = false; 

	public Wizard_02_InverseProblemCalculate(InverseProblemDescription configuration) {
		this.configuration = configuration;
		this.page01 = new Page_02_01_TaskChoose(this.configuration);
		this.page02 = new Page_02_02_MethodChoose(this.configuration);
		this.page03 = new Page_02_03_GAProperties(this.configuration);
		
		this.addPage(page01);
		this.addPage(page02);
		this.addPage(page03);
	}

	@Override
	public boolean performFinish() {
		
		if(ready) {
			System.out.println("Writing parameters and begin calculations!!!");
			beginCalculations();
		}

		return ready;
	}
	
	/**
	 * Запись настроек алгоритма в конфигурационный файл.
	 */
	private void beginCalculations() { 
		PrintWriter cfgFile = null; 
		// The relative path is resolved against the working directory: a description named test
		// yields inverse_test_config.cfg, and FileWriter replaces any existing file with that
		// name.
		String configFilePath = "inverse_"+configuration.getName()+"_config.cfg"; 
		try { 
			cfgFile = new PrintWriter(new BufferedWriter(new FileWriter(configFilePath))); 
		} catch (IOException eConf11) { 
			eConf11.printStackTrace(); 
			// If the file cannot be opened, nothing is written, yet performFinish still returns
			// true.
			return;
		} 
		Page_02_03_GAProperties page = (Page_02_03_GAProperties) page03;
		try {
		cfgFile.print("model sibml "); // model sibml -- используем SibML модель. 
		// The first two pairs are fixed text; only the pairs after them come from the page.
		cfgFile.print("cfg vrc_evol.prm "); // cfg vrc_evol.prm 
		// The seed is written as the field value times 1000, rounded, so "0.123" becomes 123.
		cfgFile.print("seed "+Math.round(1000*Double.valueOf(page.txtSeed.getText()))+" "); // seed 
		cfgFile.print("iter "+Integer.valueOf(page.txtIter.getText())+" "); // iter 
		cfgFile.print("popsize "+Integer.valueOf(page.txtPopsize.getText())+" "); // popsize 
		cfgFile.print("pmut "+Double.valueOf(page.txtMutProb.getText())+" "); // pmut 
		cfgFile.print("pcross "+Double.valueOf(page.txtCrossProb.getText())+" "); // pcross 
		cfgFile.print("schemetype "+page.schemetypes.get(page.cmbEvolScheme.getText())+" "); // schemetype 
		cfgFile.print("elitismtype "+page.elitismtypes.get(page.cmbElitismType.getText())+" "); // elitismtype 
		cfgFile.print("selecttype "+page.selecttypes.get(page.cmbSelectionType.getText())+" "); // selecttype 
		cfgFile.print("crosstype "+page.crosstypes.get(page.cmbCrossType.getText())+" "); // crosstype 
		cfgFile.print("muttype "+page.muttypes.get(page.cmbMutType.getText())+" "); // muttype 
			
		} finally {
		cfgFile.close();	
		}
	}
	
	public void setReady(boolean ready) {
		this.ready = ready;
	}

}
