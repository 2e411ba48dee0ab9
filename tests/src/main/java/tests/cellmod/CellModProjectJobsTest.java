package tests.cellmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import ru.zenvifen.bionet.cellmod.modules.inverse.logic.InverseProblemDescription;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.objects.SibMLFileUnit;
import ru.zenvifen.bionet.sibml.parsers.SibMLFabric;
import ru.zenvifen.bionet.sibml.parsers.SibMLFileParser;
import tests.harness.Harness;

/**
 * CellMod's project, file and view jobs, run from the menu bar and the project tree's context
 * menu of the started program, on one workspace.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class CellModProjectJobsTest {

	static final String MAP = " '<A(x)>'\n '<B(y)>'\n '<e(++++)>'\n";
	static final String SCRIPT = " '<ACTCOMP#(c1) MAP_ADRES#%(m1.map) MOD_ADRES#%(k1.mod) stroka(+)>'\n '<C(++++)>'\n";
	static File ws, p, ext;
	static FutureTask<Object> app;

	@BeforeAll
	static void start() throws Exception {
		ws = Files.createTempDirectory("ws").toFile();
		ext = Files.createTempDirectory("ext").toFile();
		p = new File(ws, "p");
		p.mkdirs();
		CellModStartTest.write(new File(p, "m1.map"), MAP);
		CellModStartTest.write(new File(p, "k1.mod"), " {bb}  <B(1->1),J(4)>.\n {pp}  <I(a)>.\n {ee}  <E(++++)>.\n");
		CellModStartTest.write(new File(p, "s1.cmp"), SCRIPT);
		new File(ext, "imp").mkdirs();
		CellModStartTest.write(new File(ext, "imp/i.map"), MAP);
		app = CellModStartTest.startOn(ws);
	}

	@AfterAll
	static void stop() throws Exception {
		if (!app.isDone())
			Harness.closeWorkbench();
	}

	/** The main view's tree (UI thread). */
	static Tree tree() {
		IViewPart view = CellModStartTest.page().findView("testRCP.view.Main");
		return Harness.find(view.getSite().getShell(), Tree.class, null);
	}

	/** The tree item at the end of the label path, its parents expanded (UI thread). */
	static TreeItem item(String... path) {
		Tree tree = tree();
		TreeItem[] items = tree.getItems();
		TreeItem found = null;
		for (String label : path) {
			found = null;
			for (TreeItem i : items)
				if (i.getText().equals(label))
					found = i;
			assertNotNull(found, "tree item " + label);
			Event e = new Event();
			e.item = found;
			tree.notifyListeners(SWT.Expand, e);
			items = found.getItems();
		}
		return found;
	}

	/** The model object of the tree item at the end of the label path. */
	static Object element(final String... path) throws Exception {
		return Harness.ui(() -> item(path).getData());
	}

	/** Selects the tree item and picks the entry at the end of menuPath in its context menu. */
	static void context(final String[] treePath, final String... menuPath) throws Exception {
		Harness.ui(() -> {
			tree().setSelection(item(treePath));
			pick(tree().getMenu(), menuPath);
			return null;
		});
	}

	/** Picks the entry at the end of the path in the window's menu bar. */
	static void menuBar(final String... path) throws Exception {
		Harness.ui(() -> {
			pick(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().getMenuBar(), path);
			return null;
		});
	}

	/**
	 * Fills each menu as its opening would and picks the last item. The pick runs after this
	 * returns, so a dialog that its action opens does not block the test (UI thread).
	 */
	static void pick(Menu menu, String... path) {
		MenuItem item = null;
		for (String label : path) {
			menu.notifyListeners(SWT.Show, new Event());
			item = null;
			for (MenuItem i : menu.getItems())
				if (label.equals(i.getText()))
					item = i;
			assertNotNull(item, "menu item " + label);
			menu = item.getMenu();
		}
		final MenuItem chosen = item;
		Display.getCurrent().asyncExec(() -> chosen.notifyListeners(SWT.Selection, new Event()));
	}

	/** Types the text into the one-line wizard with this title and presses Finish. */
	static void wizard(final String title, final String text) throws Exception {
		Harness.waitFor(title, () -> Harness.shell(title));
		Harness.ui(() -> {
			Harness.find(Harness.shell(title), Text.class, null).setText(text);
			Harness.press(Harness.shell(title), "Finish");
			return null;
		});
		settle();
	}

	/** Returns once the UI thread has finished what it was doing (the rest of an action). */
	static void settle() throws Exception {
		Harness.ui(() -> null);
	}

	/**
	 * Answers the message box the program shows (SWT.YES, SWT.NO) and returns its text. GTK runs
	 * an SWT MessageBox as a native dialog, outside SWT's shells: its "response" signal closes it
	 * as a click on that button would.
	 */
	static String answer(final int response) throws Exception {
		String message = Harness.waitFor("a message box", () -> {
			Field modal = Display.class.getDeclaredField("modalDialog");
			modal.setAccessible(true);
			Object box = modal.get(Display.getCurrent());
			if (!(box instanceof MessageBox))
				return null;
			Field handle = MessageBox.class.getDeclaredField("handle");
			handle.setAccessible(true);
			Class.forName("org.eclipse.swt.internal.gtk.OS", true, Display.class.getClassLoader())
					.getMethod("g_signal_emit_by_name", long.class, byte[].class, long.class)
					.invoke(null, handle.getLong(box), "response\0".getBytes(), (long) response);
			return ((MessageBox) box).getMessage();
		});
		settle();
		return message;
	}

	/** Waits for the JFace message dialog with this title, returns its message and presses OK. */
	static String dialog(final String title) throws Exception {
		Harness.waitFor(title, () -> Harness.shell(title));
		String message = Harness.ui(() -> {
			Shell s = Harness.shell(title);
			String text = labels(s);
			Harness.press(s, "OK");
			return text;
		});
		settle();
		return message;
	}

	private static String labels(Composite c) {
		String all = "";
		for (Control child : c.getChildren())
			all += child instanceof Label ? ((Label) child).getText()
					: child instanceof Composite ? labels((Composite) child) : "";
		return all;
	}

	/**
	 * The open view of this id whose secondary id is this name, a path ending in it, or it with a
	 * running number, or null (UI thread).
	 */
	static IViewPart view(String id, String name) {
		for (IViewReference r : CellModStartTest.page().getViewReferences())
			if (r.getId().equals(id) && r.getSecondaryId() != null
					&& r.getSecondaryId().matches("(.*[/\\\\])?" + Pattern.quote(name) + "(_\\d+)?"))
				return r.getView(false);
		return null;
	}

	/** The text widget of an editor or data view. */
	static Text text(IViewPart view) throws Exception {
		Field f = view.getClass().getDeclaredField("text");
		f.setAccessible(true);
		return (Text) f.get(view);
	}

	/** Runs the local toolbar action of the view with this label; it may open a dialog. */
	static void toolbar(final IViewPart view, final String label) throws Exception {
		for (IContributionItem i : view.getViewSite().getActionBars().getToolBarManager().getItems())
			if (i instanceof ActionContributionItem && label.equals(((ActionContributionItem) i).getAction().getText())) {
				final ActionContributionItem a = (ActionContributionItem) i;
				Display.getCurrent().asyncExec(() -> a.getAction().run());
				return;
			}
		throw new AssertionError("no toolbar action " + label);
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	@Order(1)
	void newProjectFromTheMenuBar() throws Exception {
		menuBar("Файл", "Новый", "Проект...");
		wizard("Новый проект", "np");
		assertTrue(new File(ws, "np").isDirectory());
		assertTrue(CellModStartTest.tree(1).contains("np"));
	}

	@Test
	@Order(2)
	void importProjectFromTheMenuBar() throws Exception {
		menuBar("Файл", "Импортирование", "Проект...");
		wizard("Импортирование проекта", new File(ext, "imp").getPath());
		assertEquals("i.map", Harness.ui(() -> item("imp", "map файлы", "i.map").getText()));
	}

	@Test
	@Order(3)
	void newMapModAndScriptInTheirCollections() throws Exception {
		context(new String[] { "p", "map файлы" }, "Новый", "map файл");
		wizard("Новый map файл", "m2");
		context(new String[] { "p", "mod файлы" }, "Новый", "mod файл");
		wizard("Новый mod файл", "k2");
		context(new String[] { "p", "скрипты" }, "Новый", "скрипт");
		wizard("Новый скрипт", "s2");
		assertEquals(" '<e(++++)>'\n", read(new File(p, "m2.map")));
		assertTrue(read(new File(p, "k2.mod")).contains("<E(++++)>"));
		assertEquals(" '<C(++++)>'\n", read(new File(p, "s2.cmp")));
		element("p", "map файлы", "m2.map");
		element("p", "mod файлы", "k2.mod");
		// a new script gets the folders a build works in
		ISibMLScript s2 = (ISibMLScript) element("p", "скрипты", "s2.cmp");
		assertEquals(p, s2.getFileOfProperty("WORKFOLDER"));
		assertEquals(new File(p, "s2"), s2.getFileOfProperty("CONTENTFOLDER"));
	}

	@Test
	@Order(4)
	void importMapModAndScriptWithTheOverwriteQuestion() throws Exception {
		String mod = " {bb}  <B(1->1),J(4)>.\n {pp}  <I(b)>.\n {ee}  <E(++++)>.\n";
		CellModStartTest.write(new File(ext, "a.map"), MAP);
		CellModStartTest.write(new File(ext, "b.mod"), mod);
		CellModStartTest.write(new File(ext, "x.cmp"), SCRIPT);
		context(new String[] { "p", "map файлы" }, "Импортирование", "map файл");
		wizard("Импортирование: map", new File(ext, "a.map").getPath());
		context(new String[] { "p", "mod файлы" }, "Импортирование", "mod файл");
		wizard("Импортирование: mod", new File(ext, "b.mod").getPath());
		context(new String[] { "p", "скрипты" }, "Импортирование", "скрипт");
		wizard("Импортирование: скрипт", new File(ext, "x.cmp").getPath());
		assertEquals(MAP, read(new File(p, "a.map")));
		assertEquals(mod, read(new File(p, "b.mod")));
		assertEquals(SCRIPT, read(new File(p, "x.cmp")));
		ISibMLScript x = (ISibMLScript) element("p", "скрипты", "x.cmp");
		assertEquals(new File(p, "x"), x.getFileOfProperty("CONTENTFOLDER"));
		// the imported script is found again at the next start
		assertTrue(new SibMLFileParser(new SibMLFabric()).parseProject(p).allReadyExistScript("x"));

		String other = " '<Z(z)>'\n '<e(++++)>'\n";
		CellModStartTest.write(new File(ext, "a.map"), other);
		context(new String[] { "p", "map файлы" }, "Импортирование", "map файл");
		wizard("Импортирование: map", new File(ext, "a.map").getPath());
		assertTrue(answer(SWT.NO).contains("a.map"));
		assertEquals(MAP, read(new File(p, "a.map")));
		context(new String[] { "p", "map файлы" }, "Импортирование", "map файл");
		wizard("Импортирование: map", new File(ext, "a.map").getPath());
		answer(SWT.YES);
		assertEquals(other, read(new File(p, "a.map")));
	}

	@Test
	@Order(5)
	void refreshProjectAndScript() throws Exception {
		CellModStartTest.write(new File(p, "late.map"), MAP);
		new File(p, "m2.map").delete();
		context(new String[] { "p" }, "Обновить проект");
		settle();
		assertTrue(CellModStartTest.tree(3).containsAll(List.of("  late.map", "  m1.map")));
		assertFalse(CellModStartTest.tree(3).contains("  m2.map"));

		CellModStartTest.write(new File(p, "s1.cmp"), " '<ACTCOMP#(c2)>'\n" + SCRIPT);
		context(new String[] { "p", "скрипты", "s1.cmp" }, "Обновить скрипт");
		settle();
		assertEquals(2, ((ISibMLScript) element("p", "скрипты", "s1.cmp")).getScriptLines().size());
	}

	@Test
	@Order(6)
	void saveProjectAndLoadItAgainWithItsInverseProblem() throws Exception {
		final ISibMLProject project = (ISibMLProject) element("p");
		final InverseProblemDescription problem = new InverseProblemDescription(project);
		problem.setName("inv1");
		Harness.ui(() -> {
			project.addInverseProblem(problem);
			return null;
		});
		context(new String[] { "p" }, "Записать проект");
		settle();
		assertTrue(new File(p, "ProjDescrFile.obj").isFile());
		// the next start reads the project from ProjDescrFile.obj
		ISibMLProject loaded = new SibMLFileParser(new SibMLFabric()).parseProject(p);
		assertTrue(loaded.allReadyExistInverseProblem("inv1"));
		assertTrue(loaded.allReadyExistScript("s2"));
	}

	@Test
	@Order(7)
	void editFileWithCheckAndSave() throws Exception {
		CellModStartTest.write(new File(p, "bad.map"), " '<A(x)>'\n '<B(y)>'\n '<C(z>'\n '<e(++++)>'\n");
		context(new String[] { "p" }, "Обновить проект");
		context(new String[] { "p", "map файлы", "bad.map" }, "Открыть map файл");
		final IViewPart editor = Harness.waitFor("the editor", () -> view("testRCP.view.Editor", "bad.map"));
		Harness.ui(() -> {
			toolbar(editor, "Проверить");
			return null;
		});
		assertTrue(dialog("Ошибка").contains("Строка 3"));
		// the Check button selects the error line
		assertEquals(" '<C(z>'\n", Harness.ui(() -> text(editor).getSelectionText()));
		Harness.ui(() -> {
			text(editor).setText(MAP);
			toolbar(editor, "Записать");
			return null;
		});
		settle();
		assertEquals(MAP, read(new File(p, "bad.map")));
		// closing an edited file asks whether to write it: No keeps the last saved text, Yes
		// writes the edited one
		close(editor, "No");
		assertEquals(MAP, read(new File(p, "bad.map")));
		context(new String[] { "p", "map файлы", "bad.map" }, "Открыть map файл");
		close(Harness.waitFor("the editor", () -> view("testRCP.view.Editor", "bad.map")), "Yes");
		assertEquals(MAP + "x", read(new File(p, "bad.map")));
	}

	/** Edits the editor's text, closes it and gives this answer to its question. */
	static void close(final IViewPart editor, String answer) throws Exception {
		Harness.ui(() -> {
			text(editor).setText(MAP + "x");
			Display.getCurrent().asyncExec(() -> CellModStartTest.page().hideView(editor));
			return null;
		});
		Shell question = Harness.waitFor("the question", () -> Harness.shell("Закрыть   bad.map *"));
		Harness.ui(() -> {
			Harness.press(question, answer);
			return null;
		});
		settle();
	}

	@Test
	@Order(8)
	void viewReadOnlyFile() throws Exception {
		// as a build leaves the model's files
		Harness.ui(() -> {
			((SibMLFileUnit) item("p", "mod файлы", "k1.mod").getData()).setModify(false);
			return null;
		});
		context(new String[] { "p", "mod файлы", "k1.mod" }, "Открыть mod файл");
		final IViewPart data = Harness.waitFor("the data view", () -> view("testRCP.view.Data", "k1.mod"));
		assertEquals(read(new File(p, "k1.mod")), Harness.ui(() -> text(data).getText()));
		assertFalse(Harness.ui(() -> text(data).getEditable()));
	}

	@Test
	@Order(9)
	void openScript() throws Exception {
		context(new String[] { "p", "скрипты", "s1.cmp" }, "Открыть скрипт");
		final IViewPart editor = Harness.waitFor("the script editor", () -> view("testRCP.view.Editor", "s1.cmp"));
		assertEquals(read(new File(p, "s1.cmp")), Harness.ui(() -> text(editor).getText()));
		assertTrue(Harness.ui(() -> text(editor).getEditable()));
	}

	@Test
	@Order(10)
	void syntaxCheckFromTheTree() throws Exception {
		context(new String[] { "p", "скрипты", "s1.cmp" }, "Проверить скрипт");
		assertTrue(dialog("Сообщение").contains("Разбор закончился без ошибок"));
		CellModStartTest.write(new File(p, "m1.map"), " '<A(x)>'\n '<B(y)'\n '<e(++++)>'\n");
		context(new String[] { "p", "map файлы", "m1.map" }, "Проверить map файл");
		assertTrue(dialog("Ошибка").contains("Строка 2"));
	}

	@Test
	@Order(11)
	void excludeProjectFromTheWorkspace() throws Exception {
		context(new String[] { "np" }, "Исключить из рабочего пространства");
		assertTrue(answer(SWT.YES).contains("np"));
		assertFalse(CellModStartTest.tree(1).contains("np"));
		assertTrue(new File(ws, "np").isDirectory());
	}

	@Test
	@Order(12)
	void deleteProject() throws Exception {
		context(new String[] { "p" }, "Удалить");
		assertTrue(answer(SWT.YES).contains("p?"));
		assertFalse(CellModStartTest.tree(1).contains("p"));
		assertFalse(p.exists());
	}

	@Test
	@Order(13)
	void exitFromTheMenuBar() throws Exception {
		menuBar("Файл", "Выход");
		assertEquals(IPlatformRunnable.EXIT_OK, app.get(60, TimeUnit.SECONDS));
		assertFalse(PlatformUI.isWorkbenchRunning());
	}
}
