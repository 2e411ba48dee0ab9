/*
 * Tells the workbench how to build each window and which perspective to open first. Every new
 * window gets its own ApplicationWorkbenchWindowAdvisor.
 */
package ru.zenvifen.bionet.cellmod.application;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

	/**
	 * Returned for the first window, so it has to equal the id of a perspective the platform has
	 * registered.
	 */
	private static final String PERSPECTIVE_ID = "testRCP.perspective";

	public 	WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(
			IWorkbenchWindowConfigurer configurer) {
		return new ApplicationWorkbenchWindowAdvisor(configurer);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.application.WorkbenchAdvisor#getInitialWindowPerspectiveId()
	 */
	public String getInitialWindowPerspectiveId() {
		return PERSPECTIVE_ID;
	}
	
}
