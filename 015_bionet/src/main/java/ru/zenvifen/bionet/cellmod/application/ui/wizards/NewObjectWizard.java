package ru.zenvifen.bionet.cellmod.application.ui.wizards;

/**
 * Имя нового map файла, mod файла или скрипта (без расширения).
 */
public class NewObjectWizard extends TextWizard {

	public NewObjectWizard(String label) {
		super("Новый " + label, "Введите имя (без расширения).", "", NAME, null);
	}

	public String getObjectName() {
		return text;
	}
}
