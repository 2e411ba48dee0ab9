package ru.zenvifen.bionet.vtimonov.genestudio.export.mgsgenerator.ui;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMG_ProblemMessage;

/**
 * Modal dialog that reports the result of an MGS export: the model, the folder the files went to
 * and the problems the generator found, one row each.
 */
public class ExportMessagesDialog extends Dialog {

	private static final String[] STATUS = { "Information", "Warning", "Error" };

	private IMMGModel model;
	private List<IMMG_ProblemMessage> messages;
	private String path = "";

	/**
	 * The exports pass the display's active shell, which is null while no window of the program
	 * has the focus: then the workbench window is the parent.
	 */
	public ExportMessagesDialog(final Shell parent, final int style) {
		super(parent != null ? parent : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), style);
	}

	public void setMessages(IMMGModel model, List<IMMG_ProblemMessage> messages) {
		this.model = model;
		this.messages = messages;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * The generator only prints its write failures, so the folder is tried with a file of its own.
	 */
	private static boolean writable(File folder) {
		try {
			return File.createTempFile("export", null, folder).delete();
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Opens the dialog centred on the primary monitor and returns when it is closed.
	 */
	public void open() {
		final Shell shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
		shell.setText("MGS export");
		shell.setLayout(new GridLayout(1, false));

		Label modelLabel = new Label(shell, SWT.NONE);
		modelLabel.setText("Model: " + (model == null ? "" : model.getName()));
		Label pathLabel = new Label(shell, SWT.NONE);
		pathLabel.setText((writable(new File(path)) ? "Saved to: " : "Could not write to: ") + path);

		Table table = new Table(shell, SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		String[] titles = { "Status", "Message", "Source", "Position" };
		for (String title : titles) {
			new TableColumn(table, SWT.LEFT).setText(title);
		}
		if (messages != null) {
			for (IMMG_ProblemMessage message : messages) {
				TableItem item = new TableItem(table, SWT.NONE);
				int status = message.getStatus();
				item.setText(0, status >= 0 && status < STATUS.length ? STATUS[status] : String.valueOf(status));
				item.setText(1, String.valueOf(message.getMessage()));
				item.setText(2, String.valueOf(message.getSource()));
				item.setText(3, message.getOffset() == null ? "" : message.getOffset() + ", " + message.getLength());
			}
		}
		if (table.getItemCount() == 0) {
			new TableItem(table, SWT.NONE).setText(1, "No problems found");
		}
		for (TableColumn column : table.getColumns()) {
			column.pack();
		}

		Button ok = new Button(shell, SWT.PUSH);
		ok.setText("OK");
		ok.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
		ok.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});
		shell.setDefaultButton(ok);

		shell.setSize(600, 400);
		Display display = getParent().getDisplay();
		Rectangle bounds = display.getPrimaryMonitor().getBounds();
		shell.setLocation(bounds.x + (bounds.width - 600) / 2, bounds.y + (bounds.height - 400) / 2);
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}
}
