package ru.jalvivo.araneus.neteditor.commands;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;

import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.ui.neteditor.model.Element;
import ru.jalvivo.araneus.ui.neteditor.model.ISubContainer;

public class ElementOrphanCommand extends Command {

	private final Element child;

	private Point oldLocation;

	private final ISubContainer parent;

	/**
	 * Creates a command to remove the specified Element from its parent.
	 * 
	 * @param parent
	 *            the parent element
	 * @param child
	 *            the element to be removed
	 */
	public ElementOrphanCommand(final ISubContainer parent, final Element child) {
		this.parent = parent;
		this.child = child;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override
	public void execute() {
		// The current position is saved before removal, so undo can put the element back where it
		// was.
		int x = getIntAttribute("attribute*x");
		int y = getIntAttribute("attribute*y");
		oldLocation = new Point(x, y);

		redo();
	}

	private int getIntAttribute(final Object name) {
		// Values are parsed from their string form. A missing attribute or a non-numeric value
		// throws.
		return Integer.parseInt(child.getAttribute(name).getValue().toString());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	@Override
	public void redo() {
		parent.removeChild(child);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	@Override
	public void undo() {
		// The child is re-added first, then its saved coordinates are restored.
		parent.addChild(child);
		child.setAttributeValue("attribute*x", oldLocation.x);
		child.setAttributeValue("attribute*y", oldLocation.y);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	@Override
	public boolean canExecute() {
		// Refused in local mode; allowed only when local usage is off.
		if(Araneus.getInstance().getSettingsService().isLocalUsing()){
			return false;
		}
		return true;
	}
}
