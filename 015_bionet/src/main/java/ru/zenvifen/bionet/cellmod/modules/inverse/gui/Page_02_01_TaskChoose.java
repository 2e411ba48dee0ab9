/*
 * Wizard page that offers the single inverse-problem configuration given to its constructor in a
 * combo box, and when that entry is selected shows its name on the page and prints it to standard
 * output. createControl builds a vertical composite, initConfigCombo fills the combo and attaches
 * the listener, and showConfigurationSummary adds the summary text to that same composite.
 */
package ru.zenvifen.bionet.cellmod.modules.inverse.gui;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import ru.zenvifen.bionet.cellmod.modules.inverse.logic.InverseProblemDescription;

public class Page_02_01_TaskChoose extends WizardPage {
	
	private InverseProblemDescription configuration;
	private Composite composite;
	private Combo configCombo;

	public Page_02_01_TaskChoose(InverseProblemDescription configuration) {
		super("Choosing the configuration");
		this.configuration = configuration; 
		
		setTitle("Выбор конфигурации обратной задачи");
		setDescription("Выберите конфигурацию обратной задачи.");
	}

	public void createControl(Composite parent) {
		composite = new Composite(parent,SWT.NONE);
		RowLayout rowLayout = new RowLayout();
		rowLayout.type = SWT.VERTICAL;
		composite.setLayout(rowLayout);
		
		// Runs after composite is assigned, because the combo is parented on that field, and
		// before setControl hands the finished composite to the wizard.
		initConfigCombo();
		setControl(composite);		
	}
	
	private void initConfigCombo() {
		configCombo = new Combo(composite, SWT.NONE);
		configCombo.add(configuration.getName());
		configCombo.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			@Override
			public void widgetSelected(SelectionEvent arg0) {
				// Ignores which item was picked and reports the stored configuration, which
				// matches because the combo was given just this one entry.
				showConfigurationSummary(configuration);
			}
		});
	}
	
	private void showConfigurationSummary(InverseProblemDescription id) {
		Text text = new Text(composite,SWT.NONE);
		text.setText("Вы выбрали конфигурацию: " + id.getName());
		// The relayout gives the newly added Text a size and position; each selection adds another
		// Text below the earlier ones.
		composite.layout();
		System.out.println("Вы выбрали конфигурацию: " + id.getName());
	}

	@Override
	public IWizardPage getNextPage() {
		// Delegates to WizardPage, so the wizard's own page order decides what follows.
		return super.getNextPage();
	}
	
}
