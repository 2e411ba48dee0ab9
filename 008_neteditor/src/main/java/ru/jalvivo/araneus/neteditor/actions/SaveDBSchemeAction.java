/*
 * Saves the scheme service's active scheme through the database service when full use is enabled;
 * otherwise it only warns.
 */
package ru.jalvivo.araneus.neteditor.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.services.Araneus;

/**
 * Extends Action but is driven through the IEditorActionDelegate method run(IAction); the
 * no-argument run is not overridden.
 */
public class SaveDBSchemeAction extends Action implements IEditorActionDelegate {

	public static final String ID = "ru.jalvivo.araneus.ui.save.actions.SaveDBSchemeAction";


	public SaveDBSchemeAction(){
	}

	public void run(IAction action) {
		Boolean fullFunctionality = Araneus.getInstance().getSettingsService()
				.getFullUsing();
		if (!fullFunctionality) {
			MessageDialog.openWarning(null, "Action is not available",
					"This action is not available in demo version");
			return;
		}
		IScheme scheme = Araneus.getInstance().getSchemeService()
				.getActiveScheme();
		// The target is the service's active scheme, not the editor passed to setActiveEditor,
		// which is ignored.
		Araneus.getInstance().getDataBaseService().saveScheme(scheme);
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
	}
}
