/*
 * Shows the attributes of the scheme element selected in the workbench as a two-column
 * attribute/value tree. It listens to the window's selection service and feeds the chosen element
 * to a TableTreeViewer, whose content and label providers turn it into rows; the action delegates
 * reach the same viewer through getTableTreeViewer. It also listens to the part service so that
 * closing the last editor empties the tree. Both listeners are added in createPartControl and
 * removed in dispose.
 */
package ru.jalvivo.araneus.ui.properties.views;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.jface.bindings.Scheme;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableTreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.part.ViewPart;

import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.ui.neteditor.model.Element;

public class PropertiesView extends ViewPart implements ISelectionListener,
		IPartListener {

	private static Scheme currentDiagram = null;
	private static String currentEditor = "";

	public static final String ID = "ru.jalvivo.araneus.ui.properties.views.PropertiesView";

	private static final int ROW_DESCRIPTION = 2;

	private Table table;

	private TableTreeViewer tableTreeViewer;

	public TableTreeViewer getTableTreeViewer() {
		return tableTreeViewer;
	}

	private final Composite top = null;

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	@Override
	public void createPartControl(Composite parent) {
		parent.setLayout(new FillLayout());
		tableTreeViewer = new TableTreeViewer(parent);
		tableTreeViewer.getTableTree().setLayoutData(
				new GridData(GridData.HORIZONTAL_ALIGN_FILL
						| GridData.GRAB_HORIZONTAL | GridData.FILL_VERTICAL
						| GridData.GRAB_VERTICAL));
		table = tableTreeViewer.getTableTree().getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(false);
		// The content provider reads the Araneus settings in its constructor, so the initial
		// show/hide choices are fixed when the view is built.
		tableTreeViewer.setContentProvider(new ShemeElementContentProvider());
		tableTreeViewer.setLabelProvider(new ShemeElementLabelProvider());
		new TableColumn(table, SWT.LEFT).setText("Attribute");
		new TableColumn(table, SWT.LEFT).setText("Value");

		// Packing here, with no rows yet, sizes the columns to their headers; selectionChanged
		// repacks them after each new input.
		TableColumn[] columns = table.getColumns();
		for (TableColumn column : columns) {
			column.pack();
		}

		getSite().getWorkbenchWindow().getSelectionService()
				.addSelectionListener(this);
		getSite().getWorkbenchWindow().getPartService().addPartListener(this);

	}

	public void partActivated(IWorkbenchPart part) {
	}

	public void partBroughtToTop(IWorkbenchPart part) {
	}

	@SuppressWarnings("null")
	public void partClosed(IWorkbenchPart part) {
		// Clear the view once the last editor has been closed
		try {

			// Any failure while counting editors, such as no active window or page, is swallowed
			// and leaves the input as it is.
			Integer editorsCount = Workbench.getInstance()
					.getActiveWorkbenchWindow().getActivePage()
					.getEditorReferences().length;
			if (editorsCount == 0) {
				tableTreeViewer.setInput(null);
			}

		} catch (Exception e) {
		}

	}

	public void partDeactivated(IWorkbenchPart part) {
	}

	public void partOpened(IWorkbenchPart part) {
	}

	/**
	 * Process a selection change in the workbench.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		// Non-structured selections leave the input untouched, but the columns are still repacked
		// and the tree refreshed below.
		if (selection instanceof IStructuredSelection) {
			Object elem = ((IStructuredSelection) selection)
					.getFirstElement();
			System.out.println("Elem " + elem);
			if (elem instanceof AbstractGraphicalEditPart) {
				AbstractGraphicalEditPart p = (AbstractGraphicalEditPart) elem;
				// An Element shows its scheme element; a Ground or a Link keeps the current input.
				if (p.getModel() instanceof Element) {
					tableTreeViewer.setInput(((Element) p.getModel())
							.getSchemeElement());
				}
			} else if (elem instanceof ISchemeElement) {
				tableTreeViewer.setInput(elem);
			} else {
				// Anything else selected clears the tree, including an empty selection, whose
				// first element is null.
				tableTreeViewer.setInput(null);
			}
		}

		TableColumn[] columns = table.getColumns();
		for (TableColumn column : columns) {
			column.pack();
		}
		// Refresh and expandAll after setInput open every attribute level, including reference
		// attributes whose children the content provider builds on demand.
		tableTreeViewer.refresh();
		tableTreeViewer.expandAll();
	}

	@Override
	public void setFocus() {
	}

	@Override
	public void dispose() {
		getSite().getWorkbenchWindow().getSelectionService()
				.removeSelectionListener(this);
		getSite().getWorkbenchWindow().getPartService().removePartListener(this);
		super.dispose();
	}

}
