/*
 * Builds the script-selection page of the control-problem wizard: a caption and a scrollable list
 * of scripts. The list holds a single fixed entry, and selecting any entry opens a warning saying
 * that the script is not assembled. The page is complete from the start, so the wizard can move on
 * without a selection.
 */
package ru.zenvifen.bionet.cellmod.modules.uprv.gui;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;

public class ScriptChoosePage extends WizardPage {

	private List list;

	public ScriptChoosePage() {
		super("Постановка задачи управления");
		setTitle("Выбор скрипта");
		setDescription("Задачу оптимального управления можно поставить только для уже собранного скрипта");
		setPageComplete(true);
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		RowLayout rowLayout_2 = new RowLayout(SWT.HORIZONTAL);
		container.setLayout(rowLayout_2);
		setControl(container);

		Label lblNewLabel_9 = new Label(container, SWT.NONE);
		RowData rd_lblNewLabel_9 = new RowData();
		rd_lblNewLabel_9.width = 457;
		lblNewLabel_9.setLayoutData(rd_lblNewLabel_9);
		lblNewLabel_9.setText("Выберите скрипт:");

		list = new List(container, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		// The handler does not check which entry was chosen, and MessageBox.open blocks until the
		// user presses OK.
		list.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				MessageBox mb = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.OK);
				mb.setText("Внимание");
				mb.setMessage("Данный скрипт не собран, пожалуйста, вернитесь в конструктор моделей и соберите данный скрипт или выберите другой скрипт.");
				mb.open();
			}
		});
		RowData rd_list = new RowData();
		rd_list.height = 209;
		rd_list.width = 212;
		list.setLayoutData(rd_list);
		// The entry text is a literal, not read from the project's scripts.
		list.add("'<S#(000)>'");

	}

}
