package ru.zenvifen.bionet.vtimonov.genestudio;

import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.actions.ContributionItemFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * An action bar advisor is responsible for creating, adding, and disposing of
 * the actions added to a workbench window. This one builds the File, Window and Help menus; the
 * action sets of the program add their menus after File.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

	private IWorkbenchAction exitAction;
	private IWorkbenchAction preferencesAction;
	private IWorkbenchAction aboutAction;

	/**
	 * The window's action bars are built through this configurer.
	 */
	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	@Override
	protected void fillCoolBar(final ICoolBarManager coolBar) {
	}

	@Override
	protected void fillMenuBar(final IMenuManager menuBar) {
		MenuManager fileMenu = new MenuManager(Messages.AABA_MENU_FILE, IWorkbenchActionConstants.M_FILE);
		fileMenu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		fileMenu.add(new Separator());
		fileMenu.add(exitAction);

		MenuManager windowMenu = new MenuManager(Messages.AABA_MENU_WINDOW, IWorkbenchActionConstants.M_WINDOW);
		MenuManager showViewMenu = new MenuManager(Messages.AABA_MENU_SHOW_VIEW);
		showViewMenu.add(ContributionItemFactory.VIEWS_SHORTLIST.create(getActionBarConfigurer().getWindowConfigurer().getWindow()));
		windowMenu.add(showViewMenu);
		windowMenu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		windowMenu.add(new Separator());
		windowMenu.add(preferencesAction);

		MenuManager helpMenu = new MenuManager(Messages.AABA_MENU_HELP, IWorkbenchActionConstants.M_HELP);
		helpMenu.add(aboutAction);

		menuBar.add(fileMenu);
		menuBar.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		menuBar.add(windowMenu);
		menuBar.add(helpMenu);
	}

	@Override
	protected void fillStatusLine(final IStatusLineManager statusLine) {
	}

	@Override
	protected void makeActions(final IWorkbenchWindow window) {
		exitAction = ActionFactory.QUIT.create(window);
		register(exitAction);
		preferencesAction = ActionFactory.PREFERENCES.create(window);
		register(preferencesAction);
		aboutAction = ActionFactory.ABOUT.create(window);
		register(aboutAction);
	}

	@Override
	public void fillActionBars(final int flags) {
		// The base class calls the make and fill methods above; the cool bar and the status line
		// get no items of their own.
		super.fillActionBars(flags);
	}

}
