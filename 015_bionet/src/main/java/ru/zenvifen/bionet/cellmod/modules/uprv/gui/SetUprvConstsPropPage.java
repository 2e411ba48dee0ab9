/*
 * Edits the parameters of one controlled constant at a time. The combo lists the constants that
 * the constants page has put into the wizard's shared map, and choosing one copies its stored
 * values into the text fields and the approximation combo. Every edit goes straight back into that
 * map entry through one shared modify listener, so there is no separate save step. ComboSelected
 * refreshes the fields, and the constants page also calls it after changing the combo's items. The
 * fields are cleared whenever no constant is selected or its name has no map entry.
 */
package ru.zenvifen.bionet.cellmod.modules.uprv.gui;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SetUprvConstsPropPage extends WizardPage {

	/**
	 * Public so the constants page can add and remove names; each item is a key into the shared
	 * map.
	 */
	public Combo combo;
	private Text textIntervals;
	private Text textT0;
	private Text textTf;
	private Text textLb;
	private Text textRb;
	private Text textEps;
	/**
	 * Read-only, with the single item "0"; its selected item text is stored as the approximation
	 * value.
	 */
	private Combo comboAppr;


	public SetUprvConstsPropPage() {
		super("Постановка задачи управления");
		setTitle("Задание свойств управляющих констант");
		setDescription("Необходимо задать свойства управляемых констант");
		setPageComplete(true);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new RowLayout());

		{
			Composite composite_ = new Composite(composite, SWT.NONE);
			RowData rowData_ = new RowData();
			rowData_.width = 496;
			rowData_.height = 31;
			composite_.setLayoutData(rowData_);
			composite_.setLayout(new RowLayout(SWT.VERTICAL));

			Label label_name1 = new Label(composite_, SWT.NONE);
			label_name1.setText("Выберите переменную:");

			combo = new Combo(composite_, SWT.READ_ONLY);
			RowData rowData = new RowData();
			rowData.width = 250;
			combo.setLayoutData(rowData);
		}


		{
			Composite composite_1 = new Composite(composite, SWT.NONE);
			RowData rowData_ = new RowData();
			rowData_.height = 216;
			rowData_.width = 271;
			composite_1.setLayoutData(rowData_);
			composite_1.setLayout(new RowLayout());

			Group group = new Group(composite_1, SWT.NONE);
			RowData rowData_2 = new RowData();
			rowData_2.height = 179;
			group.setLayoutData(rowData_2);
			group.setText("свойства");

			GridLayout gridLayout = new GridLayout();
	        gridLayout.numColumns = 2;		
			group.setLayout(gridLayout);

			Label label_NumberIntervals = new Label(group, SWT.NONE);
			label_NumberIntervals.setText("Количество интервалов:");

			textIntervals = new Text(group, SWT.BORDER);
			textIntervals.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));

			Label label_approximation = new Label(group, SWT.NONE);
			label_approximation.setText("Степень аппроксимации:");


			comboAppr = new Combo(group, SWT.READ_ONLY);
			GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
			gridData.widthHint = 43;
			comboAppr.setLayoutData(gridData);

			// ComboSelected selects by the stored approximation value, so each item's position
			// must match its number: index 0 holds "0".
			comboAppr.add("0");

			Label labelT0 = new Label(group, SWT.NONE);
			labelT0.setText("Левая граница (T0):");

			textT0 = new Text(group, SWT.BORDER);
			textT0.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));

			Label labelTf = new Label(group, SWT.NONE);
			labelTf.setText("Правая граница (Tf):");

			textTf = new Text(group, SWT.BORDER);
			textTf.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

			Label labelLb = new Label(group, SWT.NONE);
			labelLb.setText("Нижняя граница (xa):");

			textLb = new Text(group, SWT.BORDER);
			textLb.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));

			Label labelRb = new Label(group, SWT.NONE);
			labelRb.setText("Верхняя граница (xb):");

			textRb = new Text(group, SWT.BORDER);
			textRb.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));

			Label labelEps = new Label(group, SWT.NONE);
			labelEps.setText("Точность поиска:");

			textEps = new Text(group, SWT.BORDER);
			textEps.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));


			combo.addSelectionListener(new SelectionListener() {

				public void widgetSelected(SelectionEvent e) {
					ComboSelected();
				}

				// Clears the fields. If a constant is still selected, each cleared text fires the
				// modify listener, fails to parse, and is refilled from the stored value.
				public void widgetDefaultSelected(SelectionEvent e) {
					textIntervals.setText("");
					comboAppr.deselectAll();
					textT0.setText("");
					textTf.setText("");
					textLb.setText("");
					textRb.setText("");
					textEps.setText("");
				}

			});

			// stores edited values into the parameters of the selected constant
			ModifyListener listenerM = new ModifyListener(){
				public void modifyText(ModifyEvent e)	{
					// With no constant chosen, for example while ComboSelected clears the fields,
					// there is nowhere to store the value.
					if(combo.getSelectionIndex() == -1)
						return;

					String s = combo.getItem(combo.getSelectionIndex());

					// The combo item text is the map key, so this finds the entry the constants
					// page created.
					UVarParameters par = ((UprvTaskSettingWizard)getWizard()).m_data.m_selConsts.get(s);

					if(par == null)
						return;

					// Compared by identity against each field. The approximation combo is included
					// because it also fires modify events.
					if(e.widget == textIntervals)
					{
						try{
							// Fires on every keystroke: typing 12 stores 1 and then 12. Text that
							// does not parse, such as an empty field, is replaced by the last
							// stored value; that setText fires this listener again, and this time
							// the text parses cleanly.
							par.intervals = Integer.valueOf(textIntervals.getText());
						}
						catch(NumberFormatException e1){
							e1.printStackTrace();
							textIntervals.setText(par.intervals.toString());
						}
					}else if(e.widget == comboAppr){
						try{
							// The item text is parsed, so with the single item "0" the stored
							// value is 0.
							par.approximation = Integer.valueOf(comboAppr.getItem(comboAppr.getSelectionIndex()));
						}
						catch(NumberFormatException e1){
							e1.printStackTrace();
							comboAppr.select(par.approximation);
						}
					}else if(e.widget == textT0){
						try{
							// Follows the same parse-or-restore rule as the interval count;
							// Double.valueOf also accepts text such as 1e-3.
							par.t0 = Double.valueOf(textT0.getText());
						}
						catch(NumberFormatException e1){
							e1.printStackTrace();
							textT0.setText(par.t0.toString());
						}
					}else if(e.widget == textTf){
						try{
							par.tf = Double.valueOf(textTf.getText());
						}
						catch(NumberFormatException e1){
							e1.printStackTrace();
							textTf.setText(par.tf.toString());
						}
					}else if(e.widget == textLb){
						try{
							par.lb = Double.valueOf(textLb.getText());
						}
						catch(NumberFormatException e1){
							e1.printStackTrace();
							textLb.setText(par.lb.toString());
						}
					}else if(e.widget == textRb){
						try{
							par.rb = Double.valueOf(textRb.getText());
						}
						catch(NumberFormatException e1){
							e1.printStackTrace();
							textRb.setText(par.rb.toString());
						}
					}else if(e.widget == textEps){
						try{
							par.eps = Double.valueOf(textEps.getText());
						}
						catch(NumberFormatException e1){
							e1.printStackTrace();
							textEps.setText(par.eps.toString());
						}
					}
				}
			};

			// One listener instance serves all seven inputs and is attached only after all of them
			// exist.
			textIntervals.addModifyListener(listenerM);
			comboAppr.addModifyListener(listenerM);
			textT0.addModifyListener(listenerM);
			textTf.addModifyListener(listenerM);
			textLb.addModifyListener(listenerM);
			textRb.addModifyListener(listenerM);
			textEps.addModifyListener(listenerM);


			// All three handlers are empty, so only the selection listener reacts to the combo.
			combo.addMouseListener(new MouseListener(){
				@Override
				public void mouseDoubleClick(MouseEvent e) {

				}

				@Override
				public void mouseDown(MouseEvent e) {


				}

				@Override
				public void mouseUp(MouseEvent e) {


				}

			});
		}


		setControl(composite);
	}

	/**
	 * Shows the selected constant's stored parameters, or blanks every field when nothing is
	 * selected or the name has no entry. It runs on user selection and when the constants page
	 * changes the combo's items, so the fields follow the combo after those changes.
	 */
	public void ComboSelected()
	{
		if(combo.getSelectionIndex() == -1)
		{
			textIntervals.setText("");
			comboAppr.deselectAll();
			textT0.setText("");
			textTf.setText("");
			textLb.setText("");
			textRb.setText("");
			textEps.setText("");
			return;
		}

		String s = combo.getItem(combo.getSelectionIndex());
		UVarParameters par = ((UprvTaskSettingWizard)getWizard()).m_data.m_selConsts.get(s);

		if(par == null)
		{
			textIntervals.setText("");
			comboAppr.deselectAll();
			textT0.setText("");
			textTf.setText("");
			textLb.setText("");
			textRb.setText("");
			textEps.setText("");
			
			return;
		}

		System.out.println(s);
		System.out.println(par.intervals);
		
		// Each setText fires the modify listener, which parses the value just shown and stores it
		// back into the same entry.
		textIntervals.setText(par.intervals.toString());
		// The approximation value is used as an item index, so 0 selects "0". SWT ignores an index
		// outside the items and leaves the previous selection.
		comboAppr.select(par.approximation);
		textT0.setText(par.t0.toString());
		textTf.setText(par.tf.toString());
		textLb.setText(par.lb.toString());
		textRb.setText(par.rb.toString());
		textEps.setText(par.eps.toString());
	}


	/**
	 * Loads nothing; ComboSelected reads the values from the map instead.
	 */
	public boolean LoadData()
	{
		return true;
	}

	/**
	 * Only reports success, because the modify listener already writes every edit into the map.
	 */
	public boolean SaveData()
	{
		return true;
	}

	@Override
	public boolean isPageComplete() {
		return super.isPageComplete();
	}
}
