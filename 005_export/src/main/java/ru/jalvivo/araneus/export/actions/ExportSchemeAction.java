/*
 * Shows a save dialog for the active scheme and hands the chosen path to a writer picked by
 * extension. The .arn extension goes to the XML exporter, .png, .bmp and .jpg go to the image
 * exporter with the matching SWT format, and any other path is offered to the export modules from
 * the extensions service. The dialog's filter names are the four fixed formats followed by one per
 * module. They are index-aligned with a parallel extension list, so the selected filter index can
 * supply a missing extension. init must be called before run, because the dialog is parented on
 * the stored window's shell.
 */
package ru.jalvivo.araneus.export.actions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

import ru.jalvivo.araneus.core.exp.IExport;
import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.services.Araneus;

public class ExportSchemeAction extends Action implements
		IWorkbenchWindowActionDelegate {

	public static final String ID = "ru.jalvivo.araneus.ui.save.actions.SaveAsSchemeAction";

	IWorkbenchWindow window;

	public void dispose() {

	}

	public void init(IWorkbenchWindow window) {		
		this.window = window;
	}

	public void run(IAction action) {

		// Any failure, including runtime errors from export modules, is printed and shown to the
		// user.
		try {
	
			IScheme scheme = Araneus.getInstance().getSchemeService().getActiveScheme();

			if (scheme == null) {
				MessageDialog.openWarning(null, "Error saving",
						"To save you must have an open network model");
				return;
			}
			ArrayList<String> stableFormats = new ArrayList<String>();
			stableFormats.add("Network in Araneus format: *.arn");
			stableFormats.add("PNG picture: *.png");
			stableFormats.add("BMP picture: *.bmp");
			stableFormats.add("JPG picture: *.jpg");

			ArrayList<String> stableFilters = new ArrayList<String>();
			stableFilters.add("*.arn");
			stableFilters.add("*.png");
			stableFilters.add("*.bmp");
			stableFilters.add("*.jpg");
			List<IExport> export = Araneus.getInstance().getExtensionsService().getExportModules();
			for (IExport ex : export) {
				stableFormats.add(ex.getFilterName());
				// Only a star is prefixed, so a module extension such as .xyz yields the filter
				// *.xyz, and the same raw extension is matched with endsWith below.
				stableFilters.add("*"+ex.getExtension());
			}

			FileDialog dialog = new FileDialog(window.getShell(), SWT.SAVE);

			dialog.setFilterNames(stableFormats.toArray(new String[0]));
			dialog.setFilterExtensions(stableFilters.toArray(new String[0]));

			// Proposes the scheme's name attribute as the file name; the scheme is fetched from
			// the service again rather than taken from the local variable.
			dialog.setFileName(Araneus.getInstance().getSchemeService().getActiveScheme().getAttribute("attribute*name"));

			String path = dialog.open();

			System.out.println(path);
			if (path == null)
				return;
			String savePath = path;
			int filterIndex = dialog.getFilterIndex();
			// An extension is appended only when the file name contains no dot and the filter
			// index is in range; substring(1) drops the star. Example: net with filter index 1
			// becomes net.png, while my.net keeps its name and matches no fixed format.
			if (new File(savePath).getName().indexOf('.') < 0 && filterIndex >= 0
					&& filterIndex < stableFilters.size())
				savePath += stableFilters.get(filterIndex).substring(1);

			// Matching is by the end of the path, in the order arn, png, bmp, jpg; the
			// first hit returns, so "net.png.arn" is saved as arn.
			if (savePath.endsWith(".arn")) {
				ExportAsSerialXML saveAction = new ExportAsSerialXML();
				saveAction.setSavePath(savePath);
				saveAction.setScheme(scheme);
				saveAction.run(action);
				return;
			}

			if (savePath.endsWith(".png")) {
				ExportAsImage saveAction = new ExportAsImage();
				saveAction.setSavePath(savePath);
				saveAction.setFormat(SWT.IMAGE_PNG);
				saveAction.run(action);
				return;
			}

			if (savePath.endsWith(".bmp")) {
				ExportAsImage saveAction = new ExportAsImage();
				saveAction.setSavePath(savePath);
				saveAction.setFormat(SWT.IMAGE_BMP);
				saveAction.run(action);
				return;
			}

			if (savePath.endsWith(".jpg")) {
				ExportAsImage saveAction = new ExportAsImage();
				saveAction.setSavePath(savePath);
				saveAction.setFormat(SWT.IMAGE_JPEG);
				saveAction.run(action);
				return;
			}
			
			
			// There is no return here, so every module whose extension ends the path runs.
			for (IExport ex : export) {
			
				System.out.println(ex.getExtension());
				if (savePath.endsWith(ex.getExtension())) {
					System.out.println(savePath);
					ex.setSavePath(savePath);
					ex.run(action);
					
					
				}

			}


		} catch (Throwable e) {
			e.printStackTrace();
			// Falls back to toString when the exception carries no message, so the dialog never
			// shows empty text.
			MessageDialog.openError(window.getShell(), "Error saving",
					e.getMessage() == null ? e.toString() : e.getMessage());
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

}
