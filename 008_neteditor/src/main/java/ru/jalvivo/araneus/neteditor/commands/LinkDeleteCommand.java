package ru.jalvivo.araneus.neteditor.commands;

import org.eclipse.gef.commands.Command;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.ui.neteditor.model.Link;

public class LinkDeleteCommand extends Command {

	private final Link link;

	/**
	 * The scheme of the active editor, which keeps the link under its attribute*id.
	 */
	private final IScheme scheme = Araneus.getInstance().getSchemeService().getActiveScheme();

	/**
	 * Instantiate a command that can delete the link between two elements.
	 * 
	 * @param link
	 *            the link instance to be deleted.
	 */
	public LinkDeleteCommand(final Link link) {
		if (link == null) {
			throw new IllegalArgumentException("null link");
		}
		this.link = link;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	@Override
	public boolean canExecute() {
		// Both ends must allow releasing the link, and either one refusing blocks the delete.
		boolean src = link.getStartElement().canDisconnect(link);
		boolean trg = link.getDestinationElement().canDisconnect(link);
		if (src && trg) {
			return true;
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override
	public void execute() {
		redo();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	@Override
	public void redo() {
		// The Link object is kept, so undo reconnects the same instance.
		link.disconnect();
		scheme.removeLinkElement(link.getAttributeValue("attribute*id").toString());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	@Override
	public void undo() {
		link.reconnect();
		scheme.addLinkElement(link.getAttributeValue("attribute*id").toString(), link.getLink());
	}
}
