package ru.zenvifen.bionet.vtimonov.genestudio;

import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * An action bar advisor is responsible for creating, adding, and disposing of
 * the actions added to a workbench window. This one adds no actions.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

	/**
	 * The window's action bars are built through this configurer, and nothing in this class adds
	 * to them.
	 */
	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	@Override
	protected void fillCoolBar(final ICoolBarManager coolBar) {
	}

	@Override
	protected void fillMenuBar(final IMenuManager menuBar) {
	}

	@Override
	protected void fillStatusLine(final IStatusLineManager statusLine) {
	}

	@Override
	protected void makeActions(final IWorkbenchWindow window) {
	}

	@Override
	public void fillActionBars(final int flags) {
		// The base class calls the empty make and fill methods above, so the window gets no menus,
		// cool bar items or status line items.
		super.fillActionBars(flags);
	}

}
