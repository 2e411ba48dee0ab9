/*
 * Declares the workbench cut retarget action under the standard cut id with the shared cut icon.
 * Its tooltip comes from Messages, while its label is the literal "cut".
 */
package ru.jalvivo.araneus.neteditor.actions.sys;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.RetargetAction;

public class EditCutRetargetAction extends RetargetAction {

public EditCutRetargetAction() {
	super(ActionFactory.CUT.getId(), "cut");
	this.setToolTipText(Messages.EditCutRetargetAction_CUT);
	this.setImageDescriptor(PlatformUI.getWorkbench()
			.getSharedImages().getImageDescriptor(
					"IMG_TOOL_CUT"));
}

}
