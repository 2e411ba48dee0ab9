package ru.jalvivo.araneus.neteditor.commands;

import org.eclipse.gef.commands.Command;
import org.eclipse.jface.dialogs.MessageDialog;

import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.ui.neteditor.model.Element;
import ru.jalvivo.araneus.ui.neteditor.model.ISubContainer;

public class ElementAddCommand extends Command {

	private final Element child;

	private final ISubContainer parent;

	/**
	 * Creates a command to add the specified Element to the given parent.
	 * 
	 * @param parent
	 *            the parent element
	 * @param child
	 *            the element to be added
	 */
	public ElementAddCommand(final ISubContainer parent, final Element child) {
		this.parent = parent;
		this.child = child;
		setLabel(Messages.EACommand_ADD);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override
	public void execute() {
		
		// Adding is allowed only with full functionality enabled. Otherwise a warning is shown and
		// the parent is left unchanged.
		Boolean fullFunctionality = Araneus.getInstance().getSettingsService().getFullUsing();
		if (!fullFunctionality) {
			MessageDialog.openWarning(null, "Action is not available", "This action is not available in demo version");
		} else {
			redo();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	@Override
	public void redo() {
		parent.addChild(child);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	@Override
	public void undo() {
		// Undo removes the same child instance that redo added.
		parent.removeChild(child);
	}
}
