/*
 * Builds one compound command that first puts the selected element parts in an ElementCutCommand,
 * then runs the delete command each of those parts gives for a REQ_DELETE group request. The same
 * builder decides whether the action is enabled and what run executes.
 */
package ru.jalvivo.araneus.neteditor.actions.editor;

import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;

import ru.jalvivo.araneus.neteditor.commands.ElementCutCommand;
import ru.jalvivo.araneus.neteditor.model.parts.ElementEditPart;

/**
 * An action to perform cut operation: the selected elements go to the clipboard as copy does,
 * then they are deleted as delete does.
 */
public class CutElementsAction extends SelectionAction {

	public CutElementsAction(final IWorkbenchPart part) {
		super(part);
		// With lazy enablement, GEF computes calculateEnabled when the enabled state is read, not
		// on every selection change.
		setLazyEnablementCalculation(true);
	}

	@Override
	protected final boolean calculateEnabled() {
		Command cmd = createCutCommand(getSelectedObjects());
		// A CompoundCommand can execute only if every command in it can, so one delete command
		// that cannot run disables the whole cut.
		return cmd != null && cmd.canExecute();
	}

	/**
	 * Null without a workbench part or without a selected element.
	 */
	private Command createCutCommand(List<?> selectedObjects) {
		if (getWorkbenchPart() == null || selectedObjects == null || selectedObjects.isEmpty()) {
			return null;
		}
		ElementCutCommand cut = new ElementCutCommand();
		CompoundCommand delete = new CompoundCommand();
		GroupRequest request = new GroupRequest(RequestConstants.REQ_DELETE);
		// The request carries the whole selection, including parts that are not elements, so each
		// part's command sees everything deleted with it.
		request.setEditParts(selectedObjects);
		for (Iterator<?> iterator = selectedObjects.iterator(); iterator.hasNext();) {
			Object part = iterator.next();
			if (part instanceof ElementEditPart) {
				cut.addElement((ElementEditPart) part);
				// CompoundCommand.add skips a null command, so a part that gives no delete command
				// is still cut but not deleted.
				delete.add(((EditPart) part).getCommand(request));
			}
		}
		// With no element selected, or none that gives a delete command, there is no command at
		// all, and so no cut without a delete.
		if (delete.isEmpty()) {
			return null;
		}
		CompoundCommand command = new CompoundCommand();
		command.add(cut);
		// unwrap gives the single delete command itself when there is only one. The cut command
		// comes first, so it runs before the deletes and is undone after them.
		command.add(delete.unwrap());
		return command;
	}

	@Override
	protected final void init() {
		super.init();
		ISharedImages sharedImages = PlatformUI.getWorkbench().getSharedImages();
		setText("Cut");
		// The CUT id is what the editor's retarget and tool bar look up.
		setId(ActionFactory.CUT.getId());
		setHoverImageDescriptor(sharedImages.getImageDescriptor(ISharedImages.IMG_TOOL_CUT));
		setImageDescriptor(sharedImages.getImageDescriptor(ISharedImages.IMG_TOOL_CUT));
		setDisabledImageDescriptor(sharedImages.getImageDescriptor(ISharedImages.IMG_TOOL_CUT_DISABLED));
		setEnabled(false);
	}

	@Override
	public final void run() {
		// The command is rebuilt from the selection at the moment of running, not taken from the
		// enablement check.
		execute(createCutCommand(getSelectedObjects()));
	}
}
