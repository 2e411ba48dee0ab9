/*
 * Declares the workbench paste retarget action under the standard paste id, the same id
 * PasteElementsAction sets, with the shared paste icon. Its label is the literal "paste".
 */
package ru.jalvivo.araneus.neteditor.actions.sys;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.RetargetAction;

public class EditPasteRetargetAction extends RetargetAction {

public EditPasteRetargetAction() {
	super(ActionFactory.PASTE.getId(), "paste");
	this.setToolTipText(Messages.EditPasteRetargetAction_PASTE);
	this.setImageDescriptor(PlatformUI.getWorkbench()
			.getSharedImages().getImageDescriptor(
					"IMG_TOOL_PASTE"));
}

}
