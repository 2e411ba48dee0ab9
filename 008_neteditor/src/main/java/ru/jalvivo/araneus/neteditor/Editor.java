package ru.jalvivo.araneus.neteditor;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.FreeformFigure;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.gef.ui.actions.ZoomInAction;
import org.eclipse.gef.ui.actions.ZoomOutAction;
import org.eclipse.gef.ui.palette.FlyoutPaletteComposite.FlyoutPreferences;
import org.eclipse.gef.ui.parts.GraphicalEditorWithFlyoutPalette;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.actions.ActionFactory;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.neteditor.actions.editor.CollapsePlaceAction;
import ru.jalvivo.araneus.neteditor.actions.editor.CopyElementsAction;
import ru.jalvivo.araneus.neteditor.actions.editor.CutElementsAction;
import ru.jalvivo.araneus.neteditor.actions.editor.EditElementAction;
import ru.jalvivo.araneus.neteditor.actions.editor.FinalizeAction;
import ru.jalvivo.araneus.neteditor.actions.editor.PasteElementsAction;
import ru.jalvivo.araneus.neteditor.model.factories.GraphicalPartFactory;
import ru.jalvivo.araneus.ui.neteditor.model.Ground;

/**
 * The network editor: a GEF editor with a flyout palette over the Ground of one open scheme. The
 * editor is never dirty; schemes are saved through the export and database actions.
 */
public class Editor extends GraphicalEditorWithFlyoutPalette {

	public static final String ID = "ru.jalvivo.araneus.neteditor.Editor";

	/**
	 * The graphical viewer, read by the layout actions and the overview view.
	 */
	public GraphicalViewer viewer;

	private IScheme scheme;

	private Ground ground;

	private PaletteRoot palette;

	public Editor() {
		setEditDomain(new DefaultEditDomain(this));
	}

	/**
	 * The part is named after the key of the scheme in the scheme service, which is what the
	 * scheme tree removes when the part closes. The callers open the editor on the scheme they have
	 * just made active, whose ontology the palette and the model read.
	 */
	@Override
	protected void setInput(IEditorInput input) {
		super.setInput(input);
		scheme = ((EditorInput) input).getScheme();
		setPartName(input.getName());
	}

	/**
	 * The focus comes with activation: the scheme of the active editor is the active scheme.
	 */
	@Override
	public void setFocus() {
		Araneus.getInstance().getSchemeService().setActiveScheme(getEditorInput().getName());
		super.setFocus();
	}

	@Override
	protected PaletteRoot getPaletteRoot() {
		if (palette == null)
			palette = EditorPaletteFactory.createPalette();
		return palette;
	}

	@Override
	protected FlyoutPreferences getPalettePreferences() {
		return EditorPaletteFactory.createPalettePreferences();
	}

	@Override
	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		viewer = getGraphicalViewer();
		ScalableFreeformRootEditPart root = new ScalableFreeformRootEditPart();
		viewer.setRootEditPart(root);
		viewer.setEditPartFactory(new GraphicalPartFactory());

		ActionRegistry registry = getActionRegistry();
		IAction zoomIn = new ZoomInAction(root.getZoomManager());
		zoomIn.setText(Messages.Editor_ZOOM_IN);
		registry.registerAction(zoomIn);
		IAction zoomOut = new ZoomOutAction(root.getZoomManager());
		zoomOut.setText(Messages.Editor_ZOOM_OUT);
		registry.registerAction(zoomOut);

		viewer.setContextMenu(new EditorContextMenuProvider(viewer, registry));

		KeyHandler keyHandler = new GraphicalViewerKeyHandler(viewer);
		keyHandler.put(KeyStroke.getPressed(SWT.DEL, 127, 0), registry.getAction(ActionFactory.DELETE.getId()));
		viewer.setKeyHandler(keyHandler);
	}

	@Override
	protected void initializeGraphicalViewer() {
		super.initializeGraphicalViewer();
		ground = new Ground(scheme);
		viewer.setContents(ground);
	}

	/**
	 * Besides the GEF actions (undo, redo, delete, select all), the actions the context menu shows,
	 * each under the id it looks up.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void createActions() {
		super.createActions();
		SelectionAction edit = new EditElementAction(this);
		edit.setText(Messages.Editor_EDIT);
		SelectionAction finalize = new FinalizeAction(this);
		finalize.setText(Messages.Editor_FIN);
		SelectionAction collapse = new CollapsePlaceAction(this);
		collapse.setText(Messages.Editor_COLL);
		SelectionAction[] actions = { edit, finalize, collapse, new CutElementsAction(this),
				new CopyElementsAction(this), new PasteElementsAction(this) };
		for (SelectionAction action : actions) {
			getActionRegistry().registerAction(action);
			getSelectionActions().add(action.getId());
		}
	}

	/**
	 * The ids of the actions that follow the selection; the context menu adds to it.
	 */
	@Override
	@SuppressWarnings("rawtypes")
	protected List getSelectionActions() {
		return super.getSelectionActions();
	}

	public GraphicalViewer getViewer() {
		return viewer;
	}

	public IScheme getModel() {
		return scheme;
	}

	public Ground getGroundScheme() {
		return ground;
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
	}

	/**
	 * Writes the printable layers (the elements and the links) to the file in the given SWT image
	 * format (SWT.IMAGE_PNG, SWT.IMAGE_BMP, SWT.IMAGE_JPEG), cut to the extent of the diagram.
	 */
	public void saveAsImage(String path, int format, IProgressMonitor monitor) {
		ScalableFreeformRootEditPart root = (ScalableFreeformRootEditPart) viewer.getRootEditPart();
		FreeformFigure layers = (FreeformFigure) root.getLayer(LayerConstants.PRINTABLE_LAYERS);
		Rectangle extent = layers.getFreeformExtent();
		Image image = new Image(Display.getDefault(), Math.max(1, extent.width), Math.max(1, extent.height));
		GC gc = new GC(image);
		SWTGraphics graphics = new SWTGraphics(gc);
		graphics.translate(-extent.x, -extent.y);
		layers.paint(graphics);
		graphics.dispose();
		gc.dispose();
		ImageLoader loader = new ImageLoader();
		loader.data = new ImageData[] { image.getImageData() };
		loader.save(path, format);
		image.dispose();
	}
}
