package ru.zenvifen.bionet.cellmod.application;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

import ru.zenvifen.bionet.cellmod.application.actions.ImportProjectAction;
import ru.zenvifen.bionet.cellmod.application.actions.OpenViewAction;
import ru.zenvifen.bionet.cellmod.application.actions.StartNewProjectAction;

/**
 * An action bar advisor is responsible for creating, adding, and disposing of
 * the actions added to a workbench window. Each window will be populated with
 * new actions.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

	// Actions - important to allocate these only in makeActions, and then use
	// them
	// in the fill methods. This ensures that the actions aren't recreated
	// when fillActionBars is called with FILL_PROXY.
	private IWorkbenchAction exitAction;
	private StartNewProjectAction startNewProjectAction;
	private ImportProjectAction importProjectAction;
	private OpenViewAction openViewAction;

	/**
	 * Constructor only hands the configurer to the base class; actions are created later in
	 * makeActions.
	 */
	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	/**
	 * Runs once per workbench window, so every window gets its own action instances.
	 */
	protected void makeActions(final IWorkbenchWindow window) {
		// Creates the actions and registers them.
		// Registering is needed to ensure that key bindings work.
		// Registering also provides automatic disposal of the actions when
		// the window is closed.
		exitAction = ActionFactory.QUIT.create(window);
		// The quit action from the factory is relabelled so the menu shows the localized text.
		exitAction.setText("Выход");
		register(exitAction);
		
		// Each project action is created with the window so it can open its dialogs over that
		// window's shell.
		startNewProjectAction =  new StartNewProjectAction(window);
		register(startNewProjectAction);
		
		importProjectAction =  new ImportProjectAction(window);
		register(importProjectAction);

	}

	protected void fillMenuBar(IMenuManager menuBar) {
		// The "file" id lets other contributions locate this menu by id.
		MenuManager fileMenu = new MenuManager("Файл", "file");
		MenuManager newMenu = new MenuManager("Новый");
		MenuManager importMenu = new MenuManager("Импортирование");
		newMenu.add(startNewProjectAction);
		importMenu.add(importProjectAction);
		fileMenu.add(newMenu);
		// Separators split the menu into three groups: new, import and exit.
		fileMenu.add(new Separator());
		fileMenu.add(importMenu);
		fileMenu.add(new Separator());
		fileMenu.add(exitAction);
		menuBar.add(fileMenu);
	}
}
