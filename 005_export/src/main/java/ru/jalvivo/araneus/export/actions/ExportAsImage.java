/*
 * Saves the active workbench editor's content as an image, then asks the desktop to open the saved
 * file. The caller sets the target path and SWT image format through the setters before run, which
 * reads both. The image is written only when the active editor is the network Editor, but opening
 * the file is attempted either way.
 */
package ru.jalvivo.araneus.export.actions;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.internal.Workbench;

import ru.jalvivo.araneus.neteditor.Editor;

public class ExportAsImage implements IWorkbenchWindowActionDelegate {

	private String savePath;
	// SWT image format constant (SWT.IMAGE_*)
	private int format;

	public void setFormat(int format) {
		this.format = format;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;

	}

	@Override
	public void dispose() {

	}

	@Override
	public void init(IWorkbenchWindow window) {
	}

	@Override
	public void run(IAction action) {

		// Finds the editor through the workbench singleton instead of a window stored in init,
		// because init keeps nothing.
		IEditorPart editor = Workbench.getInstance().getActiveWorkbenchWindow()
				.getActivePage().getActiveEditor();
		System.out.println(savePath + " " + format);
		if (editor instanceof Editor) {

			((Editor) editor).saveAsImage(savePath, format, null);
		}
		Desktop desktop = null;
		// Desktop support depends on the platform; where it is missing, desktop stays null and no
		// file is opened.
		if (Desktop.isDesktopSupported()) {
			desktop = Desktop.getDesktop();
		}
		try {
			// Opening the saved image is best-effort
			if (desktop != null) {
				desktop.open(new File(savePath));
			}
		} catch (IOException e1) {

		}

	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {

	}

}
