/*
 * Opens an attribute dialog for the first selected element in the net editor and refreshes the
 * element's view once the dialog is confirmed. The action is enabled only when the first selected
 * object is an element edit part, and running it requires full use.
 */
package ru.jalvivo.araneus.neteditor.actions.editor;

import java.util.List;

import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.Workbench;

import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.core.ui.dialogs.attributes.AttributesSWTDialog;
import ru.jalvivo.araneus.neteditor.Activator;
import ru.jalvivo.araneus.neteditor.model.parts.ElementEditPart;
import ru.jalvivo.araneus.ui.neteditor.model.Element;

/**
 * An action that will perform an editing of element 
 *
 */

public class EditElementAction
    extends SelectionAction
{
    /**
     * Action id.
     */
    public final static String ID =
        "ru.zenvifen.bionet.genenet.ui.graph.actions.ElelementEditAction";

    /**
     * Constructor.
     *
     * @param part
     *            part
     */
    public EditElementAction(final IWorkbenchPart part)
    {
        super(part);
        setId(ID);
    }

    @Override
    protected void init()
    {
        super.init();

        PlatformUI
                .getWorkbench()
                .getSharedImages();
        
        setText(Messages.EEA_EDIT);
        setImageDescriptor(Activator.getImageDescriptor("/icons/edit.png"));
        // Starts disabled; calculateEnabled decides once a selection exists.
        setEnabled(false);
    }

    @Override
    protected boolean calculateEnabled()
    {
        List parts = getSelectedObjects();

        if (parts.isEmpty())
        {
            return false;
        }

        // Only the first object counts, so a mixed selection that starts with an element is still
        // enabled.
        Object part = parts.get(0);

        if (!(part instanceof ElementEditPart))
        {
            return false;
        }

        return true;
    }

    @Override
    public void run()
    {
		Boolean fullFunctionality = Araneus.getInstance ().
				getSettingsService ().getFullUsing();
		if (!fullFunctionality) {
			MessageDialog.openWarning (null, "Action is not available",
					"This action is not available in demo version");
			return;
		}
        super.run();
        // The cast relies on calculateEnabled having required an ElementEditPart first in the
        // selection.
        ElementEditPart part = (ElementEditPart) getSelectedObjects().get(0);
        Element element = part.getCastedModel();
        
        AttributesSWTDialog dialog = 
    		new AttributesSWTDialog(Workbench.getInstance().
    				getActiveWorkbenchWindow().getShell(), SWT.NONE);
        System.out.println("EDIT IN " + element);
    	dialog.setElement(element);
        dialog.create ();   
        // A non-zero return code, such as cancel, returns without updating the view.
        if (dialog.open () != 0){
            return;        }
        System.out.println("EDIT OUT " + element);
        // The view representation is updated only after confirmation, with the element itself as
        // the argument.
        element.updateViewRepresentation (element);
   }
}
