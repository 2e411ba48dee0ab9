/*
 * A form dialog that lists the schemes known to the database service and lets the user pick one.
 * The list is loaded once when the content is built. Typing in the filter field re-runs fillTable
 * on that list, and the toolbar toggle controls whether read-only schemes appear. Selecting a row
 * stores its id and name here and passes them to the toolbar's remove action, and a double-click
 * accepts the dialog. The toolbar must exist before the first fillTable, because row filtering
 * reads the toggle and the selection listener uses the remove action.
 */
package ru.jalvivo.araneus.core.ui.dialogs.dbopen;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.forms.FormDialog;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.core.ui.Activator;

public class OpenDBSchemeDialog extends FormDialog {
	
	/**
	 * Orders schemes by their "attribute*name" value ignoring case, so "road" sorts before
	 * "Station".
	 */
	class Sort implements Comparator<IScheme>
	{
		@Override
		public int compare(IScheme first, IScheme second) 
		{
			String fname = first.getAttribute("attribute*name");
			String sname = second.getAttribute("attribute*name");						
			return fname.compareToIgnoreCase(sname);
		}
	}
	
	/**
	 * Current filter text, copied from the text field on every change; a row is kept only if its
	 * name contains this text, ignoring case.
	 */
	String filterValue ="";
    Table table;
	private ShowNotEdit showNotEditAction;
	private List<IScheme> schemes;
	/**
	 * Row icon, created on first use and shared by every row; it is released when the table is
	 * disposed.
	 */
	private Image schemeImage;

	public 	OpenDBSchemeDialog(Shell shell) {
		super(shell);
	}
	
	
	@Override
	protected void createFormContent(final IManagedForm mform) 
	{
		try
		{
			FormToolkit toolkit = mform.getToolkit();
			ScrolledForm form = mform.getForm();
			form.setAlwaysShowScrollBars(false);
			form.setText(Messages.OpenDBSchemeDialog_1);
			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			form.getBody().setLayout(layout);
			toolkit.decorateFormHeading(form.getForm());
			Composite container = toolkit.createComposite(form.getForm().getBody());
			layout = new GridLayout();
			layout.numColumns = 1; 
			container.setLayout(layout);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			container.setLayoutData(gridData); 
			
			Section section = toolkit.createSection(container, Section.TITLE_BAR | Section.DESCRIPTION | Section.EXPANDED);
			
			Composite composite = toolkit.createComposite(section);
			layout = new GridLayout();
			layout.numColumns = 2;
			composite.setLayout(layout);

			section.setText(Messages.OpenDBSchemeDialog_2);
			section.setClient(composite);		
			
			gridData = new GridData(GridData.FILL_HORIZONTAL);
			section.setLayoutData(gridData);
		
			Label label = toolkit.createLabel(composite, Messages.OpenDBSchemeDialog_3);
			// Colors the filter label with the system title background color.
			label.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_TITLE_BACKGROUND));
			final Text textName = toolkit.createText(composite,"");
			textName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			// Each edit re-filters by rebuilding the table from the already loaded list, without a
			// new database query.
			textName.addModifyListener(new ModifyListener() 
			{				
				@Override
				public void modifyText(ModifyEvent e) 
				{	
					filterValue = textName.getText();
					fillTable();					
				}
			});
			
			// The second container fills space in both directions for the list section.
			container = toolkit.createComposite(form.getBody());
			layout = new GridLayout();
			layout.numColumns = 2; 
			container.setLayout(layout);			
			gridData = new GridData(GridData.FILL_BOTH);
			container.setLayoutData(gridData); 
			
			section = toolkit.createSection(container, Section.TITLE_BAR | Section.DESCRIPTION | Section.EXPANDED);
			// Called before the first fillTable, so showNotEditAction and removeSchemeAction exist
			// by the time rows are filtered and selected.
			createSectionToolbar(section,toolkit);
			section.setText(Messages.OpenDBSchemeDialog_5);
			composite = toolkit.createComposite(section);
			layout.numColumns = 1;
			section.setClient(composite);		
			gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
			
			section.setLayoutData(gridData);
			table = toolkit.createTable(composite, SWT.MULTI);
			// SWT images are not freed by garbage collection, so the shared icon is disposed
			// together with the table and the field is cleared.
			table.addDisposeListener(new DisposeListener() 
			{
				public void widgetDisposed(DisposeEvent e) 
				{
					if (schemeImage != null) 
					{
						schemeImage.dispose();
						schemeImage = null;
					}
				}
			});
			table.setHeaderVisible(false);
			table.setLinesVisible(true);
			table.setSize(400, 350);
			table.addSelectionListener(new SelectionListener() {
				
				@Override
				public void widgetSelected(SelectionEvent e) 
				{
					// With nothing selected, the stored values and the remove action's target stay
					// as they were.
					if (table.getSelectionCount() == 0) return;
					selectedID = table.getSelection()[0].getData("id").toString();
					selectedName = table.getSelection()[0].getData("name").toString();
					// Keeps the remove action pointed at the first selected scheme, so its
					// confirmation shows that scheme's name and its removal uses that scheme's id.
					removeSchemeAction.setSelectedSchemeID(selectedID);
					removeSchemeAction.setSelectedSchemeName(selectedName);
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent e) 
				{					
				}
			});
			
			// Only double-click does anything here: it accepts the dialog with the current
			// selection, the same as pressing OK.
			table.addMouseListener(new MouseListener() {
				@Override
				public void mouseUp(MouseEvent e) 
				{
				}
				
				@Override
				public void mouseDown(MouseEvent e) 
				{
				}
				
				@Override
				public void mouseDoubleClick(MouseEvent e) 
				{
					exit();
				}

			});
			
			// Loads the scheme list once; all later filtering works on this same list.
			schemes = Araneus.getInstance().getDataBaseService().getSchemeNames();
			fillTable();


			toolkit.paintBordersFor(composite);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		}
	
	/**
	 * Calls the inherited okPressed, which closes the dialog with the OK return code.
	 */
	private void exit()
	{
		 okPressed();
	}


	void fillTable() 
	{
		// Sorts the loaded list in place on each call, so the rows appear in name order.
		Collections.sort(schemes, new Sort());
		try 
		{		
			
			table.clearAll();
			table.removeAll();
			for(IScheme item : schemes)
			{
				String name = item.getAttribute("attribute*name").trim();
				// Boolean.parseBoolean returns true only for the text "true" in any case; anything
				// else, including a missing value, counts as false.
				Boolean edit = Boolean.parseBoolean(item.getAttribute("edit"));
				Boolean read = Boolean.parseBoolean(item.getAttribute("read"));
				String id = item.getAttribute("attribute*globalid");
				
				// A row appears when its name matches the filter, the scheme is editable or
				// readable, and either the toggle is checked or the scheme is editable. For
				// example, edit=false with read=true shows only while the toggle is checked, and
				// edit=false with read=false never shows.
				if(name.toUpperCase().contains(filterValue.toUpperCase()) && (edit || read) && (showNotEditAction.isChecked() || edit))
				{
					TableItem row = new TableItem(table, SWT.NONE);
					row.setText(name);
					// Read-only rows are red, rows that are both editable and readable are blue,
					// and editable-only rows keep the default color.
					if(!edit)		row.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_RED));
					else
						if(edit && read)   row.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_BLUE));
					// The icon is created at most once until the table is disposed, then reused
					// for every row.
					if (schemeImage == null)
						schemeImage = Activator.getDefault().imageDescriptorFromPlugin("ru.jalvivo.araneus.core.ui", "icons/scheme_icon16.png").createImage();
					row.setImage(schemeImage);
					// Stores the global id and the trimmed name under the keys the selection
					// listener reads back.
					row.setData("id",id.toString());
					row.setData("name",name.toString());						
				}
			}					
			
		} 
		
		catch (Exception e)
		{
			e.printStackTrace();
		}	
	}
	
	String selectedID;
	String selectedName;
	/**
	 * Created in createSectionToolbar and kept up to date by the table's selection listener.
	 */
	RemoveAction removeSchemeAction;

	public String getSelectedSchemeID() 
	{
		return selectedID;
	}
	
	public String getSelectedSchemeName() 
	{
		return selectedName;
	}
	
	private void createSectionToolbar(Section section, FormToolkit toolkit) 
	{
		final ToolBarManager toolBarManager = new ToolBarManager(SWT.FLAT);
	    ToolBar toolbar = toolBarManager.createControl(section);
	    final Cursor handCursor = new Cursor(Display.getCurrent(), SWT.CURSOR_HAND);
	    toolbar.setCursor(handCursor);
	    // Cursor needs to be explicitly disposed
	    toolbar.addDisposeListener(new DisposeListener() 
	    {
	      public void widgetDisposed(DisposeEvent e) 
	      {
	        if (handCursor != null && !handCursor.isDisposed()) 
	        {
	        	handCursor.dispose();
	        }
	      }
	    });

		
		// One remove action per dialog; its id and name stay empty until a row is selected.
		removeSchemeAction = new RemoveAction();
		toolBarManager.add(removeSchemeAction);
		
		// The toggle is given this dialog so that clicking it can rebuild the table.
		showNotEditAction = new ShowNotEdit(this);
		// Starting checked shows read-only schemes at first.
		showNotEditAction.setChecked(true);
		toolBarManager.add(showNotEditAction);
		
		toolBarManager.update(true);
		section.setTextClient(toolbar);
	}
}
