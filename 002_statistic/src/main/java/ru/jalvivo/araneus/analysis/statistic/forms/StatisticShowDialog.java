/*
 * Shows a modal window that counts how many elements of each ontology type occur among the active
 * scheme's elements and the system elements. It also has a button that exports those counts. open
 * builds the widgets, centres the shell on the primary monitor and runs its own event loop until
 * the shell is disposed. createContents merges the two element maps, counts them with fillMap and
 * adds one table row per type. The resulting map is kept in a field, so the export button hands
 * that same map to SaveStatisticAction.
 */
package ru.jalvivo.araneus.analysis.statistic.forms;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableTree;
import org.eclipse.swt.custom.TableTreeItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

import ru.jalvivo.araneus.analysis.statistic.actions.SaveStatisticAction;
import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.ontology.IOntologyElement;
import ru.jalvivo.araneus.core.services.Araneus;

public class StatisticShowDialog extends Dialog {
	
	/* actual value */
	protected Object result;
	protected Shell shlStatistica;
	private TableTree tableTree;
	
	/* statistics map */
	private Map<String , Integer> statistic = new HashMap<String , Integer>();

	/**
	 * Create the dialog.
	 * @param parent
	 * @param style
	 */
	public StatisticShowDialog(final Shell parent, final int style) {
		super(parent, style);
	}

	/**
	 * Open the dialog.
	 * @return the result
	 */
	public Object open() {
		// The shell only exists after createContents, so it must run before any use of
		// shlStatistica.
		createContents();
		shlStatistica.open();
		shlStatistica.layout();
		Display display = getParent().getDisplay();
		
		Monitor primary = display.getPrimaryMonitor(); 
		Rectangle bounds = primary.getBounds(); 
		Rectangle rect = shlStatistica.getBounds(); 

		// Centring example: a 1920x1080 monitor at the origin and the 390x450 shell give x = (1920
		// - 390) / 2 = 765 and y = (1080 - 450) / 2 = 315.
		int x = bounds.x + (bounds.width - rect.width) / 2; 
		int y = bounds.y + (bounds.height - rect.height) / 2; 

		shlStatistica.setLocation(x, y); 
		
		// The event loop blocks the caller until the window is closed, then returns the result
		// field.
		while (!shlStatistica.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	/**
	 * Create contents of the dialog.
	 */
	private void createContents() {
		shlStatistica = new Shell(getParent(), SWT.CLOSE | SWT.TITLE | SWT.APPLICATION_MODAL);
		shlStatistica.setCapture(true);
		shlStatistica.setSize(390, 450);
		shlStatistica.setText("Statistica"); //$NON-NLS-1$
		shlStatistica.setLayout(new FormLayout());
		
		Composite composite_1 = new Composite(shlStatistica, SWT.NONE);
		composite_1.setLayout(new FillLayout(SWT.HORIZONTAL));
		FormData fd_composite_1 = new FormData();
		// The table area is pinned to the top, left and right edges. Its bottom is attached
		// further down, once the button strip exists.
		fd_composite_1.top = new FormAttachment(0);
		fd_composite_1.left = new FormAttachment(0);
		fd_composite_1.right = new FormAttachment(100, 1);
		composite_1.setLayoutData(fd_composite_1);
		
		/* table tree */
		tableTree = new TableTree(composite_1, SWT.BORDER);
		Table table = tableTree.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(false);
		table.setBounds(10, 21, 263, 209);
		
		TableColumn tblclmnNewColumn = new TableColumn(table, SWT.LEFT);
		tblclmnNewColumn.setText(Messages.StatisticDialog_1);
		
		TableColumn tblclmnNewColumn_1 = new TableColumn(table, SWT.LEFT);
		tblclmnNewColumn_1.setText(Messages.StatisticDialog_2);
		// The columns are read now but packed only after the rows are added, so their widths fit
		// the cell text.
		TableColumn[] columns = table.getColumns();
		
		Composite composite = new Composite(shlStatistica, SWT.NONE);
		// The table area ends 6 pixels above the button strip. This attachment needs the strip
		// control, so it can only be set after that control is created.
		fd_composite_1.bottom = new FormAttachment(composite, -6);
		FormData fd_composite = new FormData();
		// The button strip fills the bottom 49 pixels of the shell.
		fd_composite.top = new FormAttachment(100, -49);
		fd_composite.bottom = new FormAttachment(100);
		fd_composite.left = new FormAttachment(0);
		fd_composite.right = new FormAttachment(0, 383);
		composite.setLayoutData(fd_composite);
		
		Button btnSave = new Button(composite, SWT.NONE);
		btnSave.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				exportData();
			}
		});
		// The strip has no layout, so the button is placed with absolute bounds.
		btnSave.setBounds(282, 10, 90, 25);
		btnSave.setText(Messages.StatisticShowDialog_btnNewButton_text);
		
		IScheme activeScheme = Araneus.getInstance()
				.getSchemeService()
				.getActiveScheme();

		Map<String, ISchemeElement> schemeElements = activeScheme.getSchemeElements();
		Map<String, ISchemeElement> systemElements = Araneus.getInstance().getSchemeService().getSystemElements();
		Map<String, ISchemeElement> allElements = new HashMap<String, ISchemeElement>();
		allElements.putAll(schemeElements);
		// Where a key is in both maps, the system element replaces the scheme element, because it
		// is added last.
		allElements.putAll(systemElements);
		
		// A null source tells fillMap to start a new map seeded from the ontology.
		statistic = fillMap(allElements, null);
		
		for (String key : statistic.keySet()) {
			TableTreeItem row = new TableTreeItem(tableTree, SWT.NONE);
			row.setText(0, key);
			row.setText(1, statistic.get(key).toString());
		}
		
		/* auto size */		
		for (int i = 0, n = columns.length; i < n; i++) {
			columns[i].pack();
		}
	}

	protected void exportData() {
		new SaveStatisticAction(statistic).run();
	}
	
	/**
	 * With a null source, fillMap seeds a map holding every ontology element's name at 0.
	 * Otherwise it keeps adding to the given map. For each element it adds one to the entry named
	 * by its type attribute, and it recurses into child elements with the same map, so counts add
	 * up across all depths. For example, two "Node" elements, one with an "Edge" child, give Node
	 * 2 and Edge 1. A type with no seeded key makes get return null, and unboxing that throws a
	 * NullPointerException.
	 */
	private Map<String , Integer> fillMap(final Map<String, ISchemeElement> schemeElements,
			Map<String , Integer> source) {
		Map<String , Integer> result;
		if (source == null) {
			result = new HashMap<String, Integer>();
			for (IOntologyElement element : Araneus.getInstance()
					.getSchemeService()
					.getActiveScheme()
					.getOntology()
					.getOntologyElements().values()) {
				String name = element.getAttribute("attribute*name").toString(); //$NON-NLS-1$
				result.put(name, 0);
			}
			
		} else result = source;
		for (ISchemeElement element : schemeElements.values()) {	
			final Integer i = result.get(element.getAttribute("attribute*type").getValue().toString()) + 1; //$NON-NLS-1$
			System.err.println(element.getAttribute("attribute*type").getValue().toString() + " " + i); //$NON-NLS-1$ //$NON-NLS-2$
			result.put(element.getAttribute("attribute*type").getValue().toString(), i); //$NON-NLS-1$
			// The recursion happens only for elements that have children, which ends it at the
			// leaves.
			if (element.getSchemeElements().size() > 0) {
				result = fillMap(element.getSchemeElements(), result);
			}
		}
		return result;
	}
	
}
