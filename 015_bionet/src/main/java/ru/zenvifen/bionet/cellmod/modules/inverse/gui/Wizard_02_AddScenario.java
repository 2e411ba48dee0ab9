/*
 * Wizard that configures one calculation scenario for an existing inverse problem over three pages
 * sharing its description. On Finish with the ready flag raised by the save page, it names the
 * scenario and attaches it to the description. It then copies the genetic-algorithm settings from
 * the third page's widgets into the scenario. While the flag is down, Finish is refused.
 */
package ru.zenvifen.bionet.cellmod.modules.inverse.gui;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;

import ru.zenvifen.bionet.cellmod.modules.inverse.logic.InverseCalculationsScenario;
import ru.zenvifen.bionet.cellmod.modules.inverse.logic.InverseProblemDescription;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLInverseProblem;

/**
 * Мастер запуска расчетов для обратной задачи
 */
public class Wizard_02_AddScenario extends Wizard {
	
	private  boolean ready = false;
	
	private InverseProblemDescription configuration;
	
	private InverseCalculationsScenario scenario;
	
	WizardPage page02;
	WizardPage page03;
	Page_02_04_SaveScenario page04;

	public Wizard_02_AddScenario(ISibMLInverseProblem configuration) {
		// The argument must be an InverseProblemDescription; any other ISibMLInverseProblem fails
		// here with ClassCastException.
		this.configuration = (InverseProblemDescription) configuration;
		this.scenario = new InverseCalculationsScenario((InverseProblemDescription) configuration);
		this.page02 = new Page_02_02_MethodChoose(this.configuration);
		this.page03 = new Page_02_03_GAProperties(this.configuration);
		this.page04 = new Page_02_04_SaveScenario(this.configuration);
		
		this.addPage(page02); 
		this.addPage(page03);
		this.addPage(page04);
	}

	@Override
	public boolean performFinish() {
		if(ready) {
			scenario.setName(page04.scenarioName);
			configuration.addScenario(scenario);
			System.out.println("Writing parameters and begin calculations!!!");
			
			Page_02_03_GAProperties page = (Page_02_03_GAProperties) page03;
			
			scenario.setModelType("sibml");
			// The seed text is scaled by 1000 and rounded, so "0.5" gives 500. Non-numeric text
			// here or in the following numeric fields throws NumberFormatException out of
			// performFinish.
			scenario.setSeed(Math.round(1000*Double.valueOf(page.txtSeed.getText())));
			scenario.setIterations(Integer.valueOf(page.txtIter.getText()));
			scenario.setPopSize(Integer.valueOf(page.txtPopsize.getText()));
			scenario.setProbMute(Double.valueOf(page.txtMutProb.getText()));
			scenario.setProbCross(Double.valueOf(page.txtCrossProb.getText()));
			// Combo labels are turned into codes through the GA page's lookup tables, keyed by the
			// visible label text.
			scenario.setSchemeType(page.schemetypes.get(page.cmbEvolScheme.getText()));
			scenario.setElitismType(page.elitismtypes.get(page.cmbElitismType.getText()));
			scenario.setSelectType(page.selecttypes.get(page.cmbSelectionType.getText()));
			scenario.setCrossType(page.crosstypes.get(page.cmbCrossType.getText()));
			scenario.setMuteType(page.muttypes.get(page.cmbMutType.getText()));
			
		}
		return ready;
	}
	
	public void setReady(boolean ready) {
		this.ready = ready;
	}

}
