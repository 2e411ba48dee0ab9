/*
 * Opens the auxin example once from the File menu and shares the running application, a temporary
 * export folder and that scheme across all tests. Only the last test has a fixed place in the
 * order, because it saves and reopens the scheme. Each export goes through fileDialog, which posts
 * the menu action with asyncExec, waits for xdotool to report a new active window, and types the
 * path into the file dialog. Results are checked by waiting for the written file to become
 * non-empty and reading it as UTF-8, or by reading the lines of the MGS export message dialog.
 */
package tests.genestudio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.model.ILinkElement;
import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.neteditor.Editor;
import ru.jalvivo.genestudio.importer.handlers.Loader;
import tests.harness.Harness;

/**
 * Save As / Export and the element statistic on the auxin example, as the user runs them: the
 * menu item, then the path typed into the file dialog (with xdotool).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class GeneStudioExportTest {

	/**
	 * Used both for file names and as the scheme name the exports must carry.
	 */
	private static final String NAME = "auxin metabolism";
	private static FutureTask<Object> app;
	/**
	 * Created once in openTheExample; every test writes into it, and the MGS exports create
	 * subfolders here.
	 */
	private static File dir;

	@BeforeAll
	static void openTheExample() throws Exception {
		app = GeneStudioStartTest.start();
		dir = Files.createTempDirectory("export").toFile();
		select("File", "Examples", "Auxin metabolism");
		// select returns before the example has opened, so the wait lasts until an editor is
		// active.
		Harness.waitFor("the example's editor", () -> GeneStudioStartTest.page().getActiveEditor());
	}

	@AfterAll
	static void close() throws Exception {
		// The finally still checks the exit code when closing the workbench throws.
		try {
			Harness.closeWorkbench();
		} finally {
			assertEquals(IApplication.EXIT_OK, app.get(60, TimeUnit.SECONDS));
		}
	}

	@Test
	void exportsPicturesOfTheScheme() throws Exception {
		for (int format : new int[] { SWT.IMAGE_PNG, SWT.IMAGE_BMP, SWT.IMAGE_JPEG }) {
			// The extension picks the format, and the loaded image's type must match it; for
			// example, scheme.bmp must load as IMAGE_BMP.
			File file = new File(dir, "scheme." + (format == SWT.IMAGE_PNG ? "png" : format == SWT.IMAGE_BMP ? "bmp" : "jpg"));
			saveAs(file.getPath());
			waitForFile(file);
			ImageData image = new ImageLoader().load(file.getPath())[0];
			assertEquals(format, image.type, file.getName());
			assertTrue(image.width > 100 && image.height > 100, file.getName());
			Set<Integer> colours = new HashSet<Integer>();
			// Samples every fifth pixel of the middle row; more than two distinct colours counts
			// as a drawn scheme rather than a blank picture.
			for (int x = 0; x < image.width; x += 5)
				colours.add(image.getPixel(x, image.height / 2));
			assertTrue(colours.size() > 2, file.getName() + " shows the scheme");
		}
	}

	@Test
	void exportsThroughEveryExportModule() throws Exception {
		File igor = new File(dir, NAME + ".if");
		saveAs(igor.getPath());
		String text = read(waitForFile(igor));
		// The file begins with the vertex count, 17 for this example, and each vertex line gives
		// id, name, type and, for s1, also c1.
		assertTrue(text.startsWith("*Vertices 17"), text);
		for (String vertex : new String[] { "\"g1\" \"TAA1 gene\" \"gene\"", "\"s1\" \"Trp\" \"substance\" \"c1\"", "*Arcs", "\"r1\" -> \"s2\"" })
			assertTrue(text.contains(vertex), vertex);

		// MGS exports: file in the folder <model>_<format> and its part of the model
		String[][] formats = {
				{ ".MGSPAJEK", "Pajek/auxin_metabolism.net", "*Vertices", "\"L_tryptophan\"  ellipse ic Fuchsia" },
				{ ".MGSMATH", "Mathematica/auxin_metabolism.nb", "NDSolve", "I(substance_L_tryptophan + protein_tryptophan_aminotransferase -> substance_indole_3_pyruvic_acid)" },
				{ ".MGSSBML", "SBML/auxin_metabolism.xml", "<sbml", "name=\"L_tryptophan\"" },
				{ ".MGSSTEP", "STEP/auxin_metabolism/Comp.cmp", "x[7]", "I(L_tryptophan),  T(substance)" },
				{ ".MGSSIBML", "SiBML/auxin_metabolism_degr.mod", "{bb}", "I(L_tryptophan), K(k_degr), T(substance)" } };
		// Each row holds the typed extension, the model path under dir that the module writes, and
		// two strings that file must contain. For .MGSPAJEK the file read is
		// dir/auxin_metabolism_Pajek/auxin_metabolism.net.
		for (String[] format : formats) {
			saveAs(new File(dir, NAME + format[0]).getPath());
			// The message's second line names the folder written to, with a trailing separator.
			assertEquals("Saved to: " + dir.getPath() + File.separator, closeMessages());
			text = read(new File(dir, "auxin_metabolism_" + format[1]));
			assertTrue(text.contains(format[2]) && text.contains(format[3]), format[0] + ": " + text);
		}
		// in a folder whose name holds the scheme's name the model still goes beside the file
		File models = new File(dir, NAME + " models");
		models.mkdirs();
		saveAs(new File(models, NAME + ".MGSPAJEK").getPath());
		assertEquals("Saved to: " + models.getPath() + File.separator, closeMessages());

		// exported again after a change (L-tryptophan deleted), the model is the changed scheme's
		Editor editor = Harness.ui(() -> (Editor) GeneStudioStartTest.page().getActiveEditor());
		// The delete goes through the command stack so that the finally can undo it, and later
		// tests again see the full example.
		CommandStack stack = editor.getViewer().getEditDomain().getCommandStack();
		Harness.ui(() -> {
			stack.execute(OpenSchemeTest.part(editor, "s1").getCommand(new GroupRequest(RequestConstants.REQ_DELETE)));
			return null;
		});
		try {
			saveAs(new File(dir, NAME + ".MGSPAJEK").getPath());
			closeMessages();
			// The same Pajek file is overwritten and must no longer name L_tryptophan.
			text = read(new File(dir, "auxin_metabolism_Pajek/auxin_metabolism.net"));
			assertTrue(text.contains("*Vertices") && !text.contains("L_tryptophan"), text);
		} finally {
			Harness.ui(() -> {
				stack.undo();
				return null;
			});
		}
	}

	@Test
	void reportsAnExportToAFolderThatCannotBeWritten() throws Exception {
		// /proc takes no new files. The .arn save reports this in an "Error saving" dialog that
		// names the path, while the MGS export reports it in its message dialog.
		saveAs("/proc/" + NAME + ".arn");
		Shell error = Harness.waitFor("the error", () -> Harness.shell("Error saving"));
		assertTrue(Harness.ui(() -> labels(error)).contains("/proc/" + NAME + ".arn"));
		Harness.ui(() -> { Harness.press(error, "OK"); return null; });

		saveAs("/proc/" + NAME + ".MGSSBML");
		assertEquals("Could not write to: /proc/", closeMessages());
	}

	@Test
	void countsTheElementsPerTypeAndSavesTheCounts() throws Exception {
		select("Tools", "Statistic", "Element statistic...");
		final Shell dialog = Harness.waitFor("the statistic", () -> Harness.shell("Statistica"));
		Map<String, String> counts = Harness.ui(() -> {
			Map<String, String> rows = new HashMap<String, String>();
			for (TableItem item : Harness.find(dialog, Table.class, null).getItems())
				rows.put(item.getText(0), item.getText(1));
			return rows;
		});
		// containsAll on the entries checks these counts and allows more types in the table; rna
		// and operon must show 0.
		Map<String, String> expected = Map.of("gene", "3", "protein", "3", "substance", "4", "reaction", "6",
				"compartment", "1", "rna", "0", "operon", "0");
		assertTrue(counts.entrySet().containsAll(expected.entrySet()), counts.toString());

		File txt = new File(dir, "statistic.txt");
		// Save... opens a file dialog, and the typed extension decides the format: plain text for
		// .txt, XML for .xml.
		fileDialog(() -> Harness.press(dialog, "Save..."), txt.getPath());
		String text = read(waitForFile(txt));
		assertTrue(text.startsWith("Scheme " + NAME + " date "), text);
		// Rows are right-aligned in fixed widths and end with CRLF.
		assertTrue(text.contains("   reaction |      6 \r\n") && text.contains("       gene |      3 \r\n"), text);

		File xml = new File(dir, "statistic.xml");
		fileDialog(() -> Harness.press(dialog, "Save..."), xml.getPath());
		text = read(waitForFile(xml));
		assertTrue(text.startsWith("<SchemeStatistic SchemeName=\"" + NAME + "\""), text);
		assertTrue(text.contains("<Element Name=\"substance\" Count=\"4\" />"), text);
		Harness.ui(() -> { dialog.close(); return null; });
	}

	/** Last: the scheme opened again becomes the active one. */
	@Test
	@Order(Integer.MAX_VALUE)
	void savesAsArnAndOpensTheSameSchemeAgain() throws Exception {
		// The active scheme is the example from openTheExample, since no earlier test opened
		// another scheme.
		final IScheme scheme = Harness.ui(() -> Araneus.getInstance().getSchemeService().getActiveScheme());
		// Cyrillic text has to come back as it was, whatever the platform charset
		Harness.ui(() -> { scheme.getSchemeElement("g1").getAttribute("name").setValue("ген аминотрансферазы триптофана"); return null; });
		// typed without an extension, the name gets the chosen filter's, .arn coming first
		final File arn = new File(dir, NAME + ".arn");
		// The name is typed without an extension, so the test waits for NAME.arn.
		saveAs(new File(dir, NAME).getPath());
		waitForFile(arn);

		IScheme opened = Harness.ui(() -> {
			// Loader.load opens the saved file, and its scheme is then found under
			// "ANDVisioOntology: " plus the path.
			Loader.load(arn.getPath(), null, "");
			return Araneus.getInstance().getSchemeService().getScheme("ANDVisioOntology: " + arn.getPath());
		});
		assertEquals(NAME, opened.getAttribute("attribute*name"));
		Map<String, String> saved = Harness.ui(() -> content(scheme));
		// Comparing every attribute and link as text shows the save and reload lost nothing, the
		// Cyrillic name included.
		assertEquals(saved, Harness.ui(() -> content(opened)));
		// These keys prove that nested elements and links were collected, so the comparison was
		// not between two empty maps.
		assertTrue(saved.containsKey("c1 s1 attribute*type") && saved.containsKey("link l15"), saved.toString());
	}

	/** Each attribute of each element (nested ones by their parent) and each link, as text. */
	private static Map<String, String> content(IScheme scheme) {
		Map<String, String> all = new TreeMap<String, String>();
		content("", scheme.getSchemeElements().values(), all);
		// Links are keyed by id, with source, target and property as the value, for example the
		// key "link l15".
		for (ILinkElement link : scheme.getLinkElements().values())
			all.put("link " + link.getAttribute("attribute*id").getValue(), link.getAttribute("attribute*source").getValue()
					+ " -> " + link.getAttribute("attribute*target").getValue() + " " + link.getAttribute("attribute*property").getValue());
		return all;
	}

	private static void content(String parent, Collection<ISchemeElement> elements, Map<String, String> all) {
		for (ISchemeElement element : elements) {
			// Keys chain local ids with spaces, so attribute*type of s1 inside c1 becomes "c1 s1
			// attribute*type".
			String id = parent + element.getAttribute("attribute*localid").getValue();
			for (IAttribute attribute : element.getAttributes().values())
				content(id + " ", attribute, all);
			content(id + " ", element.getSchemeElements().values(), all);
		}
	}

	private static void content(String prefix, IAttribute attribute, Map<String, String> all) {
		// An expandable attribute stores an empty value and adds its sub-attributes under its own
		// key, so only leaf values are compared.
		all.put(prefix + attribute.getKey(), attribute.isExpandable() ? "" : String.valueOf(attribute.getValue()));
		if (attribute.isExpandable())
			for (IAttribute sub : attribute.getSubAttributes().values())
				content(prefix + attribute.getKey() + " ", sub, all);
	}

	/** File > Save As / Export..., typing the path into its file dialog. */
	private static void saveAs(String path) throws Exception {
		fileDialog(() -> fire("File", "Save As / Export..."), path);
	}

	/** Runs (on the UI thread) what opens a file dialog, then types the path into it and accepts it. */
	private static void fileDialog(Runnable open, String path) throws Exception {
		// The active window id before the dialog opens; the loop then waits up to 300 times 100 ms
		// for it to change.
		String before = xdotool("getactivewindow");
		Harness.ui(() -> { Display.getCurrent().asyncExec(open); return null; });
		for (int i = 0; i < 300 && xdotool("getactivewindow").equals(before); i++)
			Thread.sleep(100);
		// The pause gives the file dialog time to take keyboard input, and ctrl+a replaces
		// whatever name the dialog proposes.
		Thread.sleep(500);
		xdotool("key", "ctrl+a");
		xdotool("type", path);
		xdotool("key", "Return");
	}

	/** Selects the menu item at this label path of the menu bar, returning before its job ends. */
	private static void select(String... path) throws Exception {
		// asyncExec lets select return before a modal dialog opened by the item can block the test
		// thread.
		Harness.ui(() -> { Display.getCurrent().asyncExec(() -> fire(path)); return null; });
	}

	/** On the UI thread: the menu item at this label path of the menu bar, selected. */
	private static void fire(String... path) {
		Menu menu = GeneStudioStartTest.menu(path[0]);
		MenuItem item = null;
		// Each step finds the item by its label in the current menu and moves into that item's
		// submenu; the last item found is fired.
		for (int i = 1; i < path.length; i++) {
			item = menu.getItem(GeneStudioStartTest.labels(menu).indexOf(path[i]));
			menu = item.getMenu();
		}
		item.notifyListeners(SWT.Selection, new Event());
	}

	/** Closes the MGS export's message dialog and returns its folder line. */
	private static String closeMessages() throws Exception {
		final Shell messages = Harness.waitFor("the export messages", () -> Harness.shell("MGS export"));
		return Harness.ui(() -> {
			// Line index 1 of the joined labels is the folder line, "Saved to: ..." or "Could not
			// write to: ...".
			String folder = labels(messages).split("\n")[1];
			Harness.press(messages, "OK");
			return folder;
		});
	}

	/** The texts of the labels below the composite, one a line. */
	private static String labels(Composite parent) {
		List<String> texts = new ArrayList<String>();
		// A nested composite's labels are joined in place, depth first.
		for (Control c : parent.getChildren())
			if (c instanceof Label)
				texts.add(((Label) c).getText());
			else if (c instanceof Composite)
				texts.add(labels((Composite) c));
		return String.join("\n", texts);
	}

	private static File waitForFile(File file) throws Exception {
		// File.length() returns 0 for a missing file, so both a missing file and an empty one
		// count as not yet written.
		return Harness.waitFor(file.getName(), () -> file.length() > 0 ? file : null);
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static String xdotool(String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList("xdotool"));
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// stderr is merged into this stream and read to its end before waitFor; the output is
		// trimmed, so a window id compares without its newline.
		String out = new String(process.getInputStream().readAllBytes()).trim();
		process.waitFor();
		return out;
	}
}
