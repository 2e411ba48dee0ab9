/*
 * Wizard page with a single text field for naming the scenario being saved. Each edit copies the
 * text into scenarioName, which Wizard_02_AddScenario.performFinish reads. A non-empty value
 * completes the page and raises the owning wizard's ready flag; an empty one marks the page
 * incomplete.
 */
package ru.zenvifen.bionet.cellmod.modules.inverse.gui;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import ru.zenvifen.bionet.cellmod.modules.inverse.logic.InverseProblemDescription;

/**
 * Каркас страницы для сохранения настроек расчета в проект.
 * @see ru.zenvifen.bionet.cellmod.modules.inverse.gui.Wizard_02_AddScenario
 */
public class Page_02_04_SaveScenario extends WizardPage {
	
	String scenarioName;

	public Page_02_04_SaveScenario(InverseProblemDescription configuration) {
		super("Save scenario");
		setTitle("Сохранение настроек алгоритма");
		setDescription("Введите название для сохранения настроек.");
		scenarioName = "";
		// The page starts incomplete, so Finish stays disabled until a name is typed.
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, true);
		composite.setLayout(layout);
		
		final Text text = new Text (composite, SWT.BORDER | SWT.SINGLE);

		// Обработка событий на тексте.
		text.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				scenarioName = text.getText();
				if("".equals(scenarioName)) setPageComplete(false);
				else {
					// The cast requires this page to be added to a Wizard_02_AddScenario; in any
					// other wizard it throws ClassCastException.
					setPageComplete(true);
					((Wizard_02_AddScenario) getWizard()).setReady(true);
				}
			}
		});
		
		setControl(composite);
		
	}

}
