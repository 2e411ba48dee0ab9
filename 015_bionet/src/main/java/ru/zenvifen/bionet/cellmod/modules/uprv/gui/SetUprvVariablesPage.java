/*
 * Builds a wizard page with two lists for choosing which model variables will be controlled. The
 * left list is filled from the wizard's model script and the right list holds the chosen names.
 * The two arrow buttons move selected names between the lists and keep the wizard's shared data
 * and the property page in step with each move. Moving a name right stores a fresh default
 * parameter set under it in m_selVars and adds it to the property page's combo; moving it left
 * drops both. The page relies on getWizard() being a UprvTaskSettingWizard whose m_data and
 * uVarPropPage exist before createControl runs.
 */
package ru.zenvifen.bionet.cellmod.modules.uprv.gui;

import java.util.Iterator;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;

import ru.zenvifen.bionet.sibml.helpers.Variable;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;

/**
 * класс реализует интерфейс для выбора управляющих переменных
 */
public class SetUprvVariablesPage extends WizardPage implements IWizardPage{

	/** 
	 * Конструктор фиксирует данные по умолчанию
	 * 
	 */
	public SetUprvVariablesPage()
	{
		super("Постановка задачи управления");
		setTitle("Задание управляющих переменных");
		setDescription("Необходимо задать те переменные, над которыми будет осуществлятся управление");
		
		// The page counts as complete from the start, so the wizard may go on even when no
		// variable has been moved to the right list.
		setPageComplete(true);
	}
	
	/**
	 * Model variables not yet chosen; a name leaves this list when it is moved right.
	 */
	List list;
	/**
	 * Chosen control variables; each name here has an entry in m_selVars.
	 */
	List list2;
	
	/** 
	 * Функция отрисоывает все nеобходимые элементы управления
	 */
	public void createControl(Composite parent)
	{
		Composite rootComposite = new Composite(parent, SWT.NONE);
		
		rootComposite.setLocation(10, 31);
		// Three columns: a row of captions first (l2 is only a spacer), then the left list, the
		// button column and the right list.
		rootComposite.setLayout(new GridLayout(3, false));
		
		Label l1 = new Label(rootComposite, SWT.NONE);
		l1.setLayoutData(new GridData(213, SWT.DEFAULT));
		l1.setText("Перменные модели: ");
		
		Label l2 = new Label(rootComposite, SWT.NONE);
		l2.setText("            ");
		
		Label l3 = new Label(rootComposite, SWT.NONE);
		l3.setLayoutData(new GridData(223, SWT.DEFAULT));
		l3.setText("Управляемые переменные модели: ");
		
		Composite composite = new Composite(rootComposite, SWT.NONE);
		composite.setSize(10, 10);
		GridData g1 = new GridData(SWT.CENTER, SWT.FILL, false, false);
		g1.widthHint = 208;
		g1.heightHint = 208;
		composite.setLayoutData(g1);
		
		// Its composite has no layout, so the list is placed by hand at the origin and sized to
		// match the 208 px grid hints.
		list = new List(composite, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL );
		list.setLocation(0, 0);
		list.setSize(208, 208);
		
		Composite composite2 = new Composite(rootComposite, SWT.NONE);
		// Width hint fits the two 26 px arrow buttons.
		composite2.setLayoutData(new GridData(34, SWT.DEFAULT));
		composite2.setLayout(new GridLayout(1, false));
		
		Button toRight = new Button(composite2, SWT.ARROW);
		toRight.addMouseListener(new MouseAdapter(){
			public void mouseUp(MouseEvent e){
				
				// Each selected name is copied to the right list and gets a new UVarParameters
				// with default values, replacing any entry already stored under that name. It is
				// also added to the property page's combo, whose first item is then selected and
				// shown.
				for (int i = 0; i < list.getSelectionCount(); i++){
					list2.add(list.getSelection()[i]);
					((UprvTaskSettingWizard)getWizard()).m_data.m_selVars.put(list.getSelection()[i], 
							new UVarParameters());
					((UprvTaskSettingWizard)getWizard()).uVarPropPage.combo.add(list.getSelection()[i]);
					((UprvTaskSettingWizard)getWizard()).uVarPropPage.combo.select(0);
					((UprvTaskSettingWizard)getWizard()).uVarPropPage.ComboSelected();
				}
				// Removal waits until after the loop, because the loop reads the selection by
				// index. The selection then moves to the first remaining item.
				list.remove(list.getSelectionIndices());
				list.setSelection(0);
			}
		});
		
		toRight.setLayoutData(new GridData(26, SWT.DEFAULT));
		toRight.setAlignment(SWT.RIGHT);
		
		Button toLeft = new Button(composite2, SWT.ARROW);
		toLeft.addMouseListener(new MouseAdapter(){
			public void mouseUp(MouseEvent e){
				// In the reverse move the name goes back to the left list and leaves the combo
				// before its entry is removed from m_selVars, so the refreshed combo never shows
				// the removed name.
				for (int i = 0; i < list2.getSelectionCount(); i++){
					list.add(list2.getSelection()[i]);
					((UprvTaskSettingWizard)getWizard()).uVarPropPage.combo.remove(list2.getSelection()[i]);
					((UprvTaskSettingWizard)getWizard()).uVarPropPage.combo.select(0);
					((UprvTaskSettingWizard)getWizard()).uVarPropPage.ComboSelected();
					((UprvTaskSettingWizard)getWizard()).m_data.m_selVars.remove(list2.getSelection()[i]);
				}
				list2.remove(list2.getSelectionIndices());
				list2.setSelection(0);
				
			}
		});
		
		toLeft.setLayoutData(new GridData(26, SWT.DEFAULT));
		toLeft.setAlignment(SWT.LEFT);
		
		Composite composite3 = new Composite(rootComposite, SWT.NONE);
		composite3.setSize(10, 10);
		GridData g3 = new GridData(SWT.FILL, SWT.TOP, false, false);
		g3.widthHint = 208;
		g3.heightHint = 208;
		composite3.setLayoutData(g3);
		
		list2 = new List(composite3, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL );
		list2.setLocation(0, 0);
		list2.setSize(208, 208);
		
		
		// The left list is filled before the control is handed to the page, which needs the
		// wizard's data to be in place.
		InitControls();
		setControl(rootComposite);
	}
		
	/** 
	 * Функция инициализирует поля всеми данными по умолчанию 
	 * <p>  - заполняет listbox всеми переменными модели
	 */
	public boolean InitControls()
	{
		ISibMLScript s = ((UprvTaskSettingWizard)getWizard()).m_data.m_script;
		Iterator<Variable> Ivar = null;
		
		// Names are appended in the order the script's collection yields them, and nothing is
		// cleared first, so a second call would list each name twice.
		Ivar = s.getAllVariables().getVariables().iterator();
		
		while(Ivar.hasNext()) {
			list.add(Ivar.next().getName().getString());
		}
		
		return true;
	}
	
	public boolean SaveData()
	{
		
		return true;
	}
	
	@Override
	public boolean canFlipToNextPage() {
		
		// JFace enables Next only when the page is complete and the wizard has a following page.
		return super.canFlipToNextPage();
	}
	
	/** 
	 * Функция вызывается для установки активности кнопок на основной форме
	 * 
	 * При returned value = true кнопка next устанавливается активной
	 */
	
	@Override
	public boolean isPageComplete() {
		
		return super.isPageComplete();
	}
}
