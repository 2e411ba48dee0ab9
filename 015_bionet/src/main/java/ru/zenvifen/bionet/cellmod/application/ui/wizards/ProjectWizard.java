/*
 * Asks for a project name in a single field that starts empty.
 */
package ru.zenvifen.bionet.cellmod.application.ui.wizards;

/**
 * Имя нового проекта.
 */
public class ProjectWizard extends TextWizard {

	public ProjectWizard() {
		super("Новый проект", "Введите имя проекта.", "", NAME, null);
	}

	public String getProjectName() {
		return text;
	}
}
