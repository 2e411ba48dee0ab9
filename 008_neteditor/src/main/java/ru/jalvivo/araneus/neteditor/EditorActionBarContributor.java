/*
 * GEF's ActionBarContributor first calls buildActions, then contributeToToolBar, which looks each
 * retarget action up by its id and adds it to the tool bar in the order written. The retargets are
 * created once for the contributor. Each then runs the action registered under the same id in
 * whichever network editor is active.
 */
package ru.jalvivo.araneus.neteditor;

import org.eclipse.gef.ui.actions.ActionBarContributor;
import org.eclipse.gef.ui.actions.DeleteRetargetAction;
import org.eclipse.gef.ui.actions.RedoRetargetAction;
import org.eclipse.gef.ui.actions.UndoRetargetAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.actions.ActionFactory;

import ru.jalvivo.araneus.neteditor.actions.editor.CollapsePlaceAction;
import ru.jalvivo.araneus.neteditor.actions.editor.FinalizeAction;
import ru.jalvivo.araneus.neteditor.actions.sys.CollapseRetargetAction;
import ru.jalvivo.araneus.neteditor.actions.sys.EditCopyRetargetAction;
import ru.jalvivo.araneus.neteditor.actions.sys.EditCutRetargetAction;
import ru.jalvivo.araneus.neteditor.actions.sys.EditPasteRetargetAction;
import ru.jalvivo.araneus.neteditor.actions.sys.FinalizeRetargetAction;

/**
 * Tool bar of the network editor: retarget actions that run the actions of the active editor with
 * the same ids.
 */
public class EditorActionBarContributor extends ActionBarContributor {

	@Override
	protected void buildActions() {
		// Undo, redo and delete come from GEF and carry the workbench ids that contributeToToolBar
		// asks for.
		addRetargetAction(new UndoRetargetAction());
		addRetargetAction(new RedoRetargetAction());
		addRetargetAction(new DeleteRetargetAction());
		// The cut, copy and paste retargets must carry the ActionFactory CUT, COPY and PASTE ids,
		// or the lookups below find nothing.
		addRetargetAction(new EditCutRetargetAction());
		addRetargetAction(new EditCopyRetargetAction());
		addRetargetAction(new EditPasteRetargetAction());
		addRetargetAction(new FinalizeRetargetAction());
		addRetargetAction(new CollapseRetargetAction());
	}

	@Override
	protected void declareGlobalActionKeys() {
	}

	@Override
	public void contributeToToolBar(IToolBarManager toolBarManager) {
		// getAction only returns actions added in buildActions, so every id asked for here needs a
		// matching retarget there.
		toolBarManager.add(getAction(ActionFactory.UNDO.getId()));
		toolBarManager.add(getAction(ActionFactory.REDO.getId()));
		toolBarManager.add(new Separator());
		toolBarManager.add(getAction(ActionFactory.CUT.getId()));
		toolBarManager.add(getAction(ActionFactory.COPY.getId()));
		toolBarManager.add(getAction(ActionFactory.PASTE.getId()));
		toolBarManager.add(getAction(ActionFactory.DELETE.getId()));
		toolBarManager.add(new Separator());
		// FinalizeAction.ID and CollapsePlaceAction.ID are the ids that FinalizeRetargetAction and
		// CollapseRetargetAction must use to reach the editor's actions.
		toolBarManager.add(getAction(FinalizeAction.ID));
		toolBarManager.add(getAction(CollapsePlaceAction.ID));
	}
}
