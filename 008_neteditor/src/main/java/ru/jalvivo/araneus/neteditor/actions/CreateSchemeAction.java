/*
 * Creates a new scheme from the workbench menu. It checks the full-use setting, picks an ontology,
 * asks for scheme attributes, registers the scheme with the scheme service, creates it in a
 * database when possible and opens it in the net editor. All state lives in the Araneus
 * singleton's services. After registering, the code reads the scheme back from the scheme service
 * as the active scheme, so the editor shows whatever that service reports as active.
 */
package ru.jalvivo.araneus.neteditor.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.internal.Workbench;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.ontology.IOntology;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.core.ui.dialogs.OntologySelectDialog;
import ru.jalvivo.araneus.core.ui.dialogs.create.CreateSchemeDialog;
import ru.jalvivo.araneus.neteditor.Activator;
import ru.jalvivo.araneus.neteditor.EditorInput;

public class CreateSchemeAction implements IWorkbenchWindowActionDelegate {

	IWorkbenchWindow wnd;

	public CreateSchemeAction() {
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
		this.wnd = window;
	}

	public void run(IAction action) {
		Boolean fullFunctionality = Araneus.getInstance().getSettingsService()
				.getFullUsing();
		if (!fullFunctionality) {
			MessageDialog.openWarning(null, "Action is not available",
					"This action is not available in demo version");
			return;
		}
		try {
			String ontologyName = null;
			// The ontology is chosen by count: with none the run stops with a warning, with
			// exactly one it is taken without asking, and with two or more a selection dialog
			// opens.
			if (Araneus.getInstance().getOntologyService()
					.getOntologiesName().length == 0) {
				MessageDialog.openWarning(null, Messages.CSA_ABS,
						Messages.CSA_ABS_MSG);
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
				ontologySelectDialog.getShell().setSize(300, 280);
				// Any return code other than 0, the JFace OK code, means the dialog was cancelled,
				// so the run ends without creating anything.
				if (ontologySelectDialog.open() != 0)
					return;
				ontologyName = ontologySelectDialog.getOntology();
			}
			IOntology ontology = Araneus.getInstance().getOntologyService()
					.getOntology(ontologyName);

			CreateSchemeDialog dialog = new CreateSchemeDialog(Display
					.getCurrent().getActiveShell());
			dialog.create();
			dialog.getShell().setSize(450, 300);
			if (dialog.open() != 0)
				return;

			IScheme scheme = dialog.getScheme();
			// The ontology gets the selected name before it is attached, because the local ID
			// below is built from ontology.getName().
			ontology.setName(ontologyName);
			scheme.setOntology(ontology);
			// For ontology "Bio" and a scheme named "Net1" the local ID is "Bio: Net1". It is the
			// key passed to addScheme and is then also stored on the scheme itself.
			String localID = ontology.getName() + ": "
					+ scheme.getAttribute("attribute*name");
			Araneus.getInstance().getSchemeService()
					.addScheme(localID, scheme);
			scheme.addAttribute("attribute*localid", localID);
			try {
				// A database copy is made only when at least one database is listed and local use
				// is off; otherwise the scheme is kept only in the scheme service.
				if (Araneus.getInstance().getDataBaseService()
						.getAvalableDatabases(false).size() != 0
						&& !Araneus.getInstance().getSettingsService()
								.isLocalUsing()) {
					Araneus
							.getInstance()
							.getDataBaseService()
							.createScheme(
									Araneus.getInstance().getSchemeService()
											.getActiveScheme());
				}
				System.out.println("SCHEME CREATE "
						+ Araneus.getInstance().getSchemeService()
								.getActiveScheme());
				IEditorInput input = new EditorInput(Araneus.getInstance()
						.getSchemeService().getActiveScheme());
				System.out.println("INPUT " + input + " Editor "
						+ "ru.jalvivo.araneus.neteditor.Editor");
				Activator.getDefault().getWorkbench()
						.getActiveWorkbenchWindow().getActivePage()
						.openEditor(input, "ru.jalvivo.araneus.neteditor.Editor", true);
			} catch (Exception e) {
				MessageDialog.openError(null, Messages.CSA_ERROR,
						Messages.CSA_ERROR_MSG);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog.openError(null, Messages.CSA_ERROR,
					Messages.CSA_ERROR_MSG);
		}

	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

}
