/*
 * Logs in once for the whole class, shares the running application in the static app, and after
 * all tests closes the workbench and checks the exit code. Before each test every editor is
 * closed, so the active editor is the one that test opens. The tests drive the database dialogs
 * through the menu bar and pick rows of the dialog tables. They read results back through the
 * Araneus services or through the SQL helper of GeneStudioLoginTest. Helpers whose job can open a
 * modal shell (menu, clickLater, openElementDialog) post it with asyncExec and return, and the
 * test then waits for that shell with Harness.waitFor. Helpers marked UI thread must run inside
 * Harness.ui.
 */
package tests.genestudio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.UpdateAction;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IEditorPart;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.core.ui.dialogs.create.CreateSchemeDialog;
import ru.jalvivo.araneus.core.ui.dialogs.dbcreate.CreateDBElementDialog;
import ru.jalvivo.araneus.core.ui.dialogs.dbopen.OpenDBSchemeDialog;
import ru.jalvivo.araneus.neteditor.EditorInput;
import ru.jalvivo.araneus.neteditor.actions.editor.FinalizeAction;
import ru.jalvivo.araneus.neteditor.model.parts.ElementEditPart;
import ru.jalvivo.araneus.ui.neteditor.model.Element;
import tests.harness.Harness;

/**
 * The database jobs of GeneStudio, logged in to the test database that tests/run-ui-tests.sh
 * starts with the two examples: auxin metabolism (editable by the login) and cytokinin (read-only).
 */
public class GeneStudioDatabaseTest {

	/**
	 * Scheme names as they appear in the open dialog's rows and, after the "ANDVisioOntology: "
	 * prefix, in the editor titles.
	 */
	static final String AUXIN = "auxin metabolism";
	static final String CYTOKININ = "cytokinin metabolism and interactions with auxin";
	/**
	 * Text that demoWarning requires inside every warning it closes, whatever the warning's title.
	 */
	static final String DEMO = "This action is not available in demo version";

	/**
	 * Future of the application started in logIn; close reads the exit code from it.
	 */
	static FutureTask<Object> app;

	@BeforeAll
	static void logIn() throws Exception {
		app = GeneStudioStartTest.startWithLogin(GeneStudioLoginTest.USER, GeneStudioLoginTest.PASSWORD);
	}

	@AfterAll
	static void close() throws Exception {
		// Closing the workbench makes the application's run return, so app.get can yield EXIT_OK
		// within 60 seconds.
		Harness.closeWorkbench();
		assertEquals(IApplication.EXIT_OK, app.get(60, TimeUnit.SECONDS));
	}

	@BeforeEach
	void closeEditors() throws Exception {
		// closeAllEditors(false) closes without asking to save, so no save prompt blocks the UI
		// thread, and editorScheme only sees editors the current test opened.
		Harness.ui(() -> GeneStudioStartTest.page().closeAllEditors(false));
	}

	@Test
	void opensASchemeFromTheDatabaseThroughItsFilterAndReadOnlyToggle() throws Exception {
		Shell dialog = openDialog();
		Harness.ui(() -> {
			// The full row list is the failure message, so a missing example shows what the dialog
			// did hold.
			assertTrue(rows(dialog).containsAll(List.of(AUXIN, CYTOKININ)), rows(dialog).toString());
			// The filter matches regardless of case here: CYTO keeps only the cytokinin scheme.
			Harness.find(dialog, Text.class, null).setText("CYTO");
			assertEquals(List.of(CYTOKININ), rows(dialog));
			// This tool item is a check item, so click flips its selection before notifying. The
			// first click leaves no rows for the read-only scheme, and the second click brings it
			// back.
			click(dialog, ru.jalvivo.araneus.core.ui.dialogs.dbopen.Messages.ShowNotEdit_1);
			assertEquals(List.of(), rows(dialog));
			click(dialog, ru.jalvivo.araneus.core.ui.dialogs.dbopen.Messages.ShowNotEdit_1);
			assertEquals(List.of(CYTOKININ), rows(dialog));
			return null;
		});
		// choose presses OK and returns only when the opened scheme's editor is active.
		IScheme scheme = choose(dialog, CYTOKININ);
		Harness.ui(() -> {
			assertEquals("iPRMP synthesis", scheme.findElement("r1").getAttribute("name").getValue());
			assertEquals("IPT", scheme.findElement("p1").getAttribute("short name").getValue());
			return null;
		});
	}

	@Test
	void copiesTheOpenSchemeInTheDatabase() throws Exception {
		// Copy in database asks for a name in a CreateSchemeDialog, and the copy then opens in the
		// active editor under that name.
		IScheme auxin = choose(openDialog(), AUXIN);
		menu("Scheme", "Copy in database...");
		Shell dialog = Harness.waitFor("the new scheme dialog", () -> dialog(CreateSchemeDialog.class));
		Harness.ui(() -> {
			Harness.find(dialog, Text.class, null).setText("copy of auxin");
			Harness.press(dialog, IDialogConstants.OK_LABEL);
			return null;
		});
		IScheme copy = Harness.waitFor("the copy's editor", () -> editorScheme("ANDVisioOntology: copy of auxin"));
		Harness.ui(() -> {
			// The same element count and the same name on r1 show that the elements were copied,
			// not only the scheme itself.
			assertEquals(auxin.getAllElements().size(), copy.getAllElements().size());
			assertEquals("Trp to IPA", copy.findElement("r1").getAttribute("name").getValue());
			// The copy must also be among the database's schemes, with the same global id and
			// marked editable. The loop returns at the first match and fails if there is none.
			for (IScheme s : Araneus.getInstance().getDataBaseService().getSchemeNames())
				if (s.getAttribute("attribute*name").equals("copy of auxin")) {
					assertEquals(copy.getAttribute("attribute*globalid"), s.getAttribute("attribute*globalid"));
					assertEquals("true", s.getAttribute("edit"));
					return null;
				}
			throw new AssertionError("the copy is not in the database");
		});
	}

	@Test
	void findsAndPicksAnElementInTheDatabaseDialog() throws Exception {
		ISchemeElement protein = Harness.ui(() -> {
			// A bare element carrying only its type, as the element dialogs pass it in; the dialog
			// searches database objects of that type.
			ISchemeElement e = Araneus.getInstance().getSchemeService().createSchemeElement();
			e.addAttribute("attribute*type", Araneus.getInstance().getSchemeService().createAttribute("attribute*type", "protein"));
			return e;
		});
		// -1 means the dialog has not closed yet; openElementDialog stores open()'s return code
		// here.
		AtomicInteger code = new AtomicInteger(-1);
		Shell dialog = openElementDialog(protein, code);
		Harness.ui(() -> {
			CreateDBElementDialog d = (CreateDBElementDialog) dialog.getData();
			// The dialog's name field and search button are used directly; the single match TAA1
			// is then selected and OK pressed.
			d.textName.setText("taa");
			d.search.notifyListeners(SWT.Selection, new Event());
			assertEquals(List.of("TAA1"), rows(dialog));
			Table table = Harness.find(dialog, Table.class, null);
			table.setSelection(0);
			// setSelection raises no event, so the Selection event is sent by hand for the dialog
			// to take up the chosen row.
			table.notifyListeners(SWT.Selection, new Event());
			Harness.press(dialog, IDialogConstants.OK_LABEL);
			return null;
		});
		// A code of at least 0 means the posted open() has returned, and 0 is the JFace OK return
		// code.
		Harness.waitFor("the dialog's end", () -> code.get() >= 0);
		assertEquals(0, code.get());
		Harness.ui(() -> {
			// Picking the database object copies its global id and name onto the element passed
			// in.
			assertEquals("PROTEIN-p1", protein.getAttribute("attribute*id").getValue());
			assertEquals("tryptophan aminotransferase", protein.getAttribute("name").getValue());
			return null;
		});
	}

	@Test
	void finalizingAReactionSavesItInTheDatabase() throws Exception {
		choose(openDialog(), AUXIN);
		String id = Harness.ui(() -> {
			IEditorPart editor = GeneStudioStartTest.page().getActiveEditor();
			GraphicalViewer viewer = editor.getAdapter(GraphicalViewer.class);
			ElementEditPart part = null;
			for (Object p : viewer.getEditPartRegistry().values())
				if (p instanceof ElementEditPart
						&& "Trp to IPA".equals(((ElementEditPart) p).getCastedModel().getAttributeValue("name")))
					part = (ElementEditPart) p;
			Element reaction = part.getCastedModel();
			// a reaction as it is drawn, before it is finalized
			reaction.setAttributeValue("attribute*finalized", "false");
			viewer.select(part);
			// FinalizeAction computes its enabled state in update() from the current selection, so
			// update runs after select and before the assertion.
			IAction finalize = editor.getAdapter(ActionRegistry.class).getAction(FinalizeAction.ID);
			((UpdateAction) finalize).update();
			assertTrue(finalize.isEnabled());
			finalize.run();
			// The id is read after run, when the reaction holds the id under which the database
			// keeps it.
			return reaction.getAttributeValue("attribute*id").toString();
		});
		Harness.ui(() -> {
			// Finding the reaction by type and that id, with its name intact, shows that
			// finalizing stored it.
			ISchemeElement saved = Araneus.getInstance().getDataBaseService().getElement("reaction", id);
			assertEquals("Trp to IPA", saved.getAttribute("name").getValue());
			return null;
		});
		// its substrate, enzyme and product, by type code and global id
		assertEquals(Set.of("7 SUBSTANCE-s1", "3 PROTEIN-p1", "7 SUBSTANCE-s2"), Set.copyOf(GeneStudioLoginTest.sql(
				"SELECT type_code || ' ' || globalid FROM reaction_participant WHERE reaction = ?", id)));
	}

	@Test
	void savingRemovingAndCreatingADatabaseObjectEndAtTheDemoWarning() throws Exception {
		// Each scheme's global id joined with its diagram, sorted; comparing it at the end shows
		// none of the three jobs changed a stored scheme.
		List<String> before = GeneStudioLoginTest.sql("SELECT globalid || diagram FROM scheme ORDER BY 1");
		choose(openDialog(), AUXIN);
		// menu posts the selection and returns, so the modal warning can be waited for and closed.
		menu("Scheme", "Save to database");
		demoWarning("Action is not available");
		Shell dialog = openDialog();
		Harness.ui(() -> {
			Table table = Harness.find(dialog, Table.class, null);
			// The auxin row is selected and the event sent, so the remove action has a scheme to
			// act on.
			table.setSelection(rows(dialog).indexOf(AUXIN));
			table.notifyListeners(SWT.Selection, new Event());
			return null;
		});
		// clickLater rather than click, because the remove action opens a modal warning that would
		// block inside Harness.ui.
		clickLater(dialog, ru.jalvivo.araneus.core.ui.dialogs.dbopen.Messages.RemoveAction_3);
		demoWarning(ru.jalvivo.araneus.core.ui.dialogs.dbopen.Messages.RemoveAction_4);
		// The database dialog is still open behind the closed warning and is cancelled here.
		cancel(dialog);
		ISchemeElement gene = Harness.ui(() -> {
			ISchemeElement e = Araneus.getInstance().getSchemeService().createSchemeElement();
			e.addAttribute("attribute*type", Araneus.getInstance().getSchemeService().createAttribute("attribute*type", "gene"));
			return e;
		});
		// This test does not check the dialog's return code, so a fresh counter is passed.
		Shell elements = openElementDialog(gene, new AtomicInteger());
		clickLater(elements, ru.jalvivo.araneus.core.ui.dialogs.dbcreate.Messages.CreateDBObjectAction_CREATE);
		demoWarning(ru.jalvivo.araneus.core.ui.dialogs.dbcreate.Messages.CreateDBObjectAction_NOTPOSSIBLE);
		cancel(elements);
		assertEquals(before, GeneStudioLoginTest.sql("SELECT globalid || diagram FROM scheme ORDER BY 1"));
	}

	@Test
	void anUnknownSchemeIdGivesNoScheme() throws Exception {
		Harness.ui(() -> {
			// An unknown global id yields null rather than an exception.
			assertNull(Araneus.getInstance().getDataBaseService().getScheme("NO-SUCH-SCHEME"));
			return null;
		});
	}

	/** Opens File > Open from database... and returns the dialog's shell. */
	static Shell openDialog() throws Exception {
		// The menu title comes from the application's Messages, so it matches the label the menu
		// bar shows.
		menu(ru.zenvifen.bionet.vtimonov.genestudio.Messages.AABA_MENU_FILE, "Open from database...");
		return Harness.waitFor("the database dialog", () -> dialog(OpenDBSchemeDialog.class));
	}

	/** Selects the scheme in the database dialog, presses OK and returns the scheme of its editor. */
	static IScheme choose(Shell dialog, String name) throws Exception {
		Harness.ui(() -> {
			Table table = Harness.find(dialog, Table.class, null);
			table.setSelection(rows(dialog).indexOf(name));
			table.notifyListeners(SWT.Selection, new Event());
			Harness.press(dialog, IDialogConstants.OK_LABEL);
			return null;
		});
		// The editor title is "ANDVisioOntology: " followed by the scheme name; once that editor
		// is active, its EditorInput gives the scheme.
		return Harness.waitFor("the editor of " + name, () -> editorScheme("ANDVisioOntology: " + name));
	}

	/** Opens the database element dialog on the element, as the element dialogs do. */
	static Shell openElementDialog(ISchemeElement element, AtomicInteger code) throws Exception {
		Harness.ui(() -> {
			// open() blocks until the dialog closes, so it is posted with asyncExec after
			// setElement and create, and its return code goes into code for the test to wait on.
			CreateDBElementDialog d = new CreateDBElementDialog(GeneStudioStartTest.page().getWorkbenchWindow().getShell());
			d.setElement(element);
			d.create();
			Display.getCurrent().asyncExec(() -> code.set(d.open()));
			return null;
		});
		return Harness.waitFor("the database element dialog", () -> dialog(CreateDBElementDialog.class));
	}

	/** Chooses the item of the menu bar's menu, as the user does (the job runs after this returns). */
	static void menu(String menu, String item) throws Exception {
		Harness.ui(() -> {
			Menu m = GeneStudioStartTest.menu(menu);
			List<String> labels = GeneStudioStartTest.labels(m);
			MenuItem chosen = m.getItem(labels.indexOf(item));
			// The Selection event is posted with asyncExec so that a modal dialog opened by the
			// job does not block this Harness.ui call.
			Display.getCurrent().asyncExec(() -> chosen.notifyListeners(SWT.Selection, new Event()));
			return null;
		});
	}

	/** Waits for the demo version's warning with this title and closes it. */
	static void demoWarning(String title) throws Exception {
		// Waits for a shell with this title, then requires the demo text in it before pressing OK.
		Shell warning = Harness.waitFor("the warning " + title, () -> Harness.shell(title));
		Harness.ui(() -> {
			assertTrue(GeneStudioLoginTest.shows(warning, DEMO));
			Harness.press(warning, IDialogConstants.OK_LABEL);
			return null;
		});
	}

	static void cancel(Shell dialog) throws Exception {
		Harness.ui(() -> {
			Harness.press(dialog, IDialogConstants.CANCEL_LABEL);
			return null;
		});
	}

	/** The visible shell of a dialog of this class (UI thread), or null. */
	static Shell dialog(Class<?> type) {
		// JFace windows set their shell's data to the window object, so type.isInstance on the
		// data finds the shell of a dialog class; hidden shells are skipped.
		for (Shell s : Display.getCurrent().getShells())
			if (s.isVisible() && type.isInstance(s.getData()))
				return s;
		return null;
	}

	/** The scheme of the active editor when it has this title (UI thread), or null. */
	static IScheme editorScheme(String title) {
		// With no open editor getActiveEditor gives null, so the method returns null and
		// Harness.waitFor keeps polling.
		IEditorPart editor = GeneStudioStartTest.page().getActiveEditor();
		return editor != null && title.equals(editor.getTitle()) ? ((EditorInput) editor.getEditorInput()).getScheme() : null;
	}

	/** The rows of the dialog's table (UI thread). */
	static List<String> rows(Shell dialog) {
		List<String> rows = new ArrayList<String>();
		for (TableItem item : Harness.find(dialog, Table.class, null).getItems())
			rows.add(item.getText());
		return rows;
	}

	/** Clicks the tool item with this text, as the user does (UI thread). */
	static void click(Composite parent, String text) {
		ToolItem item = toolItem(parent, text);
		// A real click toggles a CHECK item's selection before listeners run, so the toggle is
		// done by hand before the event is sent.
		if ((item.getStyle() & SWT.CHECK) != 0)
			item.setSelection(!item.getSelection());
		item.notifyListeners(SWT.Selection, new Event());
	}

	/** Clicks the tool item after this call returns, for an action that opens a dialog. */
	static void clickLater(Composite parent, String text) throws Exception {
		Harness.ui(() -> {
			Display.getCurrent().asyncExec(() -> click(parent, text));
			return null;
		});
	}

	/**
	 * Searches toolbars depth first through nested composites, returning null when no item carries
	 * the text.
	 */
	static ToolItem toolItem(Composite parent, String text) {
		for (Control c : parent.getChildren()) {
			if (c instanceof ToolBar)
				for (ToolItem item : ((ToolBar) c).getItems())
					if (text.equals(item.getText()))
						return item;
			// A subtree holding the item is searched twice: once to test for it and once to return
			// it.
			if (c instanceof Composite && toolItem((Composite) c, text) != null)
				return toolItem((Composite) c, text);
		}
		return null;
	}
}
