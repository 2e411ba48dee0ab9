/*
 * Builds a clipboard snapshot of selected elements. addElement clones each selected element's
 * model into a fresh Ground built on a newly created scheme. execute then stamps that scheme with
 * the active scheme's ontology and places the Ground on the GEF clipboard. addLink does nothing,
 * so links are not copied, and undo is refused.
 */
package ru.jalvivo.araneus.neteditor.commands;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.Clipboard;

import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.neteditor.model.parts.ElementEditPart;
import ru.jalvivo.araneus.neteditor.model.parts.LinkEditPart;
import ru.jalvivo.araneus.ui.neteditor.model.Element;
import ru.jalvivo.araneus.ui.neteditor.model.Ground;
import ru.jalvivo.araneus.ui.neteditor.model.ISubContainer;

public class ElementCopyCommand extends Command {

	/**
	 * Created per command instance, so each copy gathers its own set of clones.
	 */
	private ISubContainer container = new Ground(Araneus.getInstance().getSchemeService().createScheme());

	/**
	 * 
	 * addElement.
	 * 
	 * @param element
	 *            ElementEditPart
	 */
	public void addElement(final ElementEditPart element) {
		Element child = null;
		// If cloning or adding fails, the stack trace is printed and that element is left out of
		// the copy.
		try {
			child = (Element) element.getCastedModel().clone();
			container.addChild(child);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public void addLink(final LinkEditPart link) {
	}

	
	@Override
	public boolean canExecute() {
		return true;
	}

	/**
	 * 
	 * canUndo.
	 * 
	 * @return boolean
	 */
	public boolean canUndo() {
		// Copying only changes the clipboard, so there is nothing in the model to undo.
		return false;
	}

	
	public void execute() {
		if (!canExecute()) {
			return;
		}
		
		((Ground)container).getScheme().setOntology(Araneus.getInstance().getSchemeService().getActiveScheme().getOntology());
		Clipboard.getDefault().setContents(container);
	}

}
