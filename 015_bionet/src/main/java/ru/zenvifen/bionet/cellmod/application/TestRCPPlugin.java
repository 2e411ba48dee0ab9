package ru.zenvifen.bionet.cellmod.application;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

import ru.zenvifen.bionet.cellmod.application.core.ProjectManager;

/**
 * Активатор модуля testRCP: общий экземпляр модуля, иконки и менеджер проектов.
 */
public class TestRCPPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "testRCP";

	private static TestRCPPlugin plugin;

	/**
	 * One manager for the whole application: MainView listens on it and the actions fire on it.
	 */
	private static ProjectManager projectManager = new ProjectManager();

	public TestRCPPlugin() {
		plugin = this;
	}

	public static TestRCPPlugin getDefault() {
		return plugin;
	}

	public static ProjectManager getProjectManager() {
		return projectManager;
	}

	/**
	 * The image of the bundle at this path ("/icons/x.gif").
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
