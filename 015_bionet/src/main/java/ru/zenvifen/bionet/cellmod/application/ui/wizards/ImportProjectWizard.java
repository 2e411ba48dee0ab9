/*
 * Asks for a project folder through a folder field with a browse button; the field starts empty.
 */
package ru.zenvifen.bionet.cellmod.application.ui.wizards;

/**
 * Папка импортируемого проекта.
 */
public class ImportProjectWizard extends TextWizard {

	public ImportProjectWizard() {
		super("Импортирование проекта", "Укажите папку проекта.", "", FOLDER, null);
	}

	public String getProjectPath() {
		return text;
	}
}
