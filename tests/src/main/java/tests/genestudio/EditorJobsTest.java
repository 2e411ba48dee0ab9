package tests.genestudio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tests.genestudio.OpenSchemeTest.choose;
import static tests.harness.Harness.ui;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.Platform;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.tools.CreationTool;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import ru.jalvivo.araneus.core.model.ILinkElement;
import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.neteditor.Editor;
import ru.jalvivo.araneus.neteditor.model.parts.LinkEditPart;
import ru.jalvivo.araneus.ui.neteditor.model.Element;
import ru.jalvivo.genestudio.importer.handlers.Loader;
import tests.cellmod.CellModStartTest;
import tests.harness.Harness;

/**
 * The jobs of the network editor on an opened scheme, through its context menu and the requests
 * its edit parts answer: links, finalizing, copy, cut, paste, delete, undo and redo, zoom, moving,
 * and the jobs that end at the demo version's warning.
 */
public class EditorJobsTest {

	static final String DEMO = "Action is not available";

	Editor editor;

	/** Selects the element with this local id, as a click does, and returns at once. */
	void click(String id) throws Exception {
		select(() -> part(id));
	}

	void select(Callable<EditPart> part) throws Exception {
		Harness.ui(() -> {
			EditPart p = part.call();
			Display.getCurrent().asyncExec(() -> editor.getViewer().select(p));
			return null;
		});
	}

	EditPart part(String id) {
		return OpenSchemeTest.part(editor, id);
	}

	/** Chooses this item (path) of the editor's context menu, as the user does, and lets its action run. */
	void menu(String... path) throws Exception {
		ui(() -> {
			choose(editor.getViewer().getControl().getMenu(), path);
			return null;
		});
		ui(() -> null);
	}

	/** Presses OK in the dialog of this title, which must open. */
	static void ok(String title) throws Exception {
		Shell dialog = Harness.waitFor(title, () -> Harness.shell(title));
		Harness.ui(() -> {
			Harness.press(dialog, "OK");
			return null;
		});
	}

	/** Runs the checks on the UI thread. */
	static void check(Runnable checks) throws Exception {
		Harness.ui(() -> {
			checks.run();
			return null;
		});
	}

	@Test
	void editsAnOpenedScheme() throws Exception {
		FutureTask<Object> app = GeneStudioStartTest.start();
		File arn = new File(Platform.getLocation().toFile(), "binding.arn");
		CellModStartTest.write(arn, OpenSchemeTest.ARN);
		try {
			ui(() -> {
				Display.getCurrent().asyncExec(() -> Loader.load(arn.getPath(), null, null));
				return null;
			});
			editor = OpenSchemeTest.editor("binding.arn");
			IScheme scheme = ui(() -> editor.getModel());
			Element r1 = ui(() -> editor.getGroundScheme().findElementById("r1"));
			Element s1 = ui(() -> editor.getGroundScheme().findElementById("s1"));

			// a link to an element that is not finalized is refused
			click("r1");
			menu("Links", "out");
			click("s1");
			ok("Не возможно создать связь");
			ui(() -> {
				assertEquals(1, scheme.getLinkElements().size());
				assertTrue(r1.getOutputConnections().isEmpty());
				return null;
			});

			// once finalized, the link of the ontology's link type is made; undo takes it out of
			// the scheme, redo puts it back
			click("s1");
			menu("Finalize");
			click("r1");
			menu("Links", "out");
			click("s1");
			ui(() -> {
				assertEquals("true", s1.getAttributeValue("attribute*finalized"));
				assertEquals(2, scheme.getLinkElements().size());
				assertEquals(1, r1.getOutputConnections().size());
				assertEquals("out", r1.getOutputConnections().get(0).getAttributeValue("attribute*property"));
				assertEquals(2, editor.getViewer().getEditPartRegistry().values().stream().filter(p -> p instanceof LinkEditPart).count());
				return null;
			});
			menu("Undo");
			ui(() -> {
				assertEquals(1, scheme.getLinkElements().size());
				assertTrue(r1.getOutputConnections().isEmpty());
				return null;
			});
			menu("Redo");
			check(() -> assertEquals(2, scheme.getLinkElements().size()));

			// a finalized reaction gets a global id of its own; its local id stays
			click("r2");
			menu("Finalize");
			ui(() -> {
				Element r2 = editor.getGroundScheme().findElementById("r2");
				assertEquals("true", r2.getAttributeValue("attribute*finalized"));
				assertEquals("attribute*id", r2.getAttribute("attribute*id").getKey());
				assertEquals(36, r2.getAttributeValue("attribute*id").toString().length());
				assertEquals("r2", r2.getAttribute("attribute*localid").getValue());
				return null;
			});

			// copy and paste add a copy, undo takes it out and redo puts it back; cut takes it
			// away and paste brings it back
			int elements = ui(() -> scheme.getSchemeElements().size());
			int shown = ui(() -> editor.getGroundScheme().getChildren().size());
			click("r2");
			menu("Copy");
			menu("Paste");
			String copy = ui(() -> {
				assertEquals(elements + 1, scheme.getSchemeElements().size());
				assertEquals(shown + 1, editor.getGroundScheme().getChildren().size());
				Element pasted = editor.getGroundScheme().getChildren().stream().filter(e -> e.getId().matches("\\d+")).findFirst().get();
				assertEquals("reaction", pasted.getAttributeValue("attribute*type"));
				return pasted.getId();
			});
			menu("Undo");
			check(() -> {
				assertEquals(elements, scheme.getSchemeElements().size());
				assertEquals(shown, editor.getGroundScheme().getChildren().size());
			});
			menu("Redo");
			check(() -> assertEquals(shown + 1, editor.getGroundScheme().getChildren().size()));
			click(copy);
			menu("Cut");
			check(() -> assertEquals(shown, editor.getGroundScheme().getChildren().size()));
			menu("Paste");
			check(() -> assertEquals(shown + 1, editor.getGroundScheme().getChildren().size()));

			// delete takes an element out with its links, from the diagram and from the scheme
			// that Save As writes; undo puts both back
			Element p1 = ui(() -> editor.getGroundScheme().findElementById("p1"));
			ILinkElement l1 = ui(() -> scheme.getLinkElement("l1"));
			click("p1");
			menu("Delete");
			ui(() -> {
				assertNull(editor.getGroundScheme().findElementById("p1"));
				assertNull(scheme.getSchemeElement("p1"));
				assertTrue(r1.getInputConnections().isEmpty());
				assertNull(scheme.getLinkElement("l1"));
				return null;
			});
			menu("Undo");
			ui(() -> {
				assertEquals(p1, editor.getGroundScheme().findElementById("p1"));
				assertEquals(1, r1.getInputConnections().size());
				assertEquals(l1, scheme.getLinkElement("l1"));
				return null;
			});
			// and a link alone
			select(() -> (EditPart) editor.getViewer().getEditPartRegistry().get(r1.getInputConnections().get(0)));
			menu("Delete");
			check(() -> {
				assertTrue(r1.getInputConnections().isEmpty());
				assertNull(scheme.getLinkElement("l1"));
			});
			menu("Undo");
			check(() -> {
				assertEquals(1, r1.getInputConnections().size());
				assertEquals(l1, scheme.getLinkElement("l1"));
			});

			// zoom in and out
			ZoomManager zoom = ui(() -> ((ScalableFreeformRootEditPart) editor.getViewer().getRootEditPart()).getZoomManager());
			menu("Zoom in");
			check(() -> assertTrue(zoom.getZoom() > 1));
			menu("Zoom out");
			check(() -> assertEquals(1.0, zoom.getZoom()));

			// moving: refused in local mode, done when working with a database; undo moves back
			ChangeBoundsRequest move = new ChangeBoundsRequest(RequestConstants.REQ_MOVE);
			ui(() -> {
				move.setEditParts(part("p1"));
				move.setMoveDelta(new Point(30, 20));
				Command refused = part("p1").getCommand(move);
				assertTrue(refused == null || !refused.canExecute());
				Araneus.getInstance().getSettingsService().setLocalUsing(false);
				editor.getViewer().getEditDomain().getCommandStack().execute(part("p1").getCommand(move));
				assertEquals("70", p1.getAttributeValue("attribute*x").toString());
				assertEquals("80", p1.getAttributeValue("attribute*y").toString());
				return null;
			});
			menu("Undo");
			check(() -> assertEquals("40 60", p1.getAttributeValue("attribute*x") + " " + p1.getAttributeValue("attribute*y")));

			// dragging into a compartment, creating and editing elements end at the demo warning
			ui(() -> {
				ChangeBoundsRequest drag = new ChangeBoundsRequest(RequestConstants.REQ_ORPHAN);
				drag.setEditParts(part("p1"));
				drag.setMoveDelta(new Point(300, 0));
				CompoundCommand command = new CompoundCommand();
				command.add(part("p1").getCommand(drag));
				drag.setType(RequestConstants.REQ_ADD);
				command.add(part("c1").getCommand(drag));
				Display.getCurrent().asyncExec(() -> editor.getViewer().getEditDomain().getCommandStack().execute(command));
				return null;
			});
			ok(DEMO);
			check(() -> assertTrue(editor.getGroundScheme().findElementById("c1").getChildren().isEmpty()));
			menu("Undo");
			int count = ui(() -> {
				assertEquals(p1, editor.getGroundScheme().findElementById("p1"));
				return editor.getGroundScheme().getChildren().size();
			});
			ui(() -> {
				PaletteContainer drawer = (PaletteContainer) editor.getViewer().getEditDomain().getPaletteViewer()
						.getPaletteRoot().getChildren().stream().filter(d -> "Elements".equals(((PaletteContainer) d).getLabel())).findFirst().get();
				CombinedTemplateCreationEntry protein = (CombinedTemplateCreationEntry) drawer.getChildren().stream()
						.filter(e -> "protein".equals(((CombinedTemplateCreationEntry) e).getLabel())).findFirst().get();
				CreateRequest create = new CreateRequest();
				create.setFactory((CreationFactory) protein.getToolProperty(CreationTool.PROPERTY_CREATION_FACTORY));
				create.setLocation(new Point(20, 300));
				Command command = editor.getViewer().getContents().getCommand(create);
				Display.getCurrent().asyncExec(() -> editor.getViewer().getEditDomain().getCommandStack().execute(command));
				return null;
			});
			ok(DEMO);
			click("s1");
			menu("Edit...");
			ok(DEMO);
			check(() -> assertEquals(count, editor.getGroundScheme().getChildren().size()));
		} finally {
			check(() -> Araneus.getInstance().getSettingsService().setLocalUsing(true));
			Harness.closeWorkbench();
		}
		assertEquals(IApplication.EXIT_OK, app.get(60, TimeUnit.SECONDS));
	}
}
