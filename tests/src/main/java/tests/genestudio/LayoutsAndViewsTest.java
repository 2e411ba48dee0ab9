package tests.genestudio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tests.genestudio.OpenSchemeTest.select;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IViewPart;
import org.junit.jupiter.api.Test;

import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.core.ui.Activator;
import ru.jalvivo.araneus.neteditor.Editor;
import ru.jalvivo.araneus.neteditor.model.parts.ElementEditPart;
import ru.jalvivo.araneus.overview.views.OverviewView;
import ru.jalvivo.araneus.ui.neteditor.model.Element;
import ru.jalvivo.araneus.ui.properties.views.PropertiesView;
import ru.jalvivo.araneus.ui.tree.views.SchemeTree;
import ru.jalvivo.genestudio.importer.handlers.Loader;
import tests.cellmod.CellModStartTest;
import tests.harness.Harness;

/**
 * The layouts of the editor's Layout menu, the Scheme menu's link toggle, the Alpha and
 * Antialiasing settings of the Window menu, the views of the active scheme (tree, properties,
 * overview) with their toggles, and the preference page.
 */
public class LayoutsAndViewsTest {

	Editor editor;

	/** The centres of the figures of the top-level elements, by local id; their models hold their places (UI thread). */
	Map<String, Point> positions() {
		Map<String, Point> positions = new HashMap<String, Point>();
		for (Object part : editor.getViewer().getContents().getChildren()) {
			ElementEditPart p = (ElementEditPart) part;
			assertEquals("" + p.getFigure().getBounds().x, p.getCastedModel().getAttributeValue("attribute*x").toString());
			positions.put(p.getCastedModel().getId(), p.getFigure().getBounds().getCenter());
		}
		return positions;
	}

	/** Runs the toggle of a view's tool bar as its button does (UI thread). */
	static void toggle(IViewPart view, String label) {
		for (IContributionItem item : view.getViewSite().getActionBars().getToolBarManager().getItems()) {
			IAction action = item instanceof ActionContributionItem ? ((ActionContributionItem) item).getAction() : null;
			if (action != null && label.equals(action.getText())) {
				action.setChecked(!action.isChecked());
				action.runWithEvent(new Event());
				return;
			}
		}
		throw new AssertionError("no toggle " + label);
	}

	/** The first plain canvas below the composite: the overview's (UI thread). */
	static Canvas canvas(Composite parent) {
		for (Control c : parent.getChildren()) {
			Canvas found = c.getClass() == Canvas.class ? (Canvas) c : c instanceof Composite ? canvas((Composite) c) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** The pixels the overview's canvas paints (UI thread). */
	static byte[] picture() {
		Canvas canvas = canvas(GeneStudioStartTest.page().getWorkbenchWindow().getShell());
		Image image = new Image(canvas.getDisplay(), canvas.getSize().x, canvas.getSize().y);
		GC gc = new GC(image);
		canvas.print(gc);
		gc.dispose();
		byte[] pixels = image.getImageData().data;
		image.dispose();
		return pixels;
	}

	static List<String> rows(PropertiesView view) {
		List<String> rows = new ArrayList<String>();
		for (TableItem item : view.getTableTreeViewer().getTableTree().getTable().getItems())
			rows.add(item.getText(0));
		return rows;
	}

	@Test
	void laysOutAndShowsTheActiveScheme() throws Exception {
		FutureTask<Object> app = GeneStudioStartTest.start();
		try {
			select("File", "Examples", "Auxin metabolism");
			editor = OpenSchemeTest.editor("auxin metabolism.xml");

			// every layout moves the figures and their models; tree and radial follow the links
			// (gene -> expression reaction)
			for (String layout : new String[] { "Grid", "Tree", "Radial", "Optional" }) {
				Map<String, Point> before = Harness.ui(() -> positions());
				// the area of the layout: the bounds of the diagram's layer
				Point centre = Harness.ui(() -> ((GraphicalEditPart) editor.getViewer().getContents()).getFigure().getBounds().getCenter());
				select("Layout", layout);
				if (layout.equals("Optional")) {
					Shell alive = Harness.waitFor("the optional layout's message", () -> OpenSchemeTest.dialog(MessageDialog.class));
					Harness.ui(() -> {
						Harness.press(alive, "OK");
						return null;
					});
				}
				Map<String, Point> after = Harness.waitFor(layout, () -> before.equals(positions()) ? null : positions());
				if (layout.equals("Tree"))
					for (String[] link : new String[][] { { "g1", "r4" }, { "g2", "r5" }, { "g3", "r6" } })
						assertTrue(after.get(link[0]).y < after.get(link[1]).y, layout + " " + after);
				if (layout.equals("Radial"))
					for (String[] link : new String[][] { { "g1", "r4" }, { "g2", "r5" }, { "g3", "r6" } })
						assertTrue(after.get(link[0]).getDistance(centre) < after.get(link[1]).getDistance(centre), layout + " " + after);
			}

			// the Scheme menu hides and shows the links
			Harness.ui(() -> {
				assertTrue(((ScalableFreeformRootEditPart) editor.getViewer().getRootEditPart()).getLayer(LayerConstants.CONNECTION_LAYER).isVisible());
				return null;
			});
			select("Scheme", "Show links");
			Harness.waitFor("hidden links", () -> !((ScalableFreeformRootEditPart) editor.getViewer().getRootEditPart())
					.getLayer(LayerConstants.CONNECTION_LAYER).isVisible());
			select("Scheme", "Show links");
			Harness.waitFor("shown links", () -> ((ScalableFreeformRootEditPart) editor.getViewer().getRootEditPart())
					.getLayer(LayerConstants.CONNECTION_LAYER).isVisible());

			// Alpha and Antialiasing flip their settings; Antialiasing refreshes the open editors
			List<PropertyChangeEvent> refreshed = new ArrayList<PropertyChangeEvent>();
			Harness.ui(() -> {
				editor.getGroundScheme().addPropertyChangeListener(e -> refreshed.add(e));
				return null;
			});
			select("Window", "Alpha");
			Harness.waitFor("alpha off", () -> !Araneus.getInstance().getSettingsService().getAlpha());
			select("Window", "Antialiasing");
			Harness.waitFor("antialiasing off", () -> !Araneus.getInstance().getSettingsService().getAntialiasing());
			Harness.waitFor("the refreshed editor", () -> !refreshed.isEmpty());

			// the scheme tree shows the active scheme: its elements, the system ones on demand, and
			// the editor's selection while synchronized
			File arn = new File(Platform.getLocation().toFile(), "binding.arn");
			CellModStartTest.write(arn, OpenSchemeTest.ARN);
			Harness.ui(() -> Loader.load(arn.getPath(), null, null));
			editor = OpenSchemeTest.editor("binding.arn");
			Harness.ui(() -> {
				SchemeTree tree = (SchemeTree) GeneStudioStartTest.page().findView(SchemeTree.ID);
				assertEquals(editor.getModel(), tree.getTreeViewer().getInput());
				assertEquals(5, tree.getTreeViewer().getTree().getItemCount());
				toggle(tree, "System objects");
				assertEquals(6, tree.getTreeViewer().getTree().getItemCount());
				editor.getViewer().select(OpenSchemeTest.part(editor, "p1"));
				assertEquals(editor.getModel().getSchemeElement("p1"), ((IStructuredSelection) tree.getTreeViewer().getSelection()).getFirstElement());
				toggle(tree, "Synchronize");
				editor.getViewer().select(OpenSchemeTest.part(editor, "s1"));
				assertEquals(editor.getModel().getSchemeElement("p1"), ((IStructuredSelection) tree.getTreeViewer().getSelection()).getFirstElement());

				// the properties of the selected element, without the system attributes or the
				// references on demand
				PropertiesView properties = (PropertiesView) GeneStudioStartTest.page().findView(PropertiesView.ID);
				Element s1 = editor.getGroundScheme().findElementById("s1");
				assertEquals(s1.getSchemeElement(), properties.getTableTreeViewer().getInput());
				assertTrue(rows(properties).contains("attribute*localid"), rows(properties).toString());
				toggle(properties, "System");
				assertFalse(rows(properties).contains("attribute*localid"), rows(properties).toString());
				assertTrue(rows(properties).contains("short name"), rows(properties).toString());
				return null;
			});
			// the reference attributes of the auxin example's elements (the species)
			Harness.ui(() -> {
				GeneStudioStartTest.page().activate(GeneStudioStartTest.page().getEditorReferences()[0].getEditor(false));
				Editor auxin = (Editor) GeneStudioStartTest.page().getActiveEditor();
				auxin.getViewer().select(OpenSchemeTest.part(auxin, "g1"));
				PropertiesView properties = (PropertiesView) GeneStudioStartTest.page().findView(PropertiesView.ID);
				assertTrue(rows(properties).contains("species"), rows(properties).toString());
				toggle(properties, "References");
				assertFalse(rows(properties).contains("species"), rows(properties).toString());
				return null;
			});

			// the overview shows the active editor's diagram: the thumbnail and the frame of the
			// editor's viewport paint without error, and the editor brought to the front is shown
			List<IStatus> errors = new ArrayList<IStatus>();
			ILogListener log = (status, plugin) -> errors.add(status);
			Platform.addLogListener(log);
			Harness.ui(() -> GeneStudioStartTest.page().showView(OverviewView.ID));
			Harness.waitFor("the overview", () -> canvas(GeneStudioStartTest.page().getWorkbenchWindow().getShell()).getSize().x > 0);
			// (a diagram as large as binding.arn's, with the compartment elsewhere)
			File moved = new File(Platform.getLocation().toFile(), "moved.arn");
			CellModStartTest.write(moved, OpenSchemeTest.ARN.replace("\"300\"", "\"20\""));
			Harness.ui(() -> Loader.load(moved.getPath(), null, null));
			OpenSchemeTest.editor("moved.arn");
			Thread.sleep(1000);
			byte[] shown = Harness.ui(() -> picture());
			Harness.ui(() -> {
				GeneStudioStartTest.page().activate(editor);
				return null;
			});
			Thread.sleep(1000);
			assertFalse(Arrays.equals(shown, Harness.ui(() -> picture())));
			// a selection in the scheme tree reaches the editor's actions without error
			Harness.ui(() -> {
				SchemeTree tree = (SchemeTree) GeneStudioStartTest.page().findView(SchemeTree.ID);
				GeneStudioStartTest.page().activate(tree);
				tree.getTreeViewer().setSelection(new StructuredSelection(editor.getModel().getSchemeElement("s1")));
				return null;
			});
			Harness.ui(() -> null);
			Platform.removeLogListener(log);
			assertTrue(errors.isEmpty(), errors.toString());

			// the preference page stores its values
			select("Window", "Preferences");
			Shell preferences = Harness.waitFor("the preferences", () -> Harness.shell("Preferences"));
			Harness.ui(() -> {
				Button check = Harness.find(preferences, Button.class, "An example of a boolean preference");
				check.setSelection(true);
				check.notifyListeners(SWT.Selection, new Event());
				Harness.press(preferences, "Apply and Close");
				assertTrue(Activator.getDefault().getPreferenceStore().getBoolean("booleanPreference"));
				return null;
			});
		} finally {
			Harness.closeWorkbench();
		}
		assertEquals(IApplication.EXIT_OK, app.get(60, TimeUnit.SECONDS));
	}
}
