/*
 * Wizard page that edits the constraint settings for whichever variable is chosen in the combo:
 * its constraint type and a table of time points, each with lower and upper bounds. Each edit goes
 * straight into the wizard's shared m_selOgrs map, looked up by the combo's item text, so the page
 * keeps no separate copy to load or save. ComboSelected rebuilds the radio buttons and table from
 * that map, and SetAllEnabled then enables or hides controls based on the selection and type. Rows
 * come from the three text fields through Add, or from a CSV-like file, and Delete removes them.
 */
package ru.zenvifen.bionet.cellmod.modules.uprv.gui;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StreamTokenizer;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class SetOgrVariablesPropPage extends WizardPage {

	/**
	 * Display names for the file dialog; each entry pairs by index with the pattern in
	 * FILTER_EXTS.
	 */
	private static final String[] FILTER_NAMES = {
			"Comma Separated Values Files (*.csv)",
			"All Files (*.*)" };
	
	private static final String[] FILTER_EXTS = {
		"*.csv", "*.*" };

	/**
	 * Last values successfully parsed from the three text fields; Add uses TimeA as the map key
	 * and MinA/MaxA as the bounds, so they must stay in step with the fields.
	 */
	Double MaxA, MinA, TimeA;
	private Text textMaxA;
	private Text textMinA;
	private Text textTimeA;
	public Combo combo;
	private Table table;
	TableColumn columnTime, columnMin, columnMax;
	Button buttonAdd, buttonDel, buttonFile;
	Button radioEq0, radioLess0, radioInCorr, radioGr0;
	
	/**
	 * All three values start at 0, so the text fields show "0.0" when the controls are first
	 * built.
	 */
	public SetOgrVariablesPropPage() {
		super("Постановка задачи управления");
		setTitle("Задание свойств переменных-ограничений");
		setDescription("Необходимо задать свойства переменных-ограничений");
		setPageComplete(true);
		MaxA = new Double(0); MinA = new Double(0); TimeA = new Double(0); 
	}

	/**
	 * Builds the controls; the ModifyListener parses each field into its Double, and the closing
	 * ComboSelected call sets the initial enabled state.
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new RowLayout());
		setControl(composite);
		
		Composite composite_1 = new Composite(composite, SWT.NONE);
		{
			RowData rowData = new RowData();
			rowData.width = 481;
			rowData.height = 372;
			composite_1.setLayoutData(rowData);
		}
		composite_1.setLayout(new RowLayout());
		{
			Composite composite_2 = new Composite(composite_1, SWT.NONE);
			{
				RowData rowData = new RowData();
				rowData.width = 411;
				rowData.height = 31;
				composite_2.setLayoutData(rowData);
			}
			composite_2.setLayout(new RowLayout(SWT.VERTICAL));
			
			Label label = new Label(composite_2, SWT.NONE);
			label.setText("Выберите переменную:");
			
			combo = new Combo(composite_2, SWT.READ_ONLY);
			{
				RowData rowData = new RowData();
				rowData.width = 250;
				combo.setLayoutData(rowData);
			}
			combo.addSelectionListener(new SelectionListener() {
				public void widgetDefaultSelected(SelectionEvent e) {
					ComboSelected();
				}
				
				public void widgetSelected(SelectionEvent e) {
					ComboSelected();
				}
			});
		}
		
		VerifyListener verListen = new VerifyListener() {
			public void verifyText(VerifyEvent e) {
			}
		};

		ModifyListener textListen = new ModifyListener() {
			
			// On a parse failure the field is reset to the last good value; setText fires this
			// listener again, but the restored text parses cleanly, so it does not loop.
			public void modifyText(ModifyEvent e) {
				if (e.widget == textTimeA) {
					try{
						TimeA = Double.parseDouble(textTimeA.getText());
						// A negative time is stored as its absolute value and written back, e.g.
						// "-2" becomes 2.0 and the field then reads "2.0".
						if (TimeA < 0) {
							TimeA = -TimeA;
							textTimeA.setText(TimeA.toString());
						}
					}
					catch(NumberFormatException e1){
						e1.printStackTrace();
						textTimeA.setText(TimeA.toString());
					}
				} else if (e.widget == textMinA) {
					try{
						MinA = Double.parseDouble(textMinA.getText());
					}
					catch(NumberFormatException e1){
						e1.printStackTrace();
						textMinA.setText(MinA.toString());
					}
				} else if (e.widget == textMaxA) {
					try{
						MaxA = Double.parseDouble(textMaxA.getText());
					}
					catch(NumberFormatException e1){
						e1.printStackTrace();
						textMaxA.setText(MaxA.toString());
					}

				}
			}
		};

		Composite composite_3 = new Composite(composite_1, SWT.NONE);
		{
			GridLayout gridLayout = new GridLayout();
			composite_3.setLayout(gridLayout);
		}
		{
			RowData rowData = new RowData();
			rowData.width = 296;
			rowData.height = 111;
			composite_3.setLayoutData(rowData);
		}
		{
			Group grpТипОграничения = new Group(composite_3, SWT.NONE);
			grpТипОграничения.setLayout(new GridLayout());
			grpТипОграничения.setText("Тип ограничения");
			{
				GridData gridData = new GridData();
				gridData.widthHint = 232;
				gridData.heightHint = 87;
				grpТипОграничения.setLayoutData(gridData);
			}

			radioEq0 = new Button(grpТипОграничения, SWT.RADIO);
			radioEq0.setEnabled(false);
			radioEq0.setText("равно нулю");
			SelectionAdapter radioListener = new SelectionAdapter() {
				
				// SWT sends selection events both to the button being turned off and to the one
				// turned on, so events where getSelection is false are dropped. This leaves only
				// the newly chosen type to be written.
				public void widgetSelected(SelectionEvent e) {
					if (!((Button) e.widget).getSelection())
						return;
					String s = combo.getItem(combo.getSelectionIndex());
					OVarParameters par = ((UprvTaskSettingWizard) getWizard()).m_data.m_selOgrs.get(s);
					// Type codes 0 to 3 match the order ComboSelected's switch uses to restore the
					// radios; code 3 is the one SetAllEnabled treats as needing min/max bounds.
					if (e.widget == radioEq0)
						par.ogrType = 0;
					else if (e.widget == radioLess0)
						par.ogrType = 1;
					else if (e.widget == radioGr0)
						par.ogrType = 2;
					else if (e.widget == radioInCorr)
						par.ogrType = 3;
					// Refreshes the layout because switching into or out of type 3 shows or hides
					// the min/max columns and fields.
					SetAllEnabled();
				}
			};
			radioEq0.addSelectionListener(radioListener);
			
			radioLess0 = new Button(grpТипОграничения, SWT.RADIO);
			radioLess0.setEnabled(false);
			radioLess0.setText("меньше нуля");
			radioLess0.addSelectionListener(radioListener);

			radioGr0 = new Button(grpТипОграничения, SWT.RADIO);
			radioGr0.setEnabled(false);
			radioGr0.setText("больше нуля");
			radioGr0.addSelectionListener(radioListener);

			radioInCorr = new Button(grpТипОграничения, SWT.RADIO);
			radioInCorr.setEnabled(false);
			radioInCorr.setText("принадлежит коридору");
			radioInCorr.addSelectionListener(radioListener);
		}
		
		Composite composite_4 = new Composite(composite_1, SWT.NONE);
		{
			RowData rowData = new RowData();
			rowData.height = 176;
			rowData.width = 371;
			composite_4.setLayoutData(rowData);
		}
		
		Group grpПроверятьОграничениеВ = new Group(composite_4, SWT.NONE);
		grpПроверятьОграничениеВ.setBounds(5, 3, 348, 148);
		grpПроверятьОграничениеВ.setText("Проверять ограничение в указанные моменты времени");
		
		table = new Table(grpПроверятьОграничениеВ, SWT.BORDER | SWT.FULL_SELECTION);
		table.setToolTipText("Введите время, верхнюю и нижнюю границы");
		table.setBounds(11, 19, 230, 92);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		
		columnTime = new TableColumn(table, SWT.NONE);
		columnTime.setText("время");
		columnTime.setWidth(65);
		
		columnMin = new TableColumn(table, SWT.NONE);
		columnMin.setText("минимум");
		columnMin.setWidth(76);
		
		columnMax = new TableColumn(table, SWT.NONE);
		columnMax.setText("максимум");
		columnMax.setWidth(70);
		
		textTimeA = new Text(grpПроверятьОграничениеВ, SWT.BORDER);
		textTimeA.setBounds(11, 118, 68, 20);
		textTimeA.setText(TimeA.toString());
		textTimeA.addModifyListener(textListen);
		
		textMinA = new Text(grpПроверятьОграничениеВ, SWT.BORDER);
		textMinA.setBounds(85, 118, 71, 20);
		textMinA.setText(MinA.toString());
		textMinA.addModifyListener(textListen);
		
		textMaxA = new Text(grpПроверятьОграничениеВ, SWT.BORDER);
		textMaxA.setBounds(162, 118, 79, 20);
		textMaxA.setText(MaxA.toString());
		textMaxA.addModifyListener(textListen);
		
		buttonDel = new Button(grpПроверятьОграничениеВ, SWT.NONE);
		buttonDel.setBounds(261, 39, 75, 23);
		buttonDel.setText("Удалить");
		buttonDel.addSelectionListener(new SelectionAdapter() {
			
			// The map key is recovered by parsing the row's time text, so a row shown as "5" still
			// removes key 5.0.
			public void widgetSelected(SelectionEvent e) {
				int index = table.getSelectionIndex();
				if (index == -1)
					return;
				Double d = Double.valueOf(table.getItem(index).getText(0));

				String s = combo.getItem(combo.getSelectionIndex());
				OVarParameters par = ((UprvTaskSettingWizard) getWizard()).m_data.m_selOgrs.get(s);
				par.map.remove(d);
				Set<Map.Entry<Double, OPair>> set = par.map.entrySet();
				Iterator<Map.Entry<Double, OPair>> it = set.iterator();
				System.out.println();
				while (it.hasNext()) {
					Map.Entry<Double, OPair> entry = it.next();
					System.out.println(entry.getKey().toString() + " " + entry.getValue().min.toString() + " " + entry.getValue().max.toString());
				}


				table.remove(index);

				// Keeps the selection on a valid row after removal, e.g. deleting index 2 of 3
				// rows leaves 2 rows and selects index 1.
				index = index >= table.getItemCount() ? table.getItemCount() - 1 : index;
				table.setSelection(index);
			}
		}); 
		
		buttonAdd = new Button(grpПроверятьОграничениеВ, SWT.NONE);
		buttonAdd.setBounds(261, 116, 75, 23);
		buttonAdd.setText("Добавить");
		buttonAdd.addSelectionListener(new SelectionAdapter() {
			// A time already present in the map is rejected with a warning rather than
			// overwritten, so bounds can only change by deleting the row and adding it again.
			public void widgetSelected(SelectionEvent event) {
				
				if (combo.getSelectionIndex() == -1)
					return;

				String s = combo.getItem(combo.getSelectionIndex());
				OVarParameters par = ((UprvTaskSettingWizard) getWizard()).m_data.m_selOgrs.get(s);
				OPair opair = par.map.get(TimeA);
				if (opair != null){
					MessageBox messageBox = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
					messageBox.setText("Внимание");
					messageBox.setMessage("Запись с данным моментом времени уже существует в таблице. Чтобы изменить значения границ, удалите запись и добавьте новую с тем же значением времени.");
					messageBox.open();
					return;
				}
				
				TableItem item = new TableItem(table, SWT.NONE);
				// The row shows the fields' raw text while the map gets the parsed Doubles; both
				// come from the same input, so Delete can parse the text back to the key.
				item.setText(new String[] { textTimeA.getText(), textMinA.getText(), textMaxA.getText() });
				table.setSelection(table.getItemCount() - 1);
			
				
				par.map.put(TimeA, new OPair(MinA, MaxA));
				Set<Map.Entry<Double, OPair>> set = par.map.entrySet();
				Iterator<Map.Entry<Double, OPair>> it = set.iterator();
				System.out.println();
				while (it.hasNext()) {
					Map.Entry<Double, OPair> entry = it.next();
					System.out.println(entry.getKey().toString() + " " + entry.getValue().min.toString() + " " + entry.getValue().max.toString());
				}
			}
		});

		
		buttonFile = new Button(grpПроверятьОграничениеВ, SWT.NONE);
		buttonFile.setEnabled(false);
		buttonFile.setText("Из файла...");
		buttonFile.setBounds(261, 68, 75, 23);
		buttonFile.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent event) {
				// Reads rows from a text file in which each line supplies time, min and max as the
				// first three numbers found on it.
				FileDialog dlg = new FileDialog(getShell(), SWT.OPEN);
				dlg.setFilterNames(FILTER_NAMES);
				dlg.setFilterExtensions(FILTER_EXTS);
				String fn = dlg.open();
				if (fn != null) {
					try {
						if (combo.getSelectionIndex() == -1)
							return;
						String s = combo.getItem(combo.getSelectionIndex());
						OVarParameters par = ((UprvTaskSettingWizard) getWizard()).m_data.m_selOgrs.get(s);

						// Opening and closing a stream first makes a missing or locked file raise
						// FileNotFoundException, which gets its own message before any parsing
						// starts.
						new FileInputStream(fn).close();

						LineNumberReader lnr = new LineNumberReader(new FileReader(fn));
						try {
						lnr.setLineNumber(1);
						StreamTokenizer stok = new StreamTokenizer(lnr);
						// With end-of-line significant, each outer loop pass handles exactly one
						// line; separators such as commas come back as ordinary-character tokens
						// and are skipped by the TT_NUMBER check.
						stok.parseNumbers();
						stok.eolIsSignificant(true);
						stok.nextToken();
						while (stok.ttype != StreamTokenizer.TT_EOF) {
							Double min, max, time;
							// Values missing from a line stay 0, and numbers after the third are
							// ignored, e.g. "1.5,2" gives time 1.5, min 2, max 0.
							min = 0.; max = 0.; time = 0.;
							int pos = 0;
							// each line holds time, min and max
							while (stok.ttype != StreamTokenizer.TT_EOL && stok.ttype != StreamTokenizer.TT_EOF) {
								if (stok.ttype == StreamTokenizer.TT_NUMBER) {
									if (pos == 0)
										time = stok.nval;
									else if (pos == 1)
										min = stok.nval;
									else if (pos == 2)
										max = stok.nval;
									pos++;
								}
								stok.nextToken();
							}
							// Times already in the map are skipped without a message, so
							// re-importing the same file adds nothing.
							OPair opair = par.map.get(time);
							if (opair == null) {
								TableItem item = new TableItem(table, SWT.NONE);
								item.setText(new String[] { time.toString(), min.toString(), max.toString() });
								table.setSelection(table.getItemCount() - 1);
		
								
								par.map.put(time, new OPair(min, max));
							}
							System.out.println("Line " + time + " " + min + " " + max);
							// Moves past the TT_EOL token that ended the inner loop before the
							// next line is read.
							stok.nextToken();
						}
						} finally {
							lnr.close();
						}
					} catch (FileNotFoundException e) {
						MessageBox messageBox = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
						messageBox.setText("Внимание");
						messageBox.setMessage("Ошибка доступа к файлу. Возможно файл не существует или открыт в другом приложении.");
						messageBox.open();
						e.printStackTrace();
					} catch (IOException e) {
						MessageBox messageBox = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
						messageBox.setText("Внимание");
						messageBox.setMessage("Ошибка при разборе файла");
						messageBox.open();
						e.printStackTrace();
					} 
				}
			}
		});
		
		ComboSelected();
		
	}
	
	/**
	 * Shows the stored settings for the chosen variable; with no selection or no entry in
	 * m_selOgrs it only updates the enabled state.
	 */
	public void ComboSelected() {
		if (combo.getSelectionIndex() == -1) {
			SetAllEnabled();
			return;
		}
		String s = combo.getItem(combo.getSelectionIndex());
		OVarParameters par = ((UprvTaskSettingWizard) getWizard()).m_data.m_selOgrs.get(s);
		if (par == null) {
			SetAllEnabled();
			return;
		}
		// All radios are cleared first, so a type code outside 0 to 3 leaves none selected.
		radioEq0.setSelection(false); radioLess0.setSelection(false);
		radioGr0.setSelection(false); radioInCorr.setSelection(false);
		switch (par.ogrType) {
		case 0:
			radioEq0.setSelection(true);
			break;
		case 1:
			radioLess0.setSelection(true);
			break;
		case 2:
			radioGr0.setSelection(true);
			break;
		case 3:
			radioInCorr.setSelection(true);
			break;
		}
		table.setSelection(0);
		// The table is rebuilt from scratch in the map's iteration order, so rows added earlier
		// for another variable do not remain.
		table.removeAll();
		
		Set<Map.Entry<Double, OPair>> set = par.map.entrySet();
		Iterator<Map.Entry<Double, OPair>> it = set.iterator();
		while (it.hasNext()) {
			Map.Entry<Double, OPair> entry = it.next();
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(new String[] { entry.getKey().toString(), entry.getValue().min.toString(), entry.getValue().max.toString() });
		}
		System.out.println(s);
		SetAllEnabled();
	}
	
	/**
	 * Enables every control only when a variable is selected, then adjusts the bound controls to
	 * the constraint type.
	 */
	public void SetAllEnabled() {
		int index = combo.getSelectionIndex();
		if (index == -1) {
			radioEq0.setEnabled(false);
			radioLess0.setEnabled(false);
			radioGr0.setEnabled(false);
			radioInCorr.setEnabled(false);
			table.setEnabled(false);
			textMaxA.setEnabled(false);
			textMinA.setEnabled(false);
			textTimeA.setEnabled(false);
			buttonDel.setEnabled(false);
			buttonAdd.setEnabled(false);
			buttonFile.setEnabled(false);
			return;
		} else {
			radioEq0.setEnabled(true);
			radioLess0.setEnabled(true);
			radioGr0.setEnabled(true);
			radioInCorr.setEnabled(true);
			table.setEnabled(true);
			textMaxA.setEnabled(true);
			textMinA.setEnabled(true);
			textTimeA.setEnabled(true);
			buttonDel.setEnabled(true);
			buttonAdd.setEnabled(true);
			buttonFile.setEnabled(true);
		}

		String s = combo.getItem(index);
		OVarParameters par = ((UprvTaskSettingWizard) getWizard()).m_data.m_selOgrs.get(s);
		if (par == null)
			return;
		// Only the corridor type (code 3) uses bounds; for the others the min/max columns are
		// hidden by setting their width to 0 and their fields are disabled, leaving only the time
		// column.
		if (par.ogrType != 3) {
			columnMin.setWidth(0);
			columnMax.setWidth(0);
			textMaxA.setEnabled(false);
			textMinA.setEnabled(false);
		} else {
			columnMin.setWidth(66);
			columnMax.setWidth(66);
			textMaxA.setEnabled(true);
			textMinA.setEnabled(true);
		}
		
	}

	/**
	 * Always reports success without reading anything, because edits are already written into the
	 * shared map as they happen.
	 */
	public boolean LoadData() {
		return true;
	}

	/**
	 * Always reports success; there is nothing extra to write because every change already lives
	 * in m_selOgrs.
	 */
	public boolean SaveData() {
		return true;
	}
}
