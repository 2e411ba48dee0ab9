/*
 * Wizard page that lets the user pick an optimization method from a vertical column of radio
 * buttons. Only the genetic-algorithm option is enabled and preselected, so it is the only choice
 * the page allows.
 */
package ru.zenvifen.bionet.cellmod.modules.inverse.gui;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

import ru.zenvifen.bionet.cellmod.modules.inverse.logic.InverseProblemDescription;

public class Page_02_02_MethodChoose extends WizardPage {
	private Button[] methodBtns;
	private Composite composite;
	
	public Page_02_02_MethodChoose(InverseProblemDescription configuration) {
		super("Choosing the method"); 
		setTitle("Выбор метода оптимизации");
		setDescription("Выберите метод оптимизации.");
	}

	@Override
	public void createControl(Composite parent) {
		composite = new Composite(parent,SWT.NONE);
		RowLayout rowLayout = new RowLayout();
		rowLayout.type = SWT.VERTICAL;
		composite.setLayout(rowLayout);

		// createButtons parents every button on the composite field, so it must run after that
		// field is set and before setControl.
		createButtons();
		setControl(composite);
	}

	private void createButtons() {
		methodBtns = new Button[5];

		methodBtns[0] = new Button(composite, SWT.RADIO);
		methodBtns[0].setText("Генетический алгоритм");
		// Preselected because the other three radio options are disabled below; without this, no
		// method would start out chosen.
		methodBtns[0].setSelection(true);
		
		methodBtns[1] = new Button(composite, SWT.RADIO);
		methodBtns[1].setText("Табуированный поиск");
		methodBtns[1].setEnabled(false);
		
		methodBtns[2] = new Button(composite, SWT.RADIO);
		methodBtns[2].setText("Симулированный отжиг");
		methodBtns[2].setEnabled(false);

		methodBtns[3] = new Button(composite, SWT.RADIO);
		methodBtns[3].setText("Градиентный спуск");
		methodBtns[3].setEnabled(false);
	}
	
	@Override
	public IWizardPage getNextPage() {
		return super.getNextPage();
	}

}
