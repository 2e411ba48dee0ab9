/*
 * Collects the times at which the chosen functional variable is to be minimized and keeps each one
 * both as a table row and in the wizard's shared m_data.m_timesF collection. Times come in one at
 * a time from the text field through the Add button, or in bulk from a CSV file. On both paths a
 * time already stored, by exact double equality, is not added again. The Delete button removes the
 * selected row and its value, and every handler ends with CheckComplete, so the page can be left
 * only while at least one time is stored.
 */
package ru.zenvifen.bionet.cellmod.modules.uprv.gui;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StreamTokenizer;
import java.util.Iterator;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

// Задание времени для расчета поведения исследуемой переменной-функционала
public class SetFuncVariablePropPage extends WizardPage  {
	
	/**
	 * Filter names and FILTER_EXTS are parallel arrays: the name at index i labels the extension
	 * pattern at index i in the file dialog.
	 */
	private static final String[] FILTER_NAMES = { "Comma Separated Values Files (*.csv)", 
		   "All Files (*.*)"};
	   
			// These filter extensions are used to filter which files are displayed. 
				private static final String[] FILTER_EXTS = { "*.csv", "*.*"};
	
	/**
	 * Public and read-only here, because this page never sets its text; another class fills it.
	 */
	public Text textFuncName;  // имя выбранной переменной-функционала

	private Table table;
	private TableColumn columnTime;
	
	private Text textTimeA;
	
    /**
     * Holds the last value that parsed from textTimeA, starting at 0.0, so pressing Add before
     * typing anything adds 0.0.
     */
    private Double TimeA;
    
	Button buttonAdd;
	Button buttonDel;
	Button buttonFile;
	
	public SetFuncVariablePropPage() {
		super("Постановка задачи управления");
		setTitle("Задание cвойств переменной-функционала");		
		setDescription("Необходимо задать времена минимизации переменной-функционала");
		// Starts incomplete because no time has been entered yet; CheckComplete changes this once
		// m_timesF has entries.
		setPageComplete(false);
		
		TimeA = 0.0;
	}		
		

	@Override
	public void createControl(Composite parent) {
		
		Composite composite = new Composite(parent, SWT.NONE);
		setControl(composite);
				
				
		// Название переменной функционала
		textFuncName = new Text(composite, SWT.BORDER);
		textFuncName.setEditable(false);
		textFuncName.setBounds(145, 0, 327, 19);		
				
		Label labelFuncName = new Label(composite, SWT.NONE);
		labelFuncName.setText("Переменная-функционал:");
		labelFuncName.setBounds(10, 3, 135, 16);
		
		
		table = new Table(composite, SWT.BORDER | SWT.FULL_SELECTION);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setBounds(145, 36, 327, 177);
		
		TableColumn TimeColumn = new TableColumn(table, SWT.NONE);
		TimeColumn.setWidth(100);
		TimeColumn.setText("Время");		
		
		
		textTimeA = new Text(composite, SWT.BORDER);
		textTimeA.setBounds(145, 219, 104, 19);
		
		textTimeA.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Runs on every keystroke, so a partly typed number such as "1e" or an emptied
				// field throws and is rejected.
				try {
					TimeA = Double.valueOf(textTimeA.getText());
				} catch (NumberFormatException ex) {
					ex.printStackTrace();
					// Putting back the previous value fires this listener again with parseable
					// text, so TimeA and the field stay in step.
					textTimeA.setText(TimeA.toString());
				}
			}
		});
		
		
		this.buttonAdd = new Button(composite, SWT.NONE);
		buttonAdd.setText("Добавить");
		buttonAdd.setBounds(255, 217, 72, 23);

		buttonAdd.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				
				// Duplicate check by linear scan with exact equality, so 1.0 and 1.00 count as the
				// same, while 0.1 and 0.10000001 do not.
				boolean isIn = false;
				Iterator<Double> it = ((UprvTaskSettingWizard)
						getWizard()).m_data.m_timesF.iterator();
				while (it.hasNext()) {					
					if (it.next().doubleValue() == TimeA.doubleValue()) {isIn = true; break;}				
				}
				if (isIn) { // такое время уже есть в таблице
					MessageBox messageBox = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.OK);
					messageBox.setText("Внимание");						
					messageBox.setMessage("Запись с данным моментом времени уже " +
							"существует в таблице. Чтобы изменить значения границ, " +
							"удалите запись и добавьте новую с тем же значением времени.");	
					messageBox.open();
					return;
					
				} else { // добавляем новое время минимизации переменной-функционала
					
					// The row text is Double.toString of the value, which the Delete handler
					// parses back to find the same element in m_timesF.
					TableItem item = new TableItem(table, SWT.NONE);				    
				    item.setText(new String [] {TimeA.toString()});
				    table.setSelection(table.getItemCount() - 1);
				    
				    ((UprvTaskSettingWizard)
							getWizard()).m_data.m_timesF.add(TimeA);
				    
				    // только для дебага
				    it = null;
				    it = ((UprvTaskSettingWizard)
							getWizard()).m_data.m_timesF.iterator();
				    System.out.println();
					while (it.hasNext()) {					
						System.out.println(it.next().toString());				
					}
				    
				    
				    									
				}

				CheckComplete();			
			}
		});
		
		
		this.buttonDel = new Button(composite, SWT.NONE);
		buttonDel.setBounds(50, 57, 72, 23);
		buttonDel.setText("Удалить");
		
		buttonDel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// With no row selected the index is -1 and nothing is removed.
				int index = table.getSelectionIndex();
				if (index == -1) {				
					return;
				} else {					
					// The row text round-trips exactly: for example, 2.5 shown as "2.5" parses
					// back to 2.5, so remove matches the stored Double by equals.
					Double d = Double.valueOf(table.getItem(index).getText(0));								
				
					((UprvTaskSettingWizard)
							getWizard()).m_data.m_timesF.remove(d);
					
					Iterator<Double> it;
					it = ((UprvTaskSettingWizard)
							getWizard()).m_data.m_timesF.iterator();

						System.out.println();
						while (it.hasNext()) {					
							System.out.println(it.next());						
						}					
										
					table.remove(index);
					// After removing the last row, the selection moves to the new last row; if the
					// table is now empty, the index becomes -1.
					index = (index >= table.getItemCount()) ? table.getItemCount() - 1 : index;
					table.setSelection(index);					

					
				}
				
				CheckComplete();
				
			}
		});
		
		
		this.buttonFile = new Button(composite, SWT.NONE);
		buttonFile.setBounds(50, 138, 72, 23);
		buttonFile.setText("Из Файла...");
				
		buttonFile.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent event) {				

				FileDialog dlg = new FileDialog(getShell(), SWT.OPEN);
				dlg.setFilterNames(FILTER_NAMES);
				dlg.setFilterExtensions(FILTER_EXTS);
				
				
				
				String fn = dlg.open();
				if (fn != null) {
				     
					try {						
						// проверка доступа к файлу
						new FileInputStream(fn).close();
						
						Double time;											
												
						LineNumberReader lnr = new LineNumberReader(new FileReader(fn));						
						try {
						lnr.setLineNumber(1);
						
						StreamTokenizer stok = new StreamTokenizer(lnr);
						// Numbers become TT_NUMBER tokens, and with end-of-line significant each
						// CSV row can be handled on its own.
						stok.parseNumbers();
						stok.eolIsSignificant(true);
						int pos;
						
						// Each outer pass consumes one line. The inner loop stops at the line end
						// or the file end, leaving that token current.
						stok.nextToken();	
						while (stok.ttype != StreamTokenizer.TT_EOF) {
							pos = 0;
							time = 0.0;
							
							while (stok.ttype != StreamTokenizer.TT_EOL && stok.ttype != StreamTokenizer.TT_EOF) {
								if(stok.ttype == StreamTokenizer.TT_NUMBER) {
									if (pos == 0) {
										// Only the first number on a line is used as the time: for
										// a line "3.0,7,9" the time is 3.0 and the later numbers
										// only advance pos. A line with no number keeps time at
										// 0.0.
										time = stok.nval;									
									}
									pos = pos + 1;
								}
								
								stok.nextToken();
							} // while
							
							
							// Uses the same exact-equality duplicate rule as the Add button;
							// repeated times in the file are silently skipped instead of warned
							// about.
							boolean isIn = false;
							Iterator<Double> it = ((UprvTaskSettingWizard)
									getWizard()).m_data.m_timesF.iterator();
							while (it.hasNext()) {					
								if (it.next().doubleValue() == time.doubleValue()) {isIn = true; break;}				
							}						
							
							if(!isIn) { //добавляем новое время минимизации переменной-функционала
								
								TableItem item = new TableItem(table, SWT.NONE);	    
							    item.setText(new String [] {time.toString()});
							    
							    table.setSelection(table.getItemCount() - 1);								
								
								((UprvTaskSettingWizard)
										getWizard()).m_data.m_timesF.add(time);
							}						

							System.out.println("Line " + time);
							// Steps past the TT_EOL that ended the inner loop, so the next pass
							// starts on the following line.
							stok.nextToken();																					
						}					
						
						} finally {
							lnr.close();
						}
					} catch (FileNotFoundException e) {
												
						MessageBox messageBox = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.OK);
						messageBox.setText("Внимание");						
						messageBox.setMessage("Ошибка доступа к файлу. " +
								"Возможно файл не существует или открыт в другом приложении.");	
						messageBox.open();
						
						e.printStackTrace();
						
					} catch (IOException e) {
						
						MessageBox messageBox = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.OK);
						messageBox.setText("Внимание");						
						messageBox.setMessage("Ошибка при разборе файла");	
						messageBox.open();
						
						e.printStackTrace();
					}										
					
				}
				
				// Runs even when the dialog was cancelled or reading failed, so completeness
				// always reflects the times stored so far.
				CheckComplete();
				

			}
		});
		
	}
	
	/**
	 * Completeness depends only on whether the shared collection is non-empty, not on the table
	 * contents.
	 */
	public void CheckComplete() {
		
		if(((UprvTaskSettingWizard)getWizard()).m_data.m_timesF.isEmpty()) {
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
