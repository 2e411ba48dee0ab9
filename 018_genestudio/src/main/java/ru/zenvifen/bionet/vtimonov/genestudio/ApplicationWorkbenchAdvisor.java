/*
 * Workbench advisor that gives each new window an ApplicationWorkbenchWindowAdvisor, opens windows
 * in the perspective named by PERSPECTIVE_ID, and closes the database connections of the Araneus
 * service before the workbench shuts down; the other lifecycle hooks are overridden with empty
 * bodies.
 */
package ru.zenvifen.bionet.vtimonov.genestudio;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

import ru.jalvivo.araneus.core.services.Araneus;

public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

	/**
	 * Returned by getInitialWindowPerspectiveId, so a new window opens with this perspective.
	 */
	private static final String PERSPECTIVE_ID = "ru.jalvivo.araneus.neteditor.ui.perspectives.NetEditorPerspective"; //$NON-NLS-1$

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(final IWorkbenchWindowConfigurer configurer) {
		return new ApplicationWorkbenchWindowAdvisor(configurer);
	}

	@Override
	public String getInitialWindowPerspectiveId() {
		return PERSPECTIVE_ID;
	}

	@Override
	public void initialize(final IWorkbenchConfigurer configurer) {
	}

	@Override
	public boolean preShutdown() {
		// Connections are closed before the base result is returned, and the workbench goes on
		// with shutdown only when the returned value is true.
		Araneus.getInstance().getDataBaseService().closeConnections();
		return super.preShutdown();
	}

	@Override
	public void postShutdown() {
	}

	@Override
	public void preStartup() {
	}

	@Override
	public void postWindowOpen(final IWorkbenchWindowConfigurer configurer) {
	}

	@Override
	public void fillActionBars(final IWorkbenchWindow window, final IActionBarConfigurer configurer, final int flags) {
	}

	@Override
	public void createWindowContents(final IWorkbenchWindowConfigurer configurer, final Shell shell) {
	}

}
