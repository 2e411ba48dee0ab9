/*
 * Builds a wizard page where the user moves variable names between two multi-select lists. The
 * left list is filled from the wizard's script variables, and the right list holds the chosen
 * constraint variables. Each move also updates shared wizard state: moving a name right stores a
 * new OVarParameters under it in m_data.m_selOgrs and adds it to the property page's combo, while
 * moving it left removes both. The wizard, its m_data.m_script and its oVarPropPage must exist
 * before createControl runs.
 */
package ru.zenvifen.bionet.cellmod.modules.uprv.gui;

import java.util.Iterator;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;

import ru.zenvifen.bionet.sibml.helpers.Variable;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;

public class SetOgrVariablesPage extends WizardPage {
	private List ogrList;
	private List modelList;

	public SetOgrVariablesPage() {
		super("Постановка задачи управления");
		setTitle("Задание переменных-ограничений");
		setDescription("для добавления сложных ограничений необходимо вернутся в конструктор моделей и создать псевдопеременные (подрбнее см. помощь)");
		// The page is complete from the start, so the wizard can move on with no constraint
		// variables chosen.
		setPageComplete(true);
	}

	public void createControl(Composite parent) {
		// Композит
		Composite container = new Composite(parent, SWT.NONE);
		RowLayout rl_container = new RowLayout();
		container.setLayout(rl_container);
		setControl(container);

//		composite_1
		
		Composite composite_1 = new Composite(container, SWT.NONE);
		RowData rd_composite_1 = new RowData();
		rd_composite_1.height = 261;
		rd_composite_1.width = 478;
		composite_1.setLayoutData(rd_composite_1);
		GridLayout gl_composite_1 = new GridLayout();
		// Three columns make the six children below fill two rows: first the three labels, then
		// the left list, the arrow buttons and the right list.
		gl_composite_1.numColumns = 3;
		composite_1.setLayout(gl_composite_1);
		
//		label_1
		
		Label label_1 = new Label(composite_1, SWT.NONE);
		GridData gd_label_1 = new GridData(207, SWT.DEFAULT);
		label_1.setLayoutData(gd_label_1);
		label_1.setText("Переменные модели: ");
		
//		labelp
		
		Label labelp = new Label(composite_1, SWT.NONE);
		// The blank text keeps the middle column filled, so the right label lines up over the
		// right list.
		labelp.setText("            ");
		
//		Label label
		
		Label label = new Label(composite_1, SWT.NONE);
		GridData gd_label = new GridData(223, SWT.DEFAULT);
		label.setLayoutData(gd_label);
		label.setText("Переменные-ограничения модели: ");
		
//		composite_2
		
		Composite composite_2 = new Composite(composite_1, SWT.NONE);
		GridData gd_composite_2 = new GridData(SWT.CENTER, SWT.FILL, false, false);
		gd_composite_2.heightHint = 166;
		gd_composite_2.widthHint = 208;
		composite_2.setLayoutData(gd_composite_2);
		
//		modelList
		modelList = new List(composite_2, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		// composite_2 has no layout, so the list is placed by explicit bounds inside it.
		modelList.setBounds(0, 0, 208, 208);
		
//		composite_3
		
		Composite composite_3 = new Composite(composite_1, SWT.NONE);
		GridData gd_composite_3 = new GridData(34, SWT.DEFAULT);
		composite_3.setLayoutData(gd_composite_3);
		composite_3.setLayout(new GridLayout());
		
//		add
		
		Button btnIn = new Button(composite_3, SWT.ARROW);
		btnIn.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent arg0) {
				// Each selected name goes into ogrList, gets fresh parameters in the shared map
				// and joins the combo. The combo is then reset to its first entry and refreshed.
				// modelList is not changed until after the loop, so index i stays valid on every
				// pass.
				for (int i = 0; i < modelList.getSelectionCount(); i++) {
					ogrList.add(modelList.getSelection()[i]);
					((UprvTaskSettingWizard) getWizard()).m_data.m_selOgrs.put(modelList.getSelection()[i],new OVarParameters());
					((UprvTaskSettingWizard) getWizard()).oVarPropPage.combo.add(modelList.getSelection()[i]);
					((UprvTaskSettingWizard) getWizard()).oVarPropPage.combo.select(0);
					((UprvTaskSettingWizard) getWizard()).oVarPropPage.ComboSelected();
				}
				// Removal happens after copying so the selection survives the loop. Selecting
				// index 0 then highlights the first remaining name.
				modelList.remove(modelList.getSelectionIndices());
				modelList.setSelection(0);
				 
			}
		});
		GridData gd_btnIn = new GridData(26, SWT.DEFAULT);
		btnIn.setLayoutData(gd_btnIn);
		btnIn.setAlignment(SWT.RIGHT);
		btnIn.setText("button");
		
//		remove
		
		Button btnOut = new Button(composite_3, SWT.ARROW);
		btnOut.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent arg0) {
				// This mirrors the add loop: each selected constraint returns to modelList, leaves
				// the combo and loses its stored parameters. The combo is reset and refreshed each
				// time so it never shows a removed name.
				for (int i = 0; i < ogrList.getSelectionCount(); i++) {
					modelList.add(ogrList.getSelection()[i]);
					((UprvTaskSettingWizard) getWizard()).oVarPropPage.combo.remove(ogrList.getSelection()[i]);
					((UprvTaskSettingWizard) getWizard()).oVarPropPage.combo.select(0);
					((UprvTaskSettingWizard) getWizard()).oVarPropPage.ComboSelected();
					((UprvTaskSettingWizard) getWizard()).m_data.m_selOgrs.remove(ogrList.getSelection()[i]);
					
				}
				ogrList.remove(ogrList.getSelectionIndices());
				ogrList.setSelection(0);
			}
		});
		GridData gd_btnOut = new GridData(26, SWT.DEFAULT);
		btnOut.setLayoutData(gd_btnOut);
		btnOut.setAlignment(SWT.LEFT);
		btnOut.setText("button");
		
//		composite_4
		
		Composite composite_4 = new Composite(composite_1, SWT.NONE);
		GridData gd_composite_4 = new GridData(SWT.CENTER, SWT.BOTTOM, false, false);
		gd_composite_4.heightHint = 236;
		gd_composite_4.widthHint = 208;
		composite_4.setLayoutData(gd_composite_4);
		
//		ogrList
		ogrList = new List(composite_4, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		ogrList.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				
			}
		});
		ogrList.setBounds(0, 0, 208, 208);

		// This call comes last, so modelList already exists when it is filled.
		InitControls();
	}
	
	
	/**
	 * Appends the name of every variable in the wizard's script to modelList in iterator order and
	 * always returns true.
	 */
	public boolean InitControls(){
		ISibMLScript m_script = ((UprvTaskSettingWizard) getWizard()).m_data.m_script;
		Iterator<Variable> vit = m_script.getAllVariables().getVariables().iterator(); 
		while (vit.hasNext()) {
			modelList.add(vit.next().getName().getString());
		}
		return true;
		
	}
	
	/**
	 * Returns true without reading the lists, because the button handlers already keep the chosen
	 * constraints in m_data.m_selOgrs.
	 */
	public boolean SaveData(){
		
		
		return true;
	}
		

}
