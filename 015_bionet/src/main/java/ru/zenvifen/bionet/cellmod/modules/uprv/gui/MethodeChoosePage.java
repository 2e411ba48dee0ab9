/*
 * Builds a wizard page that offers a choice between two radio buttons in a one-column grid, and
 * the page starts incomplete.
 */
package ru.zenvifen.bionet.cellmod.modules.uprv.gui;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class MethodeChoosePage extends WizardPage {

	private Shell sShell = null;

	private Button radioButton1 = null;

	private Text text1 = null;

	private ProgressBar progressBar = null;

	/**
	 * Both radio buttons share the same parent, so SWT lets only one of them be selected at a
	 * time.
	 */
	Button methodSetka;
	Button methodLokalVar;
	Text textCreditCardExpiration;

	public MethodeChoosePage() {
		super("Постановка задачи управления");
		setTitle("информация");
		setDescription("описание");
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(1, false));
		setControl(container);

		// Neither button is selected at first; this one is enabled explicitly, while the other
		// keeps the default enabled state.
		methodSetka = new Button(container, SWT.RADIO);
		methodSetka.setText("батон");
		methodSetka.setEnabled(true);
		methodLokalVar = new Button(container, SWT.RADIO);
		methodLokalVar.setText("батон2");
	}

}
