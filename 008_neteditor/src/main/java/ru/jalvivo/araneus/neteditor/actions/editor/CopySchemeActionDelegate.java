/*
 * Copies the active scheme as a new scheme. A creation dialog collects attributes, and the
 * database service duplicates the active scheme with them. The copy is then registered under an
 * ontology-prefixed local ID and opened in the net editor. Any exception shows its message in an
 * error dialog.
 */
package ru.jalvivo.araneus.neteditor.actions.editor;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.ontology.IOntology;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.core.ui.dialogs.create.CreateSchemeDialog;
import ru.jalvivo.araneus.neteditor.Activator;
import ru.jalvivo.araneus.neteditor.EditorInput;

/**
 * Action for copying scheme
 *
 */
public class CopySchemeActionDelegate
    implements IEditorActionDelegate
{

    public void run(IAction action)
    {
    	try{
    	CreateSchemeDialog dialog = new CreateSchemeDialog(Display.getCurrent().getActiveShell());
		dialog.create();
		dialog.getShell().setSize(450,300);
		// A non-zero return code, such as cancel, ends the run before anything is duplicated.
		if (dialog.open() != 0)
			return;
		
		
		IScheme scheme = (Araneus.getInstance ().getSchemeService ().
				getActiveScheme());
		IScheme result = (Araneus.getInstance ().getDataBaseService ().doubleScheme(scheme, dialog.getScheme().getAttributes()));
		IScheme preScheme = Araneus.getInstance ().getSchemeService ().
		getActiveScheme();
		// The clone serves only to read the ontology, whose name becomes the prefix of the copy's
		// local ID.
		IScheme newScheme = (IScheme)preScheme.clone();
		IOntology ontology = newScheme.getOntology();
		
		// With ontology "Bio" and a copy whose localid is "Net1" the key becomes "Bio: Net1",
		// which replaces the copy's localid.
		String localID = ontology.getName() + ": "
				+ result.getAttribute("attribute*localid");
		// The editor is named after the scheme's localid, which must be its key.
		result.addAttribute("attribute*localid", localID);
		Araneus.getInstance().getSchemeService().
		addScheme(localID, result);
		// The editor input comes from the service's active scheme, not directly from result.
		IEditorInput input = new EditorInput(Araneus.getInstance().
				 getSchemeService().getActiveScheme());
		 Activator.getDefault().getWorkbench().
		 getActiveWorkbenchWindow().getActivePage().
		 openEditor(input, "ru.jalvivo.araneus.neteditor.Editor", true);
    	}catch(Exception e){
    		e.printStackTrace();
    		MessageDialog.openError(Display.getCurrent().getActiveShell(),
    				"Copy scheme", "The scheme could not be copied: " + e.getMessage());
    	}
    }

    public void setActiveEditor(IAction action, IEditorPart targetEditor)
    {
    }

    public void selectionChanged(IAction action, ISelection selection)
    {
    }


}
