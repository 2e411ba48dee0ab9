/*
 * Wizard page that shows the model constants of the chosen scripts in a checkable table whose
 * initial, minimum and maximum cells can be edited. Checking a row parses its three numbers and
 * stores them in the shared configuration under the constant's name; unchecking removes that
 * entry. fillTable rebuilds the rows from configuration.getScripts() and is called both here and
 * from the script page's getNextPage. The page is complete exactly when the configuration holds at
 * least one parameter.
 */
package ru.zenvifen.bionet.cellmod.modules.inverse.gui;

import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import ru.zenvifen.bionet.cellmod.modules.inverse.logic.InverseProblemDescription;
import ru.zenvifen.bionet.sibml.helpers.Variable;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLVariablesDataContainer;

public class Page_01_02_TuneParametersPage extends WizardPage {


	private Table					paramTable;
	private InverseProblemDescription configuration;
	/**
	 * One editor is reused for every cell edit; each click on a value cell creates a new Text
	 * control for it.
	 */
	private TableEditor editor;

	public Page_01_02_TuneParametersPage(InverseProblemDescription configuration) {

		super("Setting the parameters boundaries");

		this.configuration = configuration;

		setTitle("Настройка констант модели");
		setDescription("Выберите константы модели, по которым будет проводитсяадаптация модели. " +
				"Для выбранных констант укажите границы вариабельности.");
		setPageComplete(false);

	}


	public void createControl(Composite parent) {

		// main composite
		Composite composite = new Composite(parent, SWT.NONE);

		paramTable = new Table(composite, SWT.CHECK | SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.BORDER);
		paramTable.setLinesVisible(true);
		paramTable.setHeaderVisible(true);

		TableColumn column = new TableColumn(paramTable, SWT.NONE);
		column.setText("Константа");

		column = new TableColumn(paramTable, SWT.NONE);
		column.setText("Начальное значение");

		column = new TableColumn(paramTable, SWT.NONE);
		column.setText("Минимальное значение");

		column = new TableColumn(paramTable, SWT.NONE);
		column.setText("Максимальное значение");

		// All four columns get a fixed width of 159; afterwards only the name column is made
		// resizable again.
		for (int i = 0, n = 4; i < n; i++) {
			paramTable.getColumn(i).setWidth(159);
			paramTable.getColumn(i).setResizable(false);
		}
		paramTable.getColumn(0).setResizable(true);

		// Rows are built before the listeners are attached; later calls to fillTable from the
		// previous page reuse the same table and listeners.
		fillTable();
		initTable();

		// The composite has no layout set, so the table is given its size explicitly.
		paramTable.setSize(640, 480);
		

		// Buttons
		Group groupBtn = new Group(composite, SWT.NONE);
		groupBtn.setLayout(new RowLayout());

		Button btnSelectAll = new Button(groupBtn, SWT.PUSH);
		btnSelectAll.setText("Выбрать все");

		Button btnDefault = new Button(groupBtn, SWT.PUSH);
		btnDefault.setText("По умолчанию");

		setControl(composite);

	}

	private void initTable() {

		editor = new TableEditor(paramTable);
		editor.horizontalAlignment = SWT.LEFT;
		editor.grabHorizontal = true;
		paramTable.addListener(SWT.MouseDown, new Listener() {
			public void handleEvent(Event event) {
				Rectangle clientArea = paramTable.getClientArea();
			      Point pt = new Point(event.x, event.y);
			      // Scans rows from the top visible one and hit-tests columns 1 to 3 against the
			      // click point; column 0, the name, is never edited.
			      int index = paramTable.getTopIndex();
			      while (index < paramTable.getItemCount()) {
			        boolean visible = false;
			        final TableItem item = paramTable.getItem(index);
			        for (int i = 1; i < paramTable.getColumnCount(); i++) {
			          Rectangle rect = item.getBounds(i);
			          if (rect.contains(pt)) {
			            final int column = i;
			            final Text text = new Text(paramTable, SWT.NONE);
			            Listener textListener = new Listener() {
			              public void handleEvent(final Event e) {
			                switch (e.type) {
			                // Losing focus commits the typed text to the cell and disposes the
			                // editor control.
			                case SWT.FocusOut:
			                  item.setText(column, text.getText());
			                  text.dispose();
			                  break;
			                case SWT.Traverse:
			                  switch (e.detail) {
			                  // Return commits and then falls through to the Escape branch, which
			                  // disposes the control without committing; doit = false cancels the
			                  // traversal so the key does not reach the wizard dialog.
			                  case SWT.TRAVERSE_RETURN:
			                    item.setText(column, text.getText());
			                    //FALL THROUGH
			                  case SWT.TRAVERSE_ESCAPE:
			                    text.dispose();
			                    e.doit = false;
			                  }
			                  break;
			                }
			              }
			            };
			            text.addListener(SWT.FocusOut, textListener);
			            text.addListener(SWT.Traverse, textListener);
			            // Attaches the control to this cell; selectAll and setFocus mean typing
			            // replaces the old value at once.
			            editor.setEditor(text, item, i);
			            text.setText(item.getText(i));
			            text.selectAll();
			            text.setFocus();
			            return;
			          }
			          // Tracks whether this row overlaps the visible area; the first row lying
			          // wholly outside it ends the scan, since every later row is lower.
			          if (!visible && rect.intersects(clientArea)) {
			            visible = true;
			          }
			        }
			        if (!visible)
			          return;
			        index++;
			      }		
			}
		});
			
		paramTable.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {	
			}

			public void widgetSelected(SelectionEvent e) {
				// Only check-box toggles are handled; an ordinary row selection carries a
				// different detail and is ignored.
				if(e.detail == SWT.CHECK) {

					TableItem item = (TableItem) e.item;

					if(item.getChecked() == true) {

						// Cell values are read only at check time; editing a checked row later
						// does not change the stored parameter. Non-numeric text leaves the row
						// unchecked.
						double value, lbound, rbound;
						try {
							value = Double.valueOf(item.getText(1));
							lbound = Double.valueOf(item.getText(2));
							rbound = Double.valueOf(item.getText(3));
						} catch (NumberFormatException ex) {
							item.setChecked(false);
							return;
						}

						// The key is the row's column 0 text, which is the same key that
						// removeParameter uses on uncheck.
						configuration.addParameter(item.getText(), value, lbound, rbound);

					} else {

						configuration.removeParameter(item.getText());

					}

					// Recomputed from the configuration rather than from this one row, so it
					// reflects all rows that are still checked.
					if(configuration.getParameters().size() == 0) {
						setPageComplete(false);
					} else {
						setPageComplete(true);
					}
				}
			}
		});
	}

	/**
	 * Package-private so the script page can call it before advancing.
	 */
	void fillTable() {

		// Clears both the stored parameters and the rows, so any earlier checks and edits are
		// lost.
		configuration.removeAllParameters();
		paramTable.removeAll();

		// A TreeMap keyed by name sorts the rows alphabetically. A name found in several scripts
		// becomes one row holding the variable from the last script visited.
		Map<String, Variable> vars = new TreeMap<String, Variable>();
		for (ISibMLScript script : configuration.getScripts())
		{
			ISibMLVariablesDataContainer ivars = script.getAllParameters();
			if(ivars != null) {
				for (Variable v : ivars.getVariables())
					vars.put(v.getName().getString(), v);
			}
		}
		TableItem[] items = new TableItem[vars.size()];
		int ind = 0;
		for (Variable v : vars.values())
		{
			String name = v.getName().getString();
			Double init = v.getInitialConcentr();
			// The default range is one decade on each side: an initial value of 2.0 gives a
			// minimum of 0.2 and a maximum of 20.0.
			Double lbound = init * 0.1;
			Double rbound = init * 10;

			items[ind] = new TableItem(paramTable, SWT.NONE);
			items[ind].setText(new String[]{name, init.toString(), lbound.toString(), rbound.toString()});
			ind++;
		}
	}

	public IWizardPage getNextPage() {
		return super.getNextPage();
	}

}
