/*
 * Declares a retarget action under the collapse compartment action id, with its label and tooltip
 * taken from this package's Messages.
 */
package ru.jalvivo.araneus.neteditor.actions.sys;

import org.eclipse.ui.actions.RetargetAction;

public class CollapseRetargetAction extends RetargetAction {

	public CollapseRetargetAction() {
		super("ru.jalvivo.araneus.ui.neteditor.actions.CollapseCompartmentAction", Messages.CRAction_COLL);
		this.setToolTipText(Messages.CRAction_COLL_MSG);
	}

}
