/*
 * Workbench view that shows the active scheme from the Araneus scheme service as a tree, with a
 * label, a text field and a check box above it. createPartControl builds the widgets and registers
 * the view as a part listener and a selection listener, and dispose removes both. Activating an
 * editor reloads the tree, and closing a part removes the scheme named by that part's title. When
 * the synhronizeSelection flag is on, selecting a GEF edit part elsewhere selects that part's
 * scheme element in the tree.
 */
package ru.jalvivo.araneus.ui.tree.views;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IFontDecorator;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.part.ViewPart;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.ontology.IOntologyElement;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.ui.neteditor.model.Element;

public class SchemeTree extends ViewPart implements ISelectionListener , IPartListener
{
	/**
	 * Under the JFace contract, a null result from decorateImage or decorateText means the label
	 * is left as it is, so these methods add no decoration.
	 */
	private class NodesDecorator implements ILabelDecorator,IFontDecorator
	{

		public void addListener(ILabelProviderListener listener)
		{
		}

		public Font decorateFont(Object element)
		{
			if (element instanceof ISchemeElement) 
			{
				
			}
			
			
			return null;
		}

		public Image decorateImage(Image image, Object element)
		{
			return null;
		}

		public String decorateText(String text, Object element)
		{
			return null;
		}

		public void dispose()
		{
		}

		public boolean isLabelProperty(Object element, String property)
		{
			return false;
		}

		public void removeListener(ILabelProviderListener listener)
		{
		}

	}
	
	
	
    public static final String ID = "ru.zenvifen.bionet.genenet.ui.tree.views.ObjectsTree";

	private final String currentEditor = "";

	/**
	 * Created along with the view, so it exists before createPartControl runs.
	 * ShowSystemObjectsDelegate reaches it through getDataProvider to switch system elements on or
	 * off.
	 */
	ViewTreeContentProvider dataProvider = new ViewTreeContentProvider(this);

	/**
	 * Starts true, matching the initial state of SynhronizeSelectionDelegate's flag, so the first
	 * toggle turns syncing off.
	 */
	private Boolean synhronizeSelection = true;
	
	TreeViewer treeViewer;

	Text text;

	Button check;
	Button checkID;

	/**
	 * Uses FormLayout: the label sits at the top left and the text field runs from the label to
	 * the check box at the right edge. The tree fills the rest below the label, with small
	 * margins.
	 */
	public void createPartControl(Composite parent)
	{
		parent.setLayout(new FormLayout());
	
		Label lblName = new Label(parent, SWT.NONE);
		FormData fd_lblName = new FormData();
		fd_lblName.top = new FormAttachment(0, 10);
		fd_lblName.left = new FormAttachment(0, 10);
		lblName.setLayoutData(fd_lblName);
		lblName.setText(Messages.ST_NAME);
	
		text = new Text(parent, SWT.BORDER);
		FormData fd_text = new FormData();
		fd_text.top = new FormAttachment(0,7);
		fd_text.left = new FormAttachment(lblName, 10);
		text.setLayoutData(fd_text);
	
		treeViewer = new TreeViewer(parent, SWT.BORDER);
		Tree tree = treeViewer.getTree();
		FormData fd_tree = new FormData();
		fd_tree.left = new FormAttachment(0, 4);
		fd_tree.right = new FormAttachment(100, -3);
		fd_tree.top = new FormAttachment(lblName, 9);
		fd_tree.bottom = new FormAttachment(100, -2);
		tree.setLayoutData(fd_tree);
	
		check = new Button(parent, SWT.CHECK);
		check.setSelection(true);
		// The text field's right edge is attached here because the check box it refers to exists
		// only from this point on.
		fd_text.right = new FormAttachment(check, -6);
		FormData fd_button = new FormData();
		fd_button.top = new FormAttachment(lblName, 0, SWT.TOP);
		fd_button.right = new FormAttachment(100, -10);
		check.setLayoutData(fd_button);
	
		// Every key release calls filter, which reloads the tree only while the check box is
		// selected.
		text.addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent e)
			{
			}

			public void keyReleased(KeyEvent e)
			{
				filter();
			}
		});
		
		treeViewer.setSorter(new  Sorter());
       
        // Any change of the tree's selection triggers a full refresh that also updates labels
        // (refresh(true)).
        treeViewer.addSelectionChangedListener( new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent e){
				treeViewer.refresh(true);
			}
        });
        
		check.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				filter();
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{

			}
		});

		// Assumes the first selected node is an ISchemeElement and expands it by one level.
		treeViewer.addDoubleClickListener(new IDoubleClickListener(){
			public void doubleClick(DoubleClickEvent event){
				if(event.getSelection() instanceof IStructuredSelection){
					IStructuredSelection selection = (IStructuredSelection)event.getSelection();
					ISchemeElement element = (ISchemeElement)selection.getFirstElement();
					treeViewer.expandToLevel(element, 1);
				}
			}
		});

		// Makes the tree the site's selection provider, so listeners on the workbench selection
		// service receive tree selections.
		getSite().setSelectionProvider(treeViewer);
        treeViewer.setContentProvider(dataProvider);
        ViewTreeLabelProvider labelProvider = new ViewTreeLabelProvider();
        new DecoratingLabelProvider(labelProvider, new NodesDecorator());
        treeViewer.setLabelProvider(new ViewTreeLabelProvider());

        // The input is cleared first, so that if getActiveScheme throws, the view still opens with
        // an empty tree and the exception is only printed.
        treeViewer.setInput(null);
       
        try
        {
			treeViewer.setInput(Araneus.getInstance().getSchemeService().getActiveScheme());
		} catch (Exception e)
		{
		
			e.printStackTrace();
		}
		
		
        // Expands the top three levels of the newly loaded scheme.
        treeViewer.expandToLevel(3);

        // These registrations are paired with the removals in dispose.
        getSite().getWorkbenchWindow().getPartService().addPartListener(this);
		getSite().getWorkbenchWindow().getSelectionService().addSelectionListener(this);
	}

	
	
	public ViewTreeContentProvider getDataProvider() {
		return dataProvider;
	}



	/**
	 * When the check box is clear, this does nothing. When it is selected, the tree is reloaded
	 * from the active scheme and fully expanded.
	 */
	private void filter()
	{
		if (this.check.getSelection())
		{
			treeViewer.setInput(Araneus.getInstance().getSchemeService().getActiveScheme());
			treeViewer.expandAll();
		}
	}

	public Boolean getSynhronizeSelection()
	{
		return synhronizeSelection;
	}

	

	/**
	 * Returns the current tree viewer used by this view.
	 */
	public TreeViewer getTreeViewer()
	{
		return treeViewer;
	}

	
	
	/**
	 * Reacts only to editor parts. It clears the view's menu and updates it, then reloads the tree
	 * from the active scheme and expands every node.
	 */
	public void partActivated(IWorkbenchPart part)
	{
		if (part instanceof IEditorPart)
		{
			
			IMenuManager menu = getViewSite().getActionBars().getMenuManager();
			menu.removeAll();
			IScheme schemeWorkingCopy = Araneus.getInstance().getSchemeService().getActiveScheme();
			if (schemeWorkingCopy != null)
			{
					for (IOntologyElement e : schemeWorkingCopy.getOntology().getOntologyElements().values())
					{
				
					}
			}
			menu.update();
			
			treeViewer.setInput(Araneus.getInstance().getSchemeService().getActiveScheme());
			treeViewer.expandAll();
		}
	}

	public void partBroughtToTop(IWorkbenchPart part)
	{
		;
	}

	/**
	 * Runs for every closed part, views included, and removes the scheme whose key is the part's
	 * title. Any exception from the window, page and editor lookup is swallowed, and the tree is
	 * then left unchanged.
	 */
	public void partClosed(IWorkbenchPart part)
	{
		 Araneus.getInstance().getSchemeService().removeScheme( part.getTitle());

		//если не остаётся редакторов, очищаем дерево
		try{
			Integer editorsCount=Workbench.getInstance().getActiveWorkbenchWindow().getActivePage().getEditorReferences().length;
			if(editorsCount==0){
	            treeViewer.setInput(null);
			}
		}catch(Exception e){}
		
	}

	public void partDeactivated(IWorkbenchPart part)
	{

	}

	public void partOpened(IWorkbenchPart part)
	{

	}

	/**
	 * The input becomes the first value of the scheme's element map, not the scheme itself. Which
	 * element comes first depends on the map's iteration order.
	 */
	public void refreshData(IScheme scheme)
	{
		treeViewer.setInput(scheme.getSchemeElements().values().toArray()[0]);
		treeViewer.expandAll();		
	}

	/**
	 * Handles workbench selection changes. When syncing is off, it returns before touching the
	 * tree. When syncing is on, the full refresh and expansion create the target's tree item
	 * before setSelection reveals it. Only an AbstractGraphicalEditPart whose model is an Element
	 * is mapped to its scheme element. If that cast or lookup fails, the exception is swallowed
	 * and the tree's selection is kept.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection)
	{
		System.out.println(selection);
		
		if (!this.synhronizeSelection)
		{
			return;
		}
		System.out.println("TREE " + treeViewer);
		treeViewer.refresh();
		treeViewer.expandAll();
		
		if (selection instanceof IStructuredSelection)
		{
			Object first = ((IStructuredSelection) selection).getFirstElement();
			if (first instanceof AbstractGraphicalEditPart)
			{
				try
				{

					ru.jalvivo.araneus.ui.neteditor.model.Element selectedElement = (ru.jalvivo.araneus.ui.neteditor.model.Element) ((AbstractGraphicalEditPart) first).getModel();
					StructuredSelection sel = new StructuredSelection(selectedElement.getSchemeElement());
					treeViewer.setSelection(sel, true);
				} catch (Exception e)
				{
				}
			}
		}

	}

	public void setFocus()
	{
	}

	/**
	 * Removes the listeners added in createPartControl before the part is disposed, so that
	 * disposal does not leave the view registered with the part and selection services.
	 */
	public void dispose()
	{
		getSite().getWorkbenchWindow().getPartService().removePartListener(this);
		getSite().getWorkbenchWindow().getSelectionService().removeSelectionListener(this);
		super.dispose();
	}

	public void setSynhronizeSelection(Boolean synhronizeSelection)
	{
		this.synhronizeSelection = synhronizeSelection;
	}

	/**
	 * Orders sibling nodes by the text of their "attribute*type" attribute, ignoring case. Both
	 * nodes must be ISchemeElement and the attribute must be present. For example, "gene" and
	 * "Gene" compare equal, and "Gene" sorts before "protein".
	 */
	class Sorter extends ViewerSorter {
	    public int compare(Viewer viewer, Object e1, Object e2) {
	    	Object typeF=((ISchemeElement)e1).getAttribute("attribute*type");
	    	Object typeS=((ISchemeElement)e2).getAttribute("attribute*type");
	    	
	    	return  typeF.toString().compareToIgnoreCase(typeS.toString() );
	    }
	}
	
	
	
	
}
