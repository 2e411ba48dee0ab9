/*
 * Wizard page with one text field for the name under which the inverse-problem setup is saved.
 * Each edit copies the text into configName and completes the page only when the text is
 * non-empty. On completion it tells Wizard_01_InverseProblemSetup that it is ready.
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
 * Страница сохранения постановки обратной задачи в проект под введенным именем.
 * @see ru.zenvifen.bionet.cellmod.modules.inverse.gui.Wizard_01_InverseProblemSetup
 */
public class Page_01_04_SaveConfiguration extends WizardPage {

	String configName;

	public Page_01_04_SaveConfiguration(InverseProblemDescription configuration) {
		super("Save configuration");
		setTitle("Сохранение постановки задачи");
		setDescription("Введите название для сохранения постановки задачи.");
		configName = "";
		// The page starts incomplete because configName is empty until the first edit.
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, true));
		final Text text = new Text(composite, SWT.BORDER | SWT.SINGLE);
		text.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// configName is what Wizard_01_InverseProblemSetup saves the problem under.
				configName = text.getText();
				// A name made only of spaces counts as non-empty here. setReady is only ever
				// called with true; emptying the field afterwards changes only this page's
				// completeness.
				setPageComplete(!"".equals(configName));
				if (isPageComplete())
					((Wizard_01_InverseProblemSetup) getWizard()).setReady(true);
			}
		});
		setControl(composite);
	}
}
