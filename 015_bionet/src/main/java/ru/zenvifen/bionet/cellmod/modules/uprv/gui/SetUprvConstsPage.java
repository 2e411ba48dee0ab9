/*
 * Lets the user split the model's parameters into two lists. The left list is filled from the
 * wizard's script, and arrow buttons move the selected names to the right-hand list of controlled
 * constants and back. Each move also updates the wizard's shared map of selected constants and the
 * property page's combo, so that page offers only the constants that are currently controlled. The
 * buttons reach both through getWizard(), so the page must belong to the settings wizard, and the
 * property page's controls must already exist when a button is pressed.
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

public class SetUprvConstsPage extends WizardPage implements IWizardPage {

	/**
	 * Left list of model constants that have not been chosen yet; InitControls fills it.
	 */
	org.eclipse.swt.widgets.List list;
	/**
	 * Right list of controlled constants. It is assigned later in createControl than the button
	 * listeners that use it, which works because they only run after createControl has returned.
	 */
	org.eclipse.swt.widgets.List list2;


	public SetUprvConstsPage() {
		super("Постановка задачи управления");
		setTitle("Задание управляющих констант");
		setDescription("Необходимо задать те константы, над которыми будет осуществлятся управление");
		setPageComplete(true);
	}


	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLocation(10, 31);
		composite.setLayout(new GridLayout(3, false));


		Label label_constants = new Label(composite, SWT.NONE);
		label_constants.setLayoutData(new GridData(213, SWT.DEFAULT));
		label_constants.setText("Константы модели: ");

		Label label1 = new Label(composite, SWT.NONE);
		label1.setText("            ");

		Label label_control_constants = new Label(composite, SWT.NONE);
		label_control_constants.setLayoutData(new GridData(223, SWT.DEFAULT));
		label_control_constants.setText("Управляемые константы модели: ");

		{
			Composite composite_list = new Composite(composite, SWT.NONE);
			composite_list.setSize(10, 10);
			GridData gridData = new GridData(SWT.CENTER, SWT.FILL, false, false);
			gridData.widthHint = 208;
			gridData.heightHint = 208;
			composite_list.setLayoutData(gridData);

			list = new org.eclipse.swt.widgets.List(composite_list, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
			list.setLocation(0,0);
			list.setSize(208, 208);
		}

		Composite composite3 = new Composite(composite, SWT.NONE);
		GridData gridData = new GridData(34, SWT.DEFAULT);
		composite3.setLayoutData(gridData);
		composite3.setLayout(new GridLayout(1, false));

		// moves the selected constants to the controlled list
		Button but1 = new Button(composite3, SWT.ARROW);
		but1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				// getSelection() is read again on each pass, but the list only changes after the
				// loop, so it stays valid. For example, with "a" and "c" selected, both are copied
				// and each gets fresh default parameters in the map, replacing any entry with the
				// same name. Each is also added to the property combo, which is reset to its first
				// item so its fields show that constant.
				for(int i=0; i<list.getSelectionCount(); i++ )
				{
					list2.add(list.getSelection()[i]);
					((UprvTaskSettingWizard)getWizard()).m_data.m_selConsts.put(list.getSelection()[i], new UVarParameters());
					((UprvTaskSettingWizard)getWizard()).uConstPropPage.combo.add(list.getSelection()[i]);
					((UprvTaskSettingWizard)getWizard()).uConstPropPage.combo.select(0);
					((UprvTaskSettingWizard)getWizard()).uConstPropPage.ComboSelected();
				}

				// Removes all moved items in one call, then selects the first remaining item so
				// another press can continue; on an empty list the selection is ignored.
				list.remove(list.getSelectionIndices());
				list.setSelection(0);
			}
		});
		but1.setLayoutData(new GridData(26, SWT.DEFAULT));
		but1.setAlignment(SWT.RIGHT);

		// moves the selected constants back to the model constants list
		Button but2 = new Button(composite3, SWT.ARROW);
		but2.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				// Reverse move: the name goes back to the left list and leaves the combo, and its
				// parameters are dropped from the map, so moving it right again starts from fresh
				// defaults.
				for(int i=0; i<list2.getSelectionCount(); i++ )
				{
					list.add(list2.getSelection()[i]);
					((UprvTaskSettingWizard)getWizard()).uConstPropPage.combo.remove(list2.getSelection()[i]);
					((UprvTaskSettingWizard)getWizard()).uConstPropPage.combo.select(0);
					((UprvTaskSettingWizard)getWizard()).uConstPropPage.ComboSelected();
					((UprvTaskSettingWizard)getWizard()).m_data.m_selConsts.remove(list2.getSelection()[i]);
				}
				list2.remove(list2.getSelectionIndices());
				list2.setSelection(0);
			}
		});
		but2.setLayoutData(new GridData(26, SWT.DEFAULT));
		but2.setAlignment(SWT.LEFT);


		{
			Composite composite_list2 = new Composite(composite, SWT.NONE);
			composite_list2.setSize(10, 10);
			GridData gridData2 = new GridData(SWT.FILL, SWT.TOP, false, false);
			gridData2.widthHint = 208;
			gridData2.heightHint = 208;
			composite_list2.setLayoutData(gridData2);

			list2 = new org.eclipse.swt.widgets.List(composite_list2, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
			list2.setLocation(0,0);
			list2.setSize(208, 208);
		}

		// Runs once the list exists. It reads the script through getWizard(), so the page must
		// already be added to the wizard before its control is built.
		InitControls();
		setControl(composite);
	}




	public boolean InitControls()
	{
		final ISibMLScript s = ((UprvTaskSettingWizard)getWizard()).m_data.m_script;
		Iterator<Variable> it = null;

		// Each script parameter's name is added in the order its variable collection iterates.
		it = s.getAllParameters().getVariables().iterator();

		while(it.hasNext())
		{
			list.add(it.next().getName().getString());
		}
		return true;
	}

	/**
	 * Stores nothing itself, because the buttons already write the choices into the shared map; it
	 * only reports success.
	 */
	public boolean SaveData()
	{
		return true;
	}

}
