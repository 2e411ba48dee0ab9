/*
 * Pastes elements into the editor that owns this selection action by running an
 * ElementPasteCommand on that editor. Enablement is true whenever a workbench part is present,
 * because createPasteCommand returns null only when there is none. run builds a fresh command and
 * hands it to the inherited execute.
 */
package ru.jalvivo.araneus.neteditor.actions.editor;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;

import ru.jalvivo.araneus.neteditor.Editor;
import ru.jalvivo.araneus.neteditor.commands.ElementPasteCommand;

public class PasteElementsAction extends SelectionAction {

	public PasteElementsAction(IWorkbenchPart part) {
		super(part);
		// With lazy calculation, enablement is worked out when it is queried, not on every
		// selection change.
		setLazyEnablementCalculation(true);		
	}

	@Override
	protected final boolean calculateEnabled() {
		Command command = createPasteCommand();
		if (command != null) return true;
		else return false;
	}
	
	private ElementPasteCommand createPasteCommand() {
		if (getWorkbenchPart() == null) return null;
		// Casts the part to Editor, so this action must only be created for an Editor.
		return new ElementPasteCommand((Editor)getWorkbenchPart());
	}

	@Override
	protected final void init() {
		super.init();
    	ISharedImages  sharedImages = PlatformUI.getWorkbench().getSharedImages();
		setText("Paste");
		setId(ActionFactory.PASTE.getId());
        this.setHoverImageDescriptor(sharedImages.getImageDescriptor("IMG_TOOL_PASTE"));
        this.setImageDescriptor(sharedImages.getImageDescriptor("IMG_TOOL_PASTE"));
        this.setDisabledImageDescriptor(sharedImages.getImageDescriptor("IMG_TOOL_PASTE_DISABLED"));
		setEnabled(false);
	}

	@Override
	public final void run() {
		execute(createPasteCommand());
	}
}
