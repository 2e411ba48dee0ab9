package ru.jalvivo.araneus.neteditor.commands;

import org.eclipse.draw2d.geometry.Rectangle;

import ru.jalvivo.araneus.ui.neteditor.model.Element;

public class ElementConstraintCommand extends AbstractLayoutCommand {
	Element _element;
	Rectangle newConstrait;
	private Rectangle _oldConstrait;

	private Rectangle layout;

	/**
	 * Sets the Element to be resized or moved and the boundaries for the
	 * command.
	 * 
	 * @param element
	 * @param newConstraint
	 */
	public ElementConstraintCommand(final Element element, final Rectangle newConstraint) {
		if (element == null || newConstraint == null) {
			throw new IllegalArgumentException("SetConstraitCommand"); //$NON-NLS-1$
		}
		_element = element;
		newConstrait = newConstraint;
		layout = newConstraint;
		setLabel(Messages.ElementConstraintCommand_MV_RS);
	}

	/**
	 * Empty form for callers that supply the element through setModel and the bounds through
	 * setConstraint.
	 */
	public ElementConstraintCommand() {
	}

	/**
	 * Moves the Element to its new location.
	 * 
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override
	public void execute() {
		// Only the position is written, taken from the rectangle given to setConstraint or to the
		// constructor. Width and height are not stored; the old position is kept for undo.
		_oldConstrait = new Rectangle(Integer.valueOf(_element.getAttributeValue("attribute*x").toString()),
				Integer.valueOf(_element.getAttributeValue("attribute*y").toString()), 0, 0);
		_element.setAttributeValue("attribute*x", layout.x);
		_element.setAttributeValue("attribute*y", layout.y);
	}

	@Override
	public void undo() {
		_element.setAttributeValue("attribute*x", _oldConstrait.x);
		_element.setAttributeValue("attribute*y", _oldConstrait.y);
	}

	@Override
	public void setConstraint(final Rectangle newConstraint) {
		layout = newConstraint;
	}

	/**
	 * @see ru.jalvivo.araneus.neteditor.commands.AbstractLayoutCommand#setModel(Object)
	 */
	@Override
	public void setModel(final Object model) {
		// model must be an Element, or the cast throws.
		_element = (Element) model;
	}

}
