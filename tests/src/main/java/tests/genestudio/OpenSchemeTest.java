package tests.genestudio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.eclipse.core.runtime.Platform;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Shape;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.junit.jupiter.api.Test;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.core.ui.dialogs.OntologySelectDialog;
import ru.jalvivo.araneus.core.ui.dialogs.open.OpenLocalSchemeDialog;
import ru.jalvivo.araneus.neteditor.Editor;
import ru.jalvivo.araneus.neteditor.commands.Messages;
import ru.jalvivo.araneus.neteditor.model.parts.ElementEditPart;
import ru.jalvivo.araneus.neteditor.model.parts.LinkEditPart;
import tests.cellmod.CellModStartTest;
import tests.harness.Harness;

/**
 * Opening schemes from the File menu (the commands of 014's plugin.xml) into the network editor:
 * the two examples, a local .arn file through its dialog, the ontology choice when there are
 * several, and the refusal to open one scheme twice.
 */
public class OpenSchemeTest {

	/**
	 * A scheme in the program's serial XML: a reaction with its input protein, a substance, a
	 * compartment, a second reaction and a system object (a species). The substance and the second
	 * reaction are not finalized.
	 */
	public static final String ARN = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<Scheme name=\"binding\" ontology=\"ANDVisioOntology\">\n"
			+ element("r1", "reaction", 200, 100, true, "binding", "")
			+ element("r2", "reaction", 200, 260, false, "release", "")
			+ element("p1", "protein", 40, 60, true, "A", "")
			+ element("s1", "substance", 40, 200, false, "B", "")
			+ element("c1", "compartment", 300, 40, true, "cell", attribute("attribute*width", "200")
					+ attribute("attribute*height", "200") + attribute("shape", "rectangle"))
			+ element("sp1", "species", 0, 0, true, "A. thaliana", attribute("attribute*oversystem", "true"))
			+ "<Link id=\"l1\" source=\"p1\" target=\"r1\" type=\"in\"/>\n</Scheme>\n";

	private static String element(String id, String type, int x, int y, boolean finalized, String name, String more) {
		return "<SchemeElement>" + attribute("attribute*localid", id) + attribute("attribute*type", type)
				+ attribute("attribute*x", "" + x) + attribute("attribute*y", "" + y)
				+ attribute("attribute*finalized", "" + finalized) + attribute("short name", name) + more + "</SchemeElement>\n";
	}

	private static String attribute(String name, String value) {
		return "<Attribute name=\"" + name + "\" value=\"" + value + "\"/>";
	}

	/** Selects the item at the end of this path of menu bar labels, as the user does, and returns at once. */
	public static void select(String... path) throws Exception {
		Harness.ui(() -> {
			choose(GeneStudioStartTest.menu(path[0]), java.util.Arrays.copyOfRange(path, 1, path.length));
			return null;
		});
	}

	/**
	 * Chooses the item at the end of this path of labels (or of their first words, as "Undo" of
	 * "Undo Delete") below the menu; its action runs after return (UI thread).
	 */
	public static void choose(Menu menu, String... path) {
		for (String label : path) {
			menu.notifyListeners(SWT.Show, new Event());
			MenuItem item = null;
			for (MenuItem m : menu.getItems()) {
				String text = m.getText().replace("&", "").split("\t")[0];
				if (text.equals(label) || text.startsWith(label + " "))
					item = m;
			}
			assertNotNull(item, label);
			menu = item.getMenu();
			if (menu == null) {
				if ((item.getStyle() & SWT.CHECK) != 0)
					item.setSelection(!item.getSelection());
				MenuItem selected = item;
				Display.getCurrent().asyncExec(() -> selected.notifyListeners(SWT.Selection, new Event()));
			}
		}
	}

	/** The visible dialog shell of this window class, or null (UI thread). */
	public static Shell dialog(Class<?> window) {
		for (Shell s : Display.getCurrent().getShells())
			if (s.isVisible() && window.isInstance(s.getData()))
				return s;
		return null;
	}

	/** Waits for the active editor to be the network editor of a scheme whose key ends so. */
	public static Editor editor(String keyEnd) throws Exception {
		return Harness.waitFor("the editor of " + keyEnd, () -> {
			IEditorPart e = GeneStudioStartTest.page().getActiveEditor();
			return e instanceof Editor && e.getTitle().endsWith(keyEnd) ? (Editor) e : null;
		});
	}

	/** The edit part of the element with this local id. */
	public static EditPart part(Editor editor, String id) {
		return (EditPart) editor.getViewer().getEditPartRegistry().get(editor.getGroundScheme().findElementById(id));
	}

	/** The element edit parts of the editor, at any depth. */
	public static java.util.List<ElementEditPart> parts(Editor editor) {
		java.util.List<ElementEditPart> parts = new java.util.ArrayList<ElementEditPart>();
		for (Object part : editor.getViewer().getEditPartRegistry().values())
			if (part instanceof ElementEditPart && ((EditPart) part).isActive())
				parts.add((ElementEditPart) part);
		return parts;
	}

	@Test
	void opensExamplesAndLocalSchemesOnceEach() throws Exception {
		FutureTask<Object> app = GeneStudioStartTest.start();
		File ws = Platform.getLocation().toFile();
		String examples = new File(ws, "examples").getPath() + File.separator;
		try {
			// the auxin example, with the figures of its ontology types and its links
			select("File", "Examples", "Auxin metabolism");
			Editor first = editor("auxin metabolism.xml");
			Harness.ui(() -> {
				String key = "ANDVisioOntology: " + examples + "auxin metabolism.xml";
				assertEquals(key, first.getTitle());
				IScheme scheme = Araneus.getInstance().getSchemeService().getActiveScheme();
				assertEquals(key, scheme.getAttribute("attribute*localid"));
				assertEquals(scheme.getAllElements().size(), parts(first).size());
				assertEquals(scheme.getLinkElements().size(), first.getViewer().getEditPartRegistry().values().stream()
						.filter(p -> p instanceof LinkEditPart).count());
				ElementEditPart protein = parts(first).stream().filter(p -> "protein".equals(
						p.getCastedModel().getAttributeValue("attribute*type"))).findFirst().get();
				assertEquals(new RGB(255, 204, 153), shape(protein.getFigure()).getBackgroundColor().getRGB());
				assertEquals(70, protein.getFigure().getSize().width);
				return null;
			});

			// the same scheme again is refused with a message box
			select("File", "Examples", "Auxin metabolism");
			closeMessageBox();
			Harness.ui(() -> {
				assertEquals(1, GeneStudioStartTest.page().getEditorReferences().length);
				// closing the editor frees its scheme, so it opens again
				GeneStudioStartTest.page().closeEditor(first, false);
				assertNull(Araneus.getInstance().getSchemeService().getScheme(first.getTitle()));
				return null;
			});
			select("File", "Examples", "Auxin metabolism");
			Editor auxin = editor("auxin metabolism.xml");

			// a local .arn file through the open dialog: its folder in the disk tree, then its row
			File arn = new File(ws, "schemes/binding.arn");
			arn.getParentFile().mkdirs();
			CellModStartTest.write(arn, ARN);
			select("File", "Open local scheme...");
			Shell open = Harness.waitFor("the open dialog", () -> dialog(OpenLocalSchemeDialog.class));
			Harness.ui(() -> {
				Tree tree = Harness.find(open, Tree.class, null);
				TreeItem item = tree.getItem(0);
				for (String name : arn.getParentFile().getPath().substring(1).split("/")) {
					notify(tree, SWT.Expand, item);
					item = Stream.of(item.getItems()).filter(i -> i.getText().equals(name)).findFirst().get();
				}
				tree.setSelection(item);
				notify(tree, SWT.Selection, item);
				Table table = Harness.find(open, Table.class, null);
				TableItem row = Stream.of(table.getItems()).filter(i -> i.getText().equals("binding.arn")).findFirst().get();
				notify(table, SWT.Selection, row);
				Harness.press(open, "OK");
				return null;
			});
			Editor binding = editor("binding.arn");
			Harness.ui(() -> {
				assertEquals(5, parts(binding).size());
				assertEquals(1, binding.getGroundScheme().findElementById("r1").getInputConnections().size());
				return null;
			});

			// with a second ontology the user chooses one, and the key names it
			Path ontologies = ws.toPath().resolve("ontologies");
			Files.createDirectories(ontologies.resolve("TestOntology"));
			try (Stream<Path> files = Files.list(ontologies.resolve("ANDVisioOntology"))) {
				for (Path f : (Iterable<Path>) files::iterator)
					if (Files.isRegularFile(f))
						Files.copy(f, ontologies.resolve("TestOntology").resolve(f.getFileName()));
			}
			select("File", "Examples", "Cytokinin metabolism and interactions with auxin");
			Shell choose = Harness.waitFor("the ontology choice", () -> dialog(OntologySelectDialog.class));
			Harness.ui(() -> {
				List list = Harness.find(choose, List.class, null);
				list.setSelection(list.indexOf("TestOntology"));
				Harness.press(choose, "OK");
				return null;
			});
			Editor cytokinin = editor("cytokinin metabolism and interactions with auxin.xml");
			Harness.ui(() -> {
				assertTrue(cytokinin.getTitle().startsWith("TestOntology: "), cytokinin.getTitle());
				assertEquals("TestOntology", cytokinin.getModel().getOntology().getName());
				// activating an editor makes its scheme the active one
				GeneStudioStartTest.page().activate(auxin);
				assertEquals(auxin.getTitle(), Araneus.getInstance().getSchemeService().getActiveScheme().getAttribute("attribute*localid"));
				// elements of one ontology are not pasted into a scheme of another
				auxin.getViewer().setSelection(new StructuredSelection(parts(auxin).get(0)));
				choose(auxin.getViewer().getControl().getMenu(), "Copy");
				return null;
			});
			int before = Harness.ui(() -> {
				GeneStudioStartTest.page().activate(cytokinin);
				choose(cytokinin.getViewer().getControl().getMenu(), "Paste");
				return cytokinin.getGroundScheme().getChildren().size();
			});
			Shell refused = Harness.waitFor("the paste refusal", () -> Harness.shell(Messages.EPCommand_PASTE));
			Harness.ui(() -> {
				Harness.press(refused, "OK");
				assertEquals(before, cytokinin.getGroundScheme().getChildren().size());
				return null;
			});
		} finally {
			Harness.closeWorkbench();
		}
		assertEquals(IApplication.EXIT_OK, app.get(60, TimeUnit.SECONDS));
	}

	/** Waits for the native message box (a window of the program without a title) and closes it. */
	public static void closeMessageBox() throws Exception {
		for (int i = 0; i < 300; i++) {
			for (String w : xdotool("search", "--onlyvisible", "--class", "GeneStudio").split("\n"))
				if (!w.isEmpty() && xdotool("getwindowname", w).trim().isEmpty()) {
					xdotool("windowactivate", "--sync", w, "key", "Return");
					return;
				}
			Thread.sleep(100);
		}
		throw new AssertionError("no message box");
	}

	static String xdotool(String... args) throws Exception {
		java.util.List<String> command = new java.util.ArrayList<String>(java.util.List.of("xdotool"));
		command.addAll(java.util.List.of(args));
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		return out;
	}

	static void notify(org.eclipse.swt.widgets.Widget widget, int type, org.eclipse.swt.widgets.Widget item) {
		Event event = new Event();
		event.item = item;
		widget.notifyListeners(type, event);
	}

	/** The first shape below the figure, depth first. */
	static Shape shape(IFigure figure) {
		if (figure instanceof Shape)
			return (Shape) figure;
		for (Object child : figure.getChildren()) {
			Shape s = shape((IFigure) child);
			if (s != null)
				return s;
		}
		return null;
	}
}
