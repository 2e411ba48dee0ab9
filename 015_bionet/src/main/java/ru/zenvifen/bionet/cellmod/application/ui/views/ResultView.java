/*
 * Shows a GridResult as a table, with one column per variable name and one row per time step. The
 * result comes from the static field OpenResultAction.currentResult, read when the view is
 * created. When that field is null, no table is built and the view hides itself 100 ms later. The
 * view takes its title from the result's name.
 */
package ru.zenvifen.bionet.cellmod.application.ui.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.part.ViewPart;

import ru.zenvifen.bionet.cellmod.application.actions.OpenResultAction;
import ru.zenvifen.bionet.sibml.helpers.GridResult;

public class ResultView extends ViewPart {
	public ResultView() {
	}
	
	public static final String ID = "testRCP.view.Result";

	private Text text;
	private GridResult curResult;
	private ScrolledComposite sc;
	private Table resGrid;
	
	public void createPartControl(Composite parent) {
		curResult = OpenResultAction.currentResult;
		
		if (curResult == null) {
			parent.getDisplay().timerExec( 100, new Runnable() {
				public void run() {
					IWorkbenchPage controller = getSite().getPage();
					controller.hideView(ResultView.this);
				}
			});
			dispose();
			return;
		}
		setPartName(curResult.getResultName());
		resGrid = new Table(parent, SWT.BORDER | SWT.MULTI );
		resGrid.setLinesVisible (true);
		resGrid.setHeaderVisible (true);
		
		// One 100-pixel resizable column is created per variable; the second loop then sets the
		// headers by index, matching the column order.
		for (String s : curResult.varname) {
          final TableColumn column = new TableColumn (resGrid, SWT.NONE);
          column.setWidth (100);
          column.setResizable(true);
		}
		int clmn = 0;
		for (clmn = 0; clmn < curResult.varname.size(); clmn++) {
			resGrid.getColumn(clmn).setText(curResult.varname.get(clmn));
		}
		// varraw gives the row count. Each row's values from getResultInTime(row) fill columns
		// left to right, so value j goes under varname j.
		for (int row = 0; row < curResult.varraw; row++) {
	      TableItem rawItem = new TableItem (resGrid, SWT.NONE);
	      int j = 0;
	      for (Double d : curResult.getResultInTime(row)) {
	    	  rawItem.setText(j, d.toString());
	    	  j++;
	      }
		}
		// Packing resizes the table to fit its columns and rows.
		resGrid.pack();
		resGrid.setEnabled(true);
		resGrid.setVisible(true);
	}

	public void setFocus() {
	}
}
