/*
 * Asks for the workspace folder in a folder field with a browse button, prefilled with
 * ApplicationConstants.WORKESPASE_PATH_DEF; getWorkePath returns the field's current text.
 */
package ru.zenvifen.bionet.cellmod.application.ui.wizards;

import ru.zenvifen.bionet.cellmod.application.core.ApplicationConstants;

/**
 * Выбор рабочей папки при запуске; по умолчанию ~/MGSworkspace.
 */
public class ChooseWorkspaseWizard extends TextWizard {

	public ChooseWorkspaseWizard(String windowTitle) {
		super(windowTitle, "Укажите рабочую папку.", ApplicationConstants.WORKESPASE_PATH_DEF, FOLDER, null);
	}

	public String getWorkePath() {
		return text;
	}
}
