/*
 * Copies the selected diagram parts. It builds an ElementCopyCommand from the selected element and
 * link edit parts and executes it through the editor's command stack. The same builder serves both
 * enablement and run, so the action is enabled exactly when a freshly built command can execute.
 */
package ru.jalvivo.araneus.neteditor.actions.editor;

import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;

import ru.jalvivo.araneus.neteditor.commands.ElementCopyCommand;
import ru.jalvivo.araneus.neteditor.model.parts.ElementEditPart;
import ru.jalvivo.araneus.neteditor.model.parts.LinkEditPart;

/**
 * An action to perform copy operation
 *
 */

public class CopyElementsAction extends SelectionAction
{

    public CopyElementsAction(final IWorkbenchPart part)
    {
        super(part);
        // Lazy calculation defers calculateEnabled until enablement is queried, since each check
        // builds a whole command.
        setLazyEnablementCalculation(true);
    }

    protected final boolean calculateEnabled() {
        Command cmd = this.createCopyCommand(getSelectedObjects());
        if (cmd == null) {
            return false;
        }
        return cmd.canExecute();
    }

    private Command createCopyCommand(List<EditPart> selectedObjects) {
        // No workbench part or an empty selection yields null, which calculateEnabled treats as
        // disabled.
        if (!(this.getWorkbenchPart() != null) || (selectedObjects == null
                || selectedObjects.isEmpty())) {
            return null;
        }


        ElementCopyCommand cmd = new ElementCopyCommand();

        Iterator<EditPart> iterator = selectedObjects.iterator();
        // Selected objects that are neither element nor link edit parts are skipped, so a
        // selection made only of such parts gives an empty command.
        while (iterator.hasNext()) {
            Object part = iterator.next();
            if (part instanceof ElementEditPart) {
                cmd.addElement( (ElementEditPart) part);
            }
            else if (part instanceof LinkEditPart) {
                cmd.addLink( (LinkEditPart) part);
            }
        }

        return cmd;
    }

    @Override
    protected final void init()
    {
        super.init();

        ISharedImages sharedImages = PlatformUI
                .getWorkbench()
                .getSharedImages();

        setText("Copy");
        // Using the workbench Copy ID lets this action stand in for the global Copy command.
        setId(ActionFactory.COPY.getId());

        setHoverImageDescriptor(sharedImages.
                                getImageDescriptor(ISharedImages.
                                                   IMG_TOOL_COPY));
        setImageDescriptor(sharedImages.
                           getImageDescriptor(ISharedImages.IMG_TOOL_COPY));
        setDisabledImageDescriptor(sharedImages.
                                   getImageDescriptor(ISharedImages.
                                                      IMG_TOOL_COPY_DISABLED));

        setEnabled(false);
    }

    @Override
    public final void run()
    {
        this.execute(this.createCopyCommand(getSelectedObjects()));
    }
}
