/*
 * Drag tracker for moving edit parts that leaves button releases to the standard behaviour but
 * reports every double click as unhandled.
 */
package ru.jalvivo.araneus.neteditor.model.parts;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.tools.DragEditPartsTracker;

class Tracker extends DragEditPartsTracker {
	public Tracker(EditPart sourceEditPart) {
		super(sourceEditPart);
	}

	@Override
	protected boolean handleButtonUp(int button) {
		return super.handleButtonUp(button);
	}

	@Override
	protected boolean handleDoubleClick(int button) {
		return false;
	}
}
