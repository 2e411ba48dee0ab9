/*
 * Creates a link between two elements in a scheme. Callers set source, target, the ontology link
 * parameter and the scheme before execute. canExecute requires all of these except the scheme and
 * asks the parameter whether the target's type is allowed. execute fills the pre-created scheme
 * link with a new upper-case UUID id, a parent id, and the source and target ids, wraps it in a
 * Link and registers it in the scheme under that id. undo and redo disconnect or reconnect the
 * Link and remove or re-add the scheme entry.
 */
package ru.jalvivo.araneus.neteditor.commands;

import java.util.UUID;

import org.eclipse.gef.commands.Command;

import ru.jalvivo.araneus.core.friendly.AraneusScheme;
import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.model.ILinkElement;
import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.ontology.IOntologyLinkObject;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.ui.neteditor.model.Element;
import ru.jalvivo.araneus.ui.neteditor.model.Link;

public class LinkCreateCommand extends Command {

	String id;

	Link link;

	IOntologyLinkObject param;

	IScheme scheme;

	/**
	 * A single scheme link per command, created at construction and reused by redo, so the same id
	 * and attributes come back after undo.
	 */
	ILinkElement schemeLink = Araneus.getInstance().getSchemeService().createLinkElement();

	Element source;

	Element target;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	@Override
	public boolean canExecute() {
		if (source == null || target == null) {
			return false;
		}
		if (param == null) {
			return false;
		}
		String targetType = target.getAttribute("attribute*type").toString();
		if (!param.checkTarget(targetType)) {
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override
	public void execute() {
		if (!canExecute()) {
			return;
		}

		IAttribute attr = null;
		id = UUID.randomUUID().toString().toUpperCase(); //$NON-NLS-1$
		attr = AraneusScheme.createAttribute("attribute*id", id); //$NON-NLS-1$
		schemeLink.addAttribute("attribute*id", attr);

		try {
			// the parent of the link is the reaction end of it
			if (source.getAttribute("attribute*type").getValue().equals("reaction")) {
					schemeLink.addAttribute("attribute*parentid",Araneus.getInstance().getSchemeService().createAttribute("attribute*parentid",source.getId()));	
			}
			else
				schemeLink.addAttribute("attribute*parentid",Araneus.getInstance().getSchemeService().createAttribute("attribute*parentid",target.getId()));	
		} catch (Exception e) {
			// If reading the source type fails, the link is still built, only without a parent id.
			e.printStackTrace();
		}
		attr = AraneusScheme.createAttribute("attribute*source", source.getId());
		schemeLink.addAttribute("attribute*source", attr);

		attr = AraneusScheme.createAttribute("attribute*target", target.getId());
		schemeLink.addAttribute("attribute*target", attr);

		link = new Link(source, target, schemeLink, param, source);
		
		System.out.println("LIIIINK "+link.getLink().getAttributes());
		
		// Registered under the same id stored in its attribute*id, so undo can remove it by that
		// key.
		scheme.addLinkElement(id, schemeLink);
		System.out.println("CREATED NEW LINK");


	}

	public IOntologyLinkObject getParam() {
		return param;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	@Override
	public void redo() {
		link.reconnect();
		scheme.addLinkElement(id, schemeLink);
	}

	public void setParam(IOntologyLinkObject param) {
		this.param = param;
	}

	public void setScheme(IScheme scheme) {
		this.scheme = scheme;
	}

	public void setSource(Element source) {
		this.source = source;
	}

	public void setTarget(Element target) {
		this.target = target;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	@Override
	public void undo() {
		// undo and redo rely on execute having built link and id; calling them first would
		// dereference a null link.
		link.disconnect();
		scheme.removeLinkElement(id);
	}
}
