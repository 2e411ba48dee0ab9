package ru.jalvivo.araneus.neteditor.commands;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.ui.neteditor.model.Element;
import ru.jalvivo.araneus.ui.neteditor.model.ISubContainer;
import ru.jalvivo.araneus.ui.neteditor.model.Link;

public class ElementDeleteCommand extends Command {

	private final ISubContainer parent;

	private final Element child;

	/**
	 * The links of the element when it was removed, reconnected by undo.
	 */
	private final List<Link> links = new ArrayList<Link>();

	/**
	 * The scheme of the active editor, which keeps each link under its attribute*id.
	 */
	private final IScheme scheme = Araneus.getInstance().getSchemeService().getActiveScheme();

	/**
	 * Creates a command that removes the element from its parent together with its links.
	 */
	public ElementDeleteCommand(final ISubContainer parent, final Element child) {
		this.parent = parent;
		this.child = child;
		setLabel(Messages.EDCommand_DELETE);
	}

	@Override
	public void execute() {
		links.clear();
		links.addAll(child.getOutputConnections());
		links.addAll(child.getInputConnections());
		redo();
	}

	@Override
	public void redo() {
		for (Link link : links) {
			link.disconnect();
			scheme.removeLinkElement(link.getAttributeValue("attribute*id").toString());
		}
		parent.removeChild(child);
	}

	@Override
	public void undo() {
		parent.addChild(child);
		for (Link link : links) {
			link.reconnect();
			scheme.addLinkElement(link.getAttributeValue("attribute*id").toString(), link.getLink());
		}
	}
}
