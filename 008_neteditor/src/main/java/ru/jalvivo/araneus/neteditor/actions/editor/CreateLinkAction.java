/*
 * Creates a link in two steps. run is invoked from an entry named after a link type. It builds a
 * LinkCreateCommand with the element as source, the matching ontology link object as parameter and
 * the active editor's model as scheme, and keeps it pending. The next selection change takes the
 * first selected element as target, executes the command, clears it and reports failures in an
 * error dialog.
 */
package ru.jalvivo.araneus.neteditor.actions.editor;

import java.util.List;

import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchPart;

import ru.jalvivo.araneus.core.friendly.AraneusOntology;
import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.ontology.IOntologyElement;
import ru.jalvivo.araneus.core.ontology.IOntologyLinkObject;
import ru.jalvivo.araneus.neteditor.Editor;
import ru.jalvivo.araneus.neteditor.commands.LinkCreateCommand;
import ru.jalvivo.araneus.neteditor.model.parts.ElementEditPart;
import ru.jalvivo.araneus.ui.neteditor.exceptions.RestrictionsDoNotMatchException;
import ru.jalvivo.araneus.ui.neteditor.model.Element;

/**
 * An action that performs a creation of link.
 *
 */
public class CreateLinkAction
    extends SelectionAction
{
    /**
     * Action id.
     */
    public final static String _ID =
        "ru.jalvivo.araneus.ui.neteditor.actions.CreateLinkActionNew";

    /**
     * Link creation command.
     */
    private LinkCreateCommand _cmd;

    /**
     * Part.
     */
    private ElementEditPart _part;

    /**
     * Constructor.
     * @param part part.
     */
    public CreateLinkAction(final IWorkbenchPart part)
    {
        super(part);
        setId(_ID);

    }

    /**
     * Constructor.
     *
     * @param part
     *            part
     * @param style
     *            action style
     */
    public CreateLinkAction(final IWorkbenchPart part, final int style)
    {
        super(part, style);
        setId(_ID);
    }

    /**
     * Constructor.
     *
     * @param activePart
     *            active part
     * @param name
     *            name
     */
    public CreateLinkAction(final IWorkbenchPart activePart,
         final String name, final ElementEditPart part)
    {
        super(activePart);
        _part = part;
        setText(name);
        // Each link type gets its own ID, e.g. name "link1" gives an ID ending in "*link1"; the
        // name also serves as the link type that run looks up.
        setId(_ID + "*" + name);

    }

    @Override
    protected boolean calculateEnabled()
    {
        // Always enabled; whether a link is made depends on the pending command and the next
        // selection.
        return true;
    }

    @Override
    protected void handleSelectionChanged()
    {
		System.out.println("3");

        super.handleSelectionChanged();
        List parts = this.getSelectedObjects();

        // An empty selection keeps any pending command for a later selection.
        if (parts.isEmpty())
        {
            return;
        }

        // No pending command means run has not been invoked since the last attempt, so the change
        // is ignored.
        if (this._cmd == null)
        {
        	return;
        }

        if (!(parts.get(0) instanceof ElementEditPart))
        {
            // A target that is not an element cancels the pending link instead of waiting further.
            this._cmd = null;
            return;
        }
        ElementEditPart part = (ElementEditPart) parts.get(0);
        Element element = part.getCastedModel();
        this._cmd.setTarget(element);
        try
        {
            execute(this._cmd);
        }
        catch (RestrictionsDoNotMatchException ex)
        {
            ex.printStackTrace();
            MessageDialog.openError(getWorkbenchPart().getSite().getShell(),
                "Link was not created", ex.getMessage());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            MessageDialog.openError(getWorkbenchPart().getSite().getShell(),
                "Link was not created", e.getMessage());
        }
        // Cleared after success and failure alike, so each run executes its command at most once.
        this._cmd = null;
		System.out.println("4");

    }

    @Override
    public void run()
    {
		System.out.println("1");

        super.run();
        // Relies on _part, which only the three-argument constructor sets.
        Element element = this._part.getCastedModel();
        this._cmd = new LinkCreateCommand();
        this._cmd.setSource(element);

        String linkType = this.getText();
		IAttribute attr = element.getAttribute("attribute*type");
		IOntologyElement metaElement = AraneusOntology.getSchemeOntologyElement(attr.getValue().toString());
		List<IOntologyLinkObject> links = metaElement.getLinkObjects();
        for(IOntologyLinkObject link: links)
        { 
        	// The first ontology link whose name matches this action's text becomes the parameter;
        	// with no match the parameter stays unset.
        	if (link.getAttribute("attribute*name").toString().equals(linkType)) {
        		this._cmd.setParam(link);
        		break;
        	}
        }
        // Assumes the active editor is the net editor, whose model is the scheme the link goes
        // into.
        this._cmd
                .setScheme( ( (Editor) this.getWorkbenchPart().getSite().
                             getWorkbenchWindow().
                             getActivePage().getActiveEditor()).getModel());
		System.out.println("2");


    }
}
