/*
 * Shows a chosen file read-only in a scrollable text widget titled with the file's name. The file
 * comes from the static field OpenDataViewAction.currentFile, read when the view is created. When
 * that field is null, no widgets are built and the view hides itself. Read errors are printed and
 * shown in an error box, and the view stays open with empty text.
 */
package ru.zenvifen.bionet.cellmod.application.ui.views;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.part.ViewPart;

import ru.zenvifen.bionet.cellmod.application.actions.OpenDataViewAction;

/* Класс вывода данных транса
 */
public class DataView extends ViewPart {
	public static final String ID = "testRCP.view.Data";

	private Text text;
	private File curFile;
	private ScrolledComposite sc;
	
	public DataView() {
	}

	public void createPartControl(Composite parent) {
		// With no file chosen, the view returns with no controls, and a timer hides it from its
		// page 100 ms later.
		if (OpenDataViewAction.currentFile == null) {
			parent.getDisplay().timerExec( 100, new Runnable() {
				public void run() {
					IWorkbenchPage controller = getSite().getPage();
					controller.hideView(DataView.this);
				}
			});
			dispose();
			return;
		}
		sc = new ScrolledComposite(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		parent.setLayout(new FillLayout());
		
		text = new Text(sc, SWT.MULTI);
		text.setEditable(false);
		// Keeps the scroll minimum equal to the text's preferred size, so scrollbars appear once
		// the content outgrows the view.
		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				Point size = text.computeSize(SWT.DEFAULT, SWT.DEFAULT);
				sc.setMinWidth(size.x);
				sc.setMinHeight(size.y);
			}
		});
		
		// Задаем содержимое окна и его имя
		try {
			// Each new view shows whatever file the action last stored, so several views can show
			// different files.
			curFile = OpenDataViewAction.currentFile;
			setPartName(curFile.getName());
			// The whole file is decoded with the platform default charset.
			text.setText(new String(Files.readAllBytes(curFile.toPath())));
			parent.layout();
		} catch (Exception e1) {
			e1.printStackTrace();
			MessageBox box = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.OK);
			box.setText(curFile != null ? curFile.getName() : "");
			box.setMessage(e1.toString());
			box.open();
		}
		
		// Expanding lets the text fill the viewport when its content is smaller than the view.
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		
		// This runs even after a failed read, sizing the empty text.
		Point size = text.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		sc.setMinWidth(size.x);
		sc.setMinHeight(size.y);
		text.setSize(size);

		sc.setContent(text);
		
	}

	public void setFocus() {
	}
}
