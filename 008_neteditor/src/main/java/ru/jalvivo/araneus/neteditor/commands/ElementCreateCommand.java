/*
 * Creates a new element on the canvas from a GEF CreateRequest. execute refuses unless full use is
 * enabled. It then takes the request's new object and lets the user fill it in through a
 * database-creation dialog or an attribute dialog. Finally it writes the drop location and a fresh
 * upper-case UUID local id and adds the element to the parent through redo. A null child marks a
 * cancelled or failed creation, which makes redo and undo do nothing.
 */
package ru.jalvivo.araneus.neteditor.commands;

import java.util.UUID;
import java.util.logging.Logger;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.ui.internal.Workbench;

import ru.jalvivo.araneus.core.friendly.AraneusScheme;
import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.core.ui.dialogs.attributes.AttributesSWTDialog;
import ru.jalvivo.araneus.core.ui.dialogs.dbcreate.CreateDBElementDialog;
import ru.jalvivo.araneus.ui.neteditor.model.Element;
import ru.jalvivo.araneus.ui.neteditor.model.ISubContainer;

public class ElementCreateCommand extends Command {

	private Element child;
	private static int i = 0;

	private static Logger log = Logger.getLogger(ElementCreateCommand.class.toString());
	private final ISubContainer parent;

	private final CreateRequest request;

	/**
	 * Creates a command to create the element of the given request in the
	 * specified parent.
	 * 
	 * @param parent
	 *            the parent element
	 * @param request
	 *            the creation request
	 */
	public ElementCreateCommand(final ISubContainer parent, final CreateRequest request) {
		this.parent = parent;
		this.request = request;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override
	public void execute() {
		Boolean fullFunctionality = Araneus.getInstance().getSettingsService().getFullUsing();
		if (!fullFunctionality) {
			MessageDialog.openWarning(null, "Action is not available", "This action is not available in demo version");
			return;
		}

		System.out.println("request.getNewObject() " + request.getNewObject());

		try {
			child = (Element) request.getNewObject();
			IAttribute attr = AraneusScheme.createAttribute("attribute*localid", //$NON-NLS-1$
					UUID.randomUUID().toString().toUpperCase());

			// The database dialog is used only outside local mode and only when the element's type
			// is not "reaction"; every other case goes to the attribute dialog.
			if (!Araneus.getInstance().getSettingsService().isLocalUsing()
					&& !child.getAttribute("attribute*type").getValue().equals("reaction")) {

				CreateDBElementDialog dialogDB = new CreateDBElementDialog(Workbench.getInstance()
						.getActiveWorkbenchWindow().getShell());
				dialogDB.setElement(child);
				dialogDB.create();
				// The size is set after create() because the dialog's shell exists only from that
				// point.
				dialogDB.getShell().setSize(500, 600);
				// Any return code other than 0, which is OK in JFace, counts as cancel: child is
				// cleared so later undo and redo skip it.
				if (dialogDB.open() != 0) {
					child = null;
					return;
				}

			} else {
				AttributesSWTDialog dialog = new AttributesSWTDialog(Workbench.getInstance()
						.getActiveWorkbenchWindow().getShell(), SWT.NONE);
				dialog.setElement(child);
				dialog.create();
				if (dialog.open() != 0) {
					child = null;
					return;
				}
			}
			child.setAttributeValue("attribute*x", request.getLocation().x);
			child.setAttributeValue("attribute*y", request.getLocation().y);

			child.setAttribute("attribute*localid", attr); //$NON-NLS-1$

			redo();
		} catch (Exception e) {
			// Any failure, such as a request object that is not an Element, leaves child null, so
			// undo and redo become no-ops.
			child = null;
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	@Override
	public void redo() {
		if (child == null)
			return;
		try {
			parent.addChild(child);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	@Override
	public void undo() {
		if (child != null)
			parent.removeChild(child);
	}
}
