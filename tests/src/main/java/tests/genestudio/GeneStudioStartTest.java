package tests.genestudio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.genenet.core.database.GeneNetDataDriver;
import ru.zenvifen.bionet.vtimonov.genestudio.Application;
import ru.zenvifen.bionet.vtimonov.genestudio.Messages;
import tests.harness.Harness;

/** GeneStudio started through its own application, as the product's plugin.xml joins it. */
public class GeneStudioStartTest {

	/**
	 * Starts GeneStudio, choosing "work locally" in the login form when it appears, and waits for
	 * its window; the caller closes the workbench at the end.
	 */
	public static FutureTask<Object> start() throws Exception {
		FutureTask<Object> app = Harness.onMain(() -> new Application().start(null));
		Object form = Harness.waitFor("the login form or the GeneStudio window",
				() -> loginForm() != null ? loginForm() : window());
		if (form instanceof Shell)
			Harness.ui(() -> {
				Harness.find((Shell) form, Button.class,
						ru.zenvifen.bionet.vtimonov.genestudio.splashHandlers.Messages.ISH_LOCAL).setSelection(true);
				Harness.press((Shell) form, ru.zenvifen.bionet.vtimonov.genestudio.splashHandlers.Messages.ISH_OK);
				return null;
			});
		Harness.waitFor("the GeneStudio window", () -> window());
		return app;
	}

	/** Starts GeneStudio, logs in through the login form and waits for its window. */
	public static FutureTask<Object> startWithLogin(String user, String password) throws Exception {
		FutureTask<Object> app = Harness.onMain(() -> new Application().start(null));
		login(user, password);
		waitForLogin(user);
		return app;
	}

	/** Types the login and password into the login form and presses its OK, as the user does. */
	public static void login(String user, String password) throws Exception {
		File settings = Platform.getLocation().append(GeneNetDataDriver.SETTINGS).toFile();
		if (!settings.exists())
			throw new AssertionError("no test database: tests/run-ui-tests.sh starts it and writes " + settings);
		Shell form = Harness.waitFor("the login form", () -> loginForm());
		Harness.ui(() -> {
			List<Text> fields = new ArrayList<Text>();
			for (Control c : Harness.find(form, Text.class, null).getParent().getChildren())
				if (c instanceof Text)
					fields.add((Text) c);
			fields.get(0).setText(user);
			fields.get(1).setText(password);
			// a refused login asks its question inside the handler of OK
			form.getDisplay().asyncExec(
					() -> Harness.press(form, ru.zenvifen.bionet.vtimonov.genestudio.splashHandlers.Messages.ISH_OK));
			return null;
		});
	}

	/** Waits for the window that follows a login, failing at once when the database refuses it. */
	public static void waitForLogin(String user) throws Exception {
		Harness.waitFor("the GeneStudio window after the login", () -> {
			if (Harness.shell(ru.zenvifen.bionet.vtimonov.genestudio.splashHandlers.Messages.ISH_ERROR_TITLE) != null)
				throw new AssertionError("the test database refused the login " + user);
			return window();
		});
	}

	/** The splash shell with the login form (UI thread), or null. */
	public static Shell loginForm() {
		for (Shell s : Display.getCurrent().getShells())
			if (s.isVisible()
					&& Harness.find(s, Button.class, ru.zenvifen.bionet.vtimonov.genestudio.splashHandlers.Messages.ISH_LOCAL) != null)
				return s;
		return null;
	}

	static boolean window() {
		return PlatformUI.isWorkbenchRunning() && PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null
				&& page() != null;
	}

	public static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/** Labels (without mnemonics) of a menu, filled as when the user opens it. */
	public static List<String> labels(Menu menu) {
		menu.notifyListeners(SWT.Show, new org.eclipse.swt.widgets.Event());
		List<String> labels = new ArrayList<String>();
		for (MenuItem item : menu.getItems())
			labels.add(item.getText().replace("&", "").split("\t")[0]);
		return labels;
	}

	/** The menu of the menu bar item with this label (mnemonics ignored). */
	public static Menu menu(String label) {
		for (MenuItem item : page().getWorkbenchWindow().getShell().getMenuBar().getItems())
			if (item.getText().replace("&", "").equals(label.replace("&", "")))
				return item.getMenu();
		return null;
	}

	@Test
	void startsLocallyInTheNetEditorPerspectiveWithItsMenus() throws Exception {
		FutureTask<Object> app = start();
		try {
			Harness.ui(() -> {
				assertEquals("ru.jalvivo.araneus.neteditor.ui.perspectives.NetEditorPerspective",
						page().getPerspective().getId());
				assertNotNull(page().findView("ru.jalvivo.araneus.ui.properties.views.PropertiesView"));
				assertTrue(Araneus.getInstance().getSettingsService().isLocalUsing());
				assertTrue(Arrays.asList(Araneus.getInstance().getOntologyService().getOntologiesName())
						.contains("ANDVisioOntology"));
				for (String m : new String[] { Messages.AABA_MENU_FILE, Messages.AABA_MENU_WINDOW, Messages.AABA_MENU_HELP })
					assertNotNull(menu(m), m);
				// the action sets of the program's own extension point, generated by Araneus
				List<String> file = labels(menu(Messages.AABA_MENU_FILE));
				assertTrue(file.containsAll(List.of("New scheme...", "Open from database...")), file.toString());
				assertTrue(labels(menu(Messages.AABA_MENU_WINDOW)).contains("Show View"));
				return null;
			});
		} finally {
			Harness.closeWorkbench();
		}
		assertEquals(IApplication.EXIT_OK, app.get(60, TimeUnit.SECONDS));
	}
}
