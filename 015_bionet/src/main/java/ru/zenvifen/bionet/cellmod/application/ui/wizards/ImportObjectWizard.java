package ru.zenvifen.bionet.cellmod.application.ui.wizards;

/**
 * Файл импортируемого объекта; filterExt - маска диалога выбора файла ("*.map").
 */
public class ImportObjectWizard extends TextWizard {

	public ImportObjectWizard(String objectType, String filterExt) {
		super("Импортирование: " + objectType, "Укажите файл (" + filterExt + ").", "", FILE, filterExt);
	}

	public String getObjectPath() {
		return text;
	}
}
