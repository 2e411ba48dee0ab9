/*
 * Wizard page with a read-only combo that chooses the deviation functional and writes that
 * functional's name into the shared configuration. createControl selects the first entry and
 * stores its name right away, so the configuration has a functional even if the user never opens
 * the combo. For the same reason, the page is marked complete as soon as it is built.
 */
package ru.zenvifen.bionet.cellmod.modules.inverse.gui;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

import ru.zenvifen.bionet.cellmod.modules.inverse.logic.InverseProblemDescription;

public class Page_01_03_FunctionalChoosePage extends WizardPage {


	private InverseProblemDescription configuration;
	private Combo combo;

	public Page_01_03_FunctionalChoosePage(InverseProblemDescription configuration) {

		super("Choosing the functional");

		this.configuration = configuration;

		setTitle("Выбор функционала отклонения");
		setDescription("Выберите функционал, по которому будет рассчитываться" +
				"отколонение расчетных данных от экспериментальных.");
		setPageComplete(false);

	}


	public void createControl(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);

		GridLayout layout = new GridLayout(1, true);
		composite.setLayout(layout);

		combo = new Combo(composite, SWT.READ_ONLY | SWT.FLAT);
		combo.add("Уравновешенное отклонение");
		combo.add("Среднеквадратическое отклонение");
		combo.select(0);
		// Must agree with case 0 in the listener below; both write GENEQFunctional for the first
		// entry.
		configuration.setFunctionalName("GENEQFunctional");

		GridData gData = new GridData();
		gData.horizontalAlignment = 2;
		gData.verticalAlignment = SWT.FILL;
		combo.setLayoutData(gData);
		
		initCombo();

		setControl(composite);
		setPageComplete(true);

	}

	public void initCombo() {

		combo.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				System.out.println("=" + combo.getSelectionIndex());
				// Index 0 maps to GENEQFunctional and every other index maps to MSDFunctional, so
				// any entry appended later would also map to MSDFunctional.
				switch(combo.getSelectionIndex()) {

				case 0: 
					configuration.setFunctionalName("GENEQFunctional");
					break;

				default:
					configuration.setFunctionalName("MSDFunctional");
					break;


				}				
			}

			public void widgetDefaultSelected(SelectionEvent e) {} 

		});

	}

	public IWizardPage getNextPage() {

		// Prints the visible entry's text; the configuration was already updated by the listener.
		System.out.println("in getnp: " + combo.getText());

		return super.getNextPage();
	}

}
