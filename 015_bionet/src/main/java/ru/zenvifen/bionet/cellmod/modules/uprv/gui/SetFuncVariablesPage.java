/*
 * Shows every variable of the model script held in the wizard's shared data and lets the user pick
 * the one to use as the functional. A selection stores the variable name in m_data.m_selFunc and
 * copies it into the name field of the wizard's fVarPropPage. The page is complete only while an
 * item is selected in the list.
 */
package ru.zenvifen.bionet.cellmod.modules.uprv.gui;

import java.util.Iterator;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;

import ru.zenvifen.bionet.sibml.helpers.Variable;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;

// Выбор переменной, по которой требуется минимизировать
public class SetFuncVariablesPage extends WizardPage {

	// список переменных, определенных в модели
	private List list;
	 
	
    
	// конструктор
	public SetFuncVariablesPage() {
		super("Постановка задачи управления");
		setTitle("Задание переменной-функционала");		
		setDescription("Задание терминального функционала. " +
				"Для конструирования нового функционала необходимо вернутся в конструктор моделей (подрбнее см. помощь)");
		// Overridden at the end of createControl, where InitControls calls CheckComplete and sets
		// the page incomplete because nothing is selected yet.
		setPageComplete(true);
	}	
		
	@Override
	public void createControl(Composite parent) {	
		
		Composite c;
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout( new RowLayout() );
		setControl(composite);
		 
		

		c = new Composite(composite, SWT.NONE);

		RowData rowData = new RowData();
		rowData.width = 224;
		rowData.height = 304;
		c.setLayoutData(rowData);
		
		GridLayout gridLayout = new GridLayout();
		c.setLayout(gridLayout);
		
		Label labelVarList = new org.eclipse.swt.widgets.Label(c, SWT.NONE);
		labelVarList.setLayoutData(new org.eclipse.swt.layout.GridData(213, SWT.DEFAULT));
		labelVarList.setText("Переменные модели: ");
		
		
	
		Composite c1;
		c1 = new Composite(c, SWT.NONE);
		
		GridData grDt = new GridData(SWT.CENTER, SWT.FILL, false, false);
		grDt.heightHint = 278;
		grDt.widthHint = 214;

		c1.setLayoutData( grDt );  
  		
		
		// Список переменных модели
		list = new List(c1, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);		
		list.setToolTipText("Выберите переменную-функционал");
		list.setBounds(0, 0, 208, 208);		
		
		// Обработчик выбора переменной 		
        list.addSelectionListener(new SelectionListener() 
        { 
            @Override
            public void widgetSelected(SelectionEvent e) {            	
            	
                // A selection event with no selected item leaves the shared data untouched.
                int index = list.getSelectionIndex();
                if (index == -1) {				
					return;
				} else {
					((UprvTaskSettingWizard)
							getWizard()).m_data.m_selFunc = list.getItem(index);
					System.out.println(((UprvTaskSettingWizard)
							getWizard()).m_data.m_selFunc);
					
					((UprvTaskSettingWizard)
							getWizard()).fVarPropPage.textFuncName.setText(list.getItem(index));		
				}					
				// Placed outside the branch so that completeness is refreshed even when the
				// selection index is -1.
				CheckComplete();									

            } 
 
            @Override
            public void widgetDefaultSelected(SelectionEvent arg0) {} 
        });
        
        
        // Must run after the list exists and after the page is attached to its wizard, because
        // InitControls fills the list from the wizard's script.
        InitControls();

	}
	
	
	/**
	 * Appends every variable name in script order. A second call would add each name again, since
	 * the list is not cleared first.
	 */
	public boolean InitControls() { // заполнение контролов данными 
		
		// заполнение списка переменных
		ISibMLScript s = ((UprvTaskSettingWizard)
				getWizard()).m_data.m_script;		

		
		Iterator<Variable> it = null;
		it = s.getAllVariables().getVariables().iterator();
					
		while (it.hasNext()) {					
			list.add(it.next().getName().getString());
							
		}
		  
		CheckComplete();		
		
		return true;
	}
	
	
	/**
	 * Completeness follows the current list selection alone, not m_selFunc, which keeps its last
	 * value.
	 */
	public void CheckComplete() {
		
		int index = list.getSelectionIndex();
		if (index == -1) {				
			setPageComplete(false);
		} else {
			setPageComplete(true);
		}
		
	}
	
	
	public boolean LoadData() {	 	

		
	   return true;
		          
	}
	
	
	public boolean SaveData() {	 

	   return true;
					    
	}		
	
}
