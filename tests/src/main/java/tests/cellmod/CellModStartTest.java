/*
 * Starts the application through TestApplication on the main thread and drives its workspace
 * chooser from the UI thread through Harness. startCellMod returns the FutureTask of the running
 * application only once the chooser shell is visible. startOn then types a folder into the chooser
 * and waits until the workbench shows the main view, and tree reads that view's labels by firing
 * expand events. The tests are ordered so that cancelling the chooser runs first; each test waits
 * up to 60 seconds for the application's exit code.
 */
package tests.cellmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import ru.zenvifen.bionet.cellmod.application.TestApplication;
import tests.genestudio.GeneStudioStartTest;
import tests.harness.Harness;

/** CellMod started through its own TestApplication, as plugin.xml joins it. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class CellModStartTest {

	/**
	 * Title of the workspace chooser shell; both the wait in startCellMod and the button presses
	 * look the shell up by this title.
	 */
	static final String CHOOSER = "Запуск рабочего пространства";

	static FutureTask<Object> startCellMod() throws Exception {
		// run(null) blocks until the application ends, so it runs through Harness.onMain, and the
		// returned FutureTask later yields the exit code that the tests compare with EXIT_OK.
		FutureTask<Object> app = Harness.onMain(() -> new TestApplication().run(null));
		// Returning only after the chooser is visible lets callers press its buttons at once.
		Harness.waitFor("the workspace chooser", () -> Harness.shell(CHOOSER));
		return app;
	}

	/** Starts CellMod on the workspace folder and returns the project tree of the main view. */
	public static FutureTask<Object> startOn(File ws) throws Exception {
		FutureTask<Object> app = startCellMod();
		Harness.ui(() -> {
			// The first Text in the chooser takes the workspace path, and Finish then starts the
			// workbench on that folder.
			Harness.find(Harness.shell(CHOOSER), Text.class, null).setText(ws.getPath());
			Harness.press(Harness.shell(CHOOSER), "Finish");
			return null;
		});
		// The workbench window appears some time after Finish, so the checks run in order: running
		// workbench, active window, then main view, each one guarding the call in the next.
		Harness.waitFor("the main view", () -> PlatformUI.isWorkbenchRunning()
				&& PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null
				&& page().findView("testRCP.view.Main") != null);
		return app;
	}

	/**
	 * getActiveWorkbenchWindow returns null off the UI thread, so callers use this inside
	 * Harness.ui or the waits.
	 */
	public static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/** Labels of the main view's tree, expanded to the given level, depth first, indented by level. */
	public static List<String> tree(int level) throws Exception {
		return Harness.ui(() -> {
			IViewPart view = page().findView("testRCP.view.Main");
			Tree tree = Harness.find(view.getSite().getShell(), Tree.class, null);
			List<String> labels = new ArrayList<String>();
			collect(tree, tree.getItems(), "", level, labels);
			return labels;
		});
	}

	/**
	 * Depth first: each item's label is added before its children, and children get one more space
	 * of indent. With level 3 the roots, their children and their grandchildren are listed, as in
	 * the second test, where proj1 has no indent, its collections one space and their files two.
	 */
	private static void collect(Tree tree, TreeItem[] items, String indent, int level, List<String> labels) {
		for (TreeItem item : items) {
			labels.add(indent + item.getText());
			if (level > 1) {
				// the viewer makes the children of an item when the tree reports it expanded
				Event e = new Event();
				e.item = item;
				tree.notifyListeners(SWT.Expand, e);
				collect(tree, item.getItems(), indent + " ", level - 1, labels);
			}
		}
	}

	@Test
	@Order(1)
	void cancellingTheWorkspaceChooserEndsWithoutWorkbench() throws Exception {
		// Cancel must end run with EXIT_OK without ever starting the workbench.
		FutureTask<Object> app = startCellMod();
		Harness.ui(() -> {
			Harness.press(Harness.shell(CHOOSER), "Cancel");
			return null;
		});
		assertEquals(IPlatformRunnable.EXIT_OK, app.get(60, TimeUnit.SECONDS));
		assertFalse(PlatformUI.isWorkbenchRunning());
	}

	@Test
	@Order(2)
	void workspaceTreeShowsTheProjectWithItsCollections() throws Exception {
		File ws = Files.createTempDirectory("ws").toFile();
		File p = new File(ws, "proj1");
		p.mkdirs();
		write(new File(p, "m1.map"), " '<A(x),R(y)>'\n '<e(++++)>'\n");
		write(new File(p, "k1.mod"), " {bb}  <B(1->1),J(4)>.\n {pp}  <I(a)>.\n {ee}  <E(++++)>.\n");
		write(new File(p, "s1.cmp"), " '<ACTCOMP#(c1) MAP_ADRES#%(m1.map) MOD_ADRES#%(k1.mod) stroka(+)>'\n '<C(++++)>'\n");
		FutureTask<Object> app = startOn(ws);
		try {
			// tree(3) lists the project, its four collection nodes and their files; the last
			// collection has no file here, so no row follows it.
			assertEquals(List.of("proj1", " map файлы", "  m1.map", " mod файлы", "  k1.mod",
					" скрипты", "  s1.cmp", " обратные задачи"), tree(3));
			// GeneStudio's bundles share the runtime, but not their menus
			assertEquals(List.of("Новый", "", "Импортирование", "", "Выход"),
					Harness.ui(() -> GeneStudioStartTest.labels(GeneStudioStartTest.menu("Файл"))));
		} finally {
			// Closed in finally so that a failed assertion still ends the application; the exit
			// code is checked only when the assertions pass.
			Harness.closeWorkbench();
		}
		assertEquals(IPlatformRunnable.EXIT_OK, app.get(60, TimeUnit.SECONDS));
	}

	/**
	 * Also used by other test classes to write their input files.
	 */
	public static void write(File f, String text) throws Exception {
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}
}
