package ru.jalvivo.araneus.neteditor.commands;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.Clipboard;
import org.eclipse.jface.dialogs.MessageDialog;

import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.neteditor.Editor;
import ru.jalvivo.araneus.ui.neteditor.model.Element;
import ru.jalvivo.araneus.ui.neteditor.model.Ground;
import ru.jalvivo.araneus.ui.neteditor.model.ISubContainer;

public class ElementPasteCommand extends Command {

	ISubContainer container;

	ISubContainer target;

	private static long lastLocalId;

	private final List<Element> pasted = new ArrayList<Element>();

	/**
	 * Creates a command to paste the clipboard contents into the scheme of
	 * the given editor.
	 * 
	 * @param editor
	 *            the target editor
	 */
	public ElementPasteCommand(Editor editor) {
		// The target container is fixed when the command is built, not when it runs.
		target = editor.getGroundScheme();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	@Override
	public final boolean canExecute() {
		if (!(Clipboard.getDefault().getContents() instanceof ISubContainer)) {
			return false;
		}
		// The cast requires every ISubContainer on the clipboard to be a Ground, which is what
		// copy and cut place there.
		Ground cont = (Ground) Clipboard.getDefault().getContents();
		// Pasting between ontologies with different names is refused, and canExecute itself opens
		// the error dialog.
		if (!Araneus.getInstance().getSchemeService().getActiveScheme().getOntology().getName()
				.equals(cont.getScheme().getOntology().getName())) {
			MessageDialog.openError(null, Messages.EPCommand_PASTE, Messages.EPCommand_PST_MSG);
			return false;
		}
		// canExecute also caches the clipboard container that execute walks.
		container = (ISubContainer) Clipboard.getDefault().getContents();
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override
	public final void execute() {
		if (!canExecute()) {
			return;
		}
		pasted.clear();

		for (Element child : container.getChildren()) {
			// Each child gets a local id from the current time in milliseconds, raised past the
			// last id handed out so that children handled within the same millisecond differ.
			String id = new Long(nextLocalId()).toString();
			child.setAttributeValue("attribute*localid", id); //$NON-NLS-1$

			try {
				// A child that fails to add is skipped with its trace printed, and the rest
				// continue.
				target.addChild(child.getId(), child);
				pasted.add(child);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void undo() {
		for (Element child : pasted)
			target.removeChild(child);
	}

	@Override
	public void redo() {
		for (Element child : pasted)
			target.addChild(child.getId(), child);
	}

	private static synchronized long nextLocalId() {
		lastLocalId = Math.max(System.currentTimeMillis(), lastLocalId + 1);
		return lastLocalId;
	}
}
