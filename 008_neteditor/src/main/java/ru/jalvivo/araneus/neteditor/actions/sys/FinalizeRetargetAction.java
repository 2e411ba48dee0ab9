/*
 * Retarget action with the same id as FinalizeAction.ID, so an active part that registers
 * FinalizeAction can supply its handler.
 */
package ru.jalvivo.araneus.neteditor.actions.sys;

import org.eclipse.ui.actions.RetargetAction;

public class FinalizeRetargetAction extends RetargetAction {

	public FinalizeRetargetAction() {
		super("ru.jalvivo.araneus.ui.neteditor.actions.FinalizeAction", Messages.FRAction_FIN);
		this.setToolTipText(Messages.FRAction_TOOLTIP);
	}

}
