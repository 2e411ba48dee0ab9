/*
 * Builds the last page of the control-problem wizard: a wrapped label telling the user to assemble
 * the model and then run the problem.
 */
package ru.zenvifen.bionet.cellmod.modules.uprv.gui;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class FinalPage extends WizardPage {

	public FinalPage() {
		super("Постановка задачи управления");
		setTitle("Постановка задачи управления завершена");
		setDescription("");
		// Starts incomplete, and createControl flips it to complete, so the wizard can finish only
		// after this page's control has been built.
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		RowLayout rowLayout_1 = new RowLayout(SWT.HORIZONTAL);
		container.setLayout(rowLayout_1);
		setControl(container);

		// SWT.WRAP together with the fixed 465 by 48 size lets the long message break over several
		// lines.
		Label lblNewLabel_10 = new Label(container, SWT.WRAP);
		RowData rd_lblNewLabel_10 = new RowData();
		rd_lblNewLabel_10.width = 465;
		rd_lblNewLabel_10.height = 48;
		lblNewLabel_10.setLayoutData(rd_lblNewLabel_10);
		lblNewLabel_10
				.setText("Постановка задачи управления завершена. Для решения задачи управления необходимо собрать модель (см. Помощь \"сборка модели\"), а затем запустить поставленную задачу на счет(см. Помощь \"решение задачи управления\").");
		setPageComplete(true);
	}
}
