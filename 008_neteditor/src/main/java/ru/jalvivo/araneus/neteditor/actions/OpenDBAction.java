/*
 * Opens a scheme stored in a database in the net editor. run asks for a scheme ID and picks an
 * ontology the same way scheme creation does. It then loads the scheme inside a progress dialog
 * and sets its ontology and local ID. Finally it registers the scheme, makes it active and opens
 * the editor on the active scheme. The fields carry state between run and the anonymous runnable,
 * and they keep their values across runs.
 */
package ru.jalvivo.araneus.neteditor.actions;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.internal.Workbench;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.ontology.IOntology;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.core.ui.Activator;
import ru.jalvivo.araneus.core.ui.dialogs.OntologySelectDialog;
import ru.jalvivo.araneus.core.ui.dialogs.dbopen.OpenDBSchemeDialog;
import ru.jalvivo.araneus.neteditor.EditorInput;

public class OpenDBAction implements IWorkbenchWindowActionDelegate {

	/**
	 * Written by run and read by the runnable given to the progress dialog; scheme is assigned
	 * inside that runnable and read after progress.run returns.
	 */
	String schemeID = null;
	String ontologyName = "";
	IEditorInput input = null;
	IScheme scheme = null;

	@SuppressWarnings("restriction")
	public void run(IAction action) {
		OpenDBSchemeDialog dialog = new OpenDBSchemeDialog(Display
				.getCurrent().getActiveShell());
		dialog.create();
		dialog.getShell().setSize(440, 600);
		if (dialog.open() != 0)
			return;
		schemeID = dialog.getSelectedSchemeID();
		if (Araneus.getInstance().getOntologyService()
				.getOntologiesName().length == 0) {
			MessageDialog.openWarning(null, Messages.ODBA_ABS,
					Messages.ODBA_ABS_MSG);
			return;
		} else if (Araneus.getInstance().getOntologyService()
				.getOntologiesName().length == 1) {
			ontologyName = Araneus.getInstance().getOntologyService()
					.getOntologiesName()[0];
		} else {
			OntologySelectDialog ontologySelectDialog = new OntologySelectDialog(
					Workbench.getInstance().getActiveWorkbenchWindow()
							.getShell());
			ontologySelectDialog.create();
			ontologySelectDialog.getShell().setSize(300, 300);
			if (ontologySelectDialog.open() != 0)
				return;
			ontologyName = ontologySelectDialog.getOntology();
		}
		// Final so the anonymous runnable can capture it.
		final IOntology ontology = Araneus.getInstance()
				.getOntologyService().getOntology(ontologyName);
		ProgressMonitorDialog progress = new ProgressMonitorDialog(Display
				.getCurrent().getActiveShell());
		try {
			// The first true forks the runnable off the UI thread and the second makes the dialog
			// cancelable; progress.run blocks until the runnable finishes.
			progress.run(true, true, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) {
					monitor.beginTask(Messages.ODBA_OPENNG,
							IProgressMonitor.UNKNOWN);
					monitor.subTask(Messages.ODBA_LOADING);
					scheme = Araneus.getInstance()
							.getDataBaseService().getScheme(schemeID);
					monitor.subTask(Messages.ODBA_FORM);

					ontology.setName(ontologyName);
					scheme.setOntology(ontology);
					// Same key format as scheme creation: ontology "Bio" and scheme name "Net1"
					// give "Bio: Net1".
					String localID = ontologyName
							+ ": "
							+ scheme
									.getAttribute("attribute*name");
					scheme.addAttribute("attribute*localid", localID);

					System.out
							.println("DB " + scheme.getAttributes());

					monitor.done();
				}
			});
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
			return;
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			return;
		}
		// Registered under the localid attribute written inside the runnable. A scheme already
		// registered under it keeps its place, and is made the active one to be shown.
		Araneus.getInstance().getSchemeService()
				.addScheme(
						scheme.getAttribute("attribute*localid"),
						scheme);
		// Setting the active scheme by that local ID is what lets the next line build the editor
		// input from getActiveScheme.
		Araneus.getInstance().getSchemeService()
				.setActiveScheme(scheme.getAttribute("attribute*localid"));
		this.input = new EditorInput(Araneus.getInstance()
				.getSchemeService().getActiveScheme());
		try {
			// This Activator belongs to the core UI plug-in, not the net editor; a failed editor
			// opening is only printed.
			Activator.getDefault().getWorkbench()
					.getActiveWorkbenchWindow().getActivePage()
					.openEditor(input, "ru.jalvivo.araneus.neteditor.Editor", true);
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}

	public void init(IWorkbenchWindow window) {
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void dispose() {
	}

}
