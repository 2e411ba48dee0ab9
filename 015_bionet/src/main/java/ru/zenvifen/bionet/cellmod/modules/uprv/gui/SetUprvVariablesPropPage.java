/*
 * Builds a wizard page that edits the parameters of one chosen control variable at a time. The
 * combo lists the names that SetUprvVariablesPage adds and removes, and each name keys a
 * UVarParameters object in the wizard's m_data.m_selVars. ComboSelected copies the chosen object's
 * values into the seven controls. One shared modify listener writes every edit straight back into
 * that same object, so there is no separate save step. Input that does not parse is rejected by
 * putting the stored value back into the field.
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

/**
 * класс реализует интерфейс для выбора свойств управляющих переменных
 */
public class SetUprvVariablesPropPage extends WizardPage {

	/** 
	 * Конструктор фиксирует данные по умолчанию
	 * 
	 */
	public SetUprvVariablesPropPage()
	{
		super("Постановка задачи управления");
		setTitle("Задание свойств управляющих переменных");
		setDescription("Необходимо задать свойства переменных управления");
		
		// Complete from the start, so nothing on this page blocks the wizard's buttons.
		setPageComplete(true);
	}
	
	/**
	 * Public so the variable-choice page can fill it and select items; its items are keys of
	 * m_selVars.
	 */
	public Combo combo;
	private Text textIntervals;
	private Text textT0;
	private Text textTf;
	private Text textLb;
	private Text textRb;
	private Text textEps;
	/**
	 * Approximation degree; its only item is "0", and the stored value is used as an item index,
	 * so value i maps to the item at index i.
	 */
	private Combo comboAppr;
	
	/** 
	 * Функция отрисовывает все nеобходимые элементы управления
	 */
	public void createControl(Composite parent) {
		
		Composite rootComposite = new Composite(parent, SWT.NONE);
		RowLayout rowLayout1 = new RowLayout();
		rootComposite.setLayout(rowLayout1);
		
		Composite combocomposite = new Composite(rootComposite, SWT.NONE);
		RowData rowData1 = new RowData();
		rowData1.width = 496;
		rowData1.height = 31;
		combocomposite.setLayoutData(rowData1);
		
		combocomposite.setLayout(new RowLayout(SWT.VERTICAL));
		
		Label label = new Label(combocomposite, SWT.NONE);
		label.setText("Выберите переменную:");
		
		combo = new Combo(combocomposite, SWT.READ_ONLY);
		RowData gd_combo1 = new RowData();
		gd_combo1.width = 250;
		combo.setLayoutData(gd_combo1);
		
		Composite composite = new Composite(rootComposite, SWT.NONE);
		RowData rowData2 = new RowData();
		rowData2.height = 216;
		rowData2.width = 271;
		composite.setLayoutData(rowData2);
		RowLayout rowLayout2 = new RowLayout();
		composite.setLayout(rowLayout2);
		
		Group grpMoni = new Group(composite, SWT.NONE);
		RowData rowData3 = new RowData();
		rowData3.height = 179;
		grpMoni.setLayoutData(rowData3);
		grpMoni.setText("свойства");
		GridLayout gl_grpMoni = new GridLayout();
		gl_grpMoni.numColumns = 2;
		// Two columns pair each caption with its control, in the order the labels are created.
		grpMoni.setLayout(gl_grpMoni);

		Label lblintervals = new Label(grpMoni, SWT.NONE);
		lblintervals.setText("Количество интервалов:");
		
		textIntervals = new Text(grpMoni, SWT.BORDER);
		textIntervals.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		
		Label lblappr = new Label(grpMoni, SWT.NONE);
		lblappr.setText("Степень аппроксимации:");
		
		comboAppr = new Combo(grpMoni, SWT.READ_ONLY);
		GridData gd_comboAppr = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd_comboAppr.widthHint = 43;
		comboAppr.setLayoutData(gd_comboAppr);
		comboAppr.add("0");
		
		Label lblt0 = new Label(grpMoni, SWT.NONE);
		lblt0.setText("Левая граница (T0):");
		
		textT0 = new Text(grpMoni, SWT.BORDER);
		textT0.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		
		Label lbltf = new Label(grpMoni, SWT.NONE);
		lbltf.setText("Правая граница (Tf):");
		
		textTf = new Text(grpMoni, SWT.BORDER);
		textTf.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		
		Label lbllb = new Label(grpMoni, SWT.NONE);
		lbllb.setText("Нижняя граница (xa):");
		
		textLb = new Text(grpMoni, SWT.BORDER);
		textLb.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		
		Label lblrb = new Label(grpMoni, SWT.NONE);
		lblrb.setText("Верхняя граница (xb):");
		
		textRb = new Text(grpMoni, SWT.BORDER);
		textRb.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		
		Label lbleps = new Label(grpMoni, SWT.NONE);
		lbleps.setText("Точность поиска:");
		
		textEps = new Text(grpMoni, SWT.BORDER);
		textEps.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		
		combo.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e){
				ComboSelected();
			}
			// A default selection only clears the fields; the stored parameters stay unchanged.
			public void widgetDefaultSelected(SelectionEvent e){
				textIntervals.setText("");
				comboAppr.deselectAll();
				textT0.setText("");
				textTf.setText("");
				textLb.setText("");
				textRb.setText("");
				textEps.setText("");
			}
		});
		
		ModifyListener listenerM = new ModifyListener(){
			public void modifyText(ModifyEvent e){
				// Edits are ignored when no variable is chosen or its name has no entry, so
				// clearing the fields in ComboSelected writes nothing.
				if (combo.getSelectionIndex() == -1) return;
				
				String s = combo.getItem(combo.getSelectionIndex());
				
				UVarParameters par = ((UprvTaskSettingWizard)getWizard()).m_data.m_selVars.get(s);
				if (par == null) return;
				
				// Only the control that fired the event is parsed; the other values in the object
				// stay as they are.
				if (e.widget == textIntervals){
					try{
						par.intervals = Integer.valueOf(textIntervals.getText());
					}
					catch (NumberFormatException e1) {
						e1.printStackTrace();
						textIntervals.setText(par.intervals.toString());
					}
				}
				else if (e.widget == comboAppr){
					try{
						// This fires when an item is picked; with the single item "0" it stores 0.
						par.approximation = Integer.valueOf(comboAppr.getItem(comboAppr.getSelectionIndex()));
					}
					catch (NumberFormatException e1) {
						e1.printStackTrace();
						// Restores the choice by using the stored number as the item index.
						comboAppr.select(par.approximation);
					}
				}
				else if (e.widget == textT0){
					try{
						// Double.valueOf also accepts forms such as "1e3", which is stored as
						// 1000.0 while the field keeps the typed text.
						par.t0 = Double.valueOf(textT0.getText());
					}
					catch (NumberFormatException e1) {
						e1.printStackTrace();
						textT0.setText(par.t0.toString());
					}
				}
				else if (e.widget == textTf){
					try{
						par.tf = Double.valueOf(textTf.getText());
					}
					catch (NumberFormatException e1) {
						e1.printStackTrace();
						textTf.setText(par.tf.toString());
					}
				}
				else if (e.widget == textLb){
					try{
						par.lb = Double.valueOf(textLb.getText());
					}
					catch (NumberFormatException e1) {
						e1.printStackTrace();
						textLb.setText(par.lb.toString());
					}
				}
				else if (e.widget == textRb){
					try{
						par.rb = Double.valueOf(textRb.getText());
					}
					catch (NumberFormatException e1) {
						e1.printStackTrace();
						textRb.setText(par.rb.toString());
					}
				}
				else if (e.widget == textEps){
					try{
						par.eps = Double.valueOf(textEps.getText());
					}
					catch (NumberFormatException e1) {
						e1.printStackTrace();
						textEps.setText(par.eps.toString());
					}
				}
				
			}
		};
		
		// One listener serves all seven controls and tells them apart by e.widget.
		textIntervals.addModifyListener(listenerM);
		comboAppr.addModifyListener(listenerM);
		textT0.addModifyListener(listenerM);
		textTf.addModifyListener(listenerM);
		textLb.addModifyListener(listenerM);
		textRb.addModifyListener(listenerM);
		textEps.addModifyListener(listenerM);
		
		combo.addMouseListener(new MouseListener(){
			public void mouseDoubleClick(MouseEvent e)
			{

			}
			
			public void mouseDown(MouseEvent e){
				
			}
			
			public void mouseUp(MouseEvent e){
				
			}
		});
	
		
		setControl(rootComposite);
	}
	
	/** 
	 * Функция устанавливает значение свойств для текущей переменной
	 */
	public void ComboSelected(){
		// With nothing selected, as when the combo is empty after the last variable was moved
		// back, all fields are cleared.
		if (combo.getSelectionIndex() == -1){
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
		UVarParameters par = ((UprvTaskSettingWizard)getWizard()).m_data.m_selVars.get(s);
		
		// A name without an entry in m_selVars also clears the fields.
		if (par == null){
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
		// Each setText fires the modify listener, which parses the text just written and stores an
		// equal value, so loading leaves the object unchanged.
		textIntervals.setText(par.intervals.toString());
		comboAppr.select(par.approximation);
		textT0.setText(par.t0.toString());
		textTf.setText(par.tf.toString());
		textLb.setText(par.lb.toString());
		textRb.setText(par.rb.toString());
		textEps.setText(par.eps.toString());
	}
	
	public boolean LoadData()
	{
		
		return true;
	}
	
	public boolean SaveData()
	{
		
		return true;
	}

	/** 
	 * Функция устанавливает активность кнопок
	 */
	@Override
	public boolean isPageComplete() {

		return super.isPageComplete();
	}

}
