/*
 * Declares the workbench copy retarget action under the standard copy id with the shared copy
 * icon. Its tooltip comes from Messages, while its label is the literal "copy".
 */
package ru.jalvivo.araneus.neteditor.actions.sys;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.RetargetAction;

public class EditCopyRetargetAction extends RetargetAction {

public EditCopyRetargetAction() {
	super(ActionFactory.COPY.getId(), "copy");
	this.setToolTipText(Messages.EditCopyRetargetAction_COPY);
	this.setImageDescriptor(PlatformUI.getWorkbench()
			.getSharedImages().getImageDescriptor(
					"IMG_TOOL_COPY"));
}

}
