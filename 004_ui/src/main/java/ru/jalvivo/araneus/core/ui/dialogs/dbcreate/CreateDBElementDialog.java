/*
 * A form dialog that searches the database for scheme elements of one type by name, lists them
 * sorted by short name, and loads the one the user picks. The target element must be supplied
 * through setElement before the content is created, because the toolbar's create action captures
 * it at that point and both search and okPressed read its "attribute*type" value. A search fills
 * the elements list and then the table. Selecting a row records its id and name. OK fetches the
 * full element by that id and copies its attributes into the target element in place.
 */
package ru.jalvivo.araneus.core.ui.dialogs.dbcreate;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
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

import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.core.ui.messages.AraneusErrorMessages;
import ru.jalvivo.araneus.ui.neteditor.model.Element;

public class CreateDBElementDialog extends FormDialog {

	
	/**
	 * Orders elements by the string value of their "short name" attribute, ignoring case, so
	 * "alpha" sorts before "Beta" even though 'B' comes before 'a' in plain character order.
	 */
	class Sort implements Comparator<ISchemeElement>{
		@Override
		public int compare(ISchemeElement first, ISchemeElement second) 
		{
			String name1 = first.getAttribute("short name").getValue().toString();
			String name2 = second.getAttribute("short name").getValue().toString();						
			return name1.compareToIgnoreCase(name2);
		}
	}
	
	String filterValue ="";
    Table table;
    /**
     * Result of the last search; fillTable sorts this list in place and builds the rows from it.
     */
    List<ISchemeElement> elements;
	/**
	 * Target element: it supplies the type for searches and receives the chosen element's
	 * attributes in okPressed.
	 */
	private ISchemeElement element;
	private CreateDBObjectAction createDatabaseElement;
	/**
	 * Search text; it is trimmed both before the blank check and before it is sent to the search.
	 */
	public Text textName;
	public Button search;
	ScrolledForm form ;
	

	public CreateDBElementDialog(Shell shell) {
		super(shell);
	}
	
	
	@Override
	protected void createFormContent(final IManagedForm mform) 
	{
		try
		{
			FormToolkit toolkit = mform.getToolkit();
			form = mform.getForm();
			form.setText(Messages.CreateDBElementDialog_3);
		
			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			form.getBody().setLayout(layout);
			toolkit.decorateFormHeading(form.getForm());
			form.getToolBarManager().update(true);
			Composite container = toolkit.createComposite(form.getBody());
			layout = new GridLayout();
			layout.numColumns = 1; 
			container.setLayout(layout);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			container.setLayoutData(gridData); 
			
			// First section: a three-column row of label, text field and search button, with the
			// create action in its title bar.
			Section section = toolkit.createSection(container, Section.TITLE_BAR | Section.DESCRIPTION | Section.EXPANDED);
			
			Composite composite = toolkit.createComposite(section);
			layout = new GridLayout();
			layout.numColumns = 3;
			composite.setLayout(layout);

			section.setText(Messages.CreateDBElementDialog_4);
		
			// Builds the toolbar and the create action, which holds the target element as it is
			// now, so setElement must already have been called.
			createSectionToolbar(section,toolkit);
			section.setClient(composite);		
			
			gridData = new GridData(GridData.FILL_HORIZONTAL);
			section.setLayoutData(gridData);
		
			toolkit.createLabel(composite, Messages.CreateDBElementDialog_5);
			textName = toolkit.createText(composite,"");
			textName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			search = toolkit.createButton(composite, Messages.CreateDBElementDialog_7, SWT.NULL);
			search.addSelectionListener(new SelectionListener() 
			{
				
				@Override
				public void widgetSelected(SelectionEvent e) 
				{
					// Blank or whitespace-only input shows an error in the form heading instead of
					// searching; otherwise any earlier error is cleared first.
					if(!textName.getText().trim().equals(""))	
					{
						clearError();
						search();
					}
					else
						showError(AraneusErrorMessages.ERROR_STRING_SEARCH);
				}
				@Override
				public void widgetDefaultSelected(SelectionEvent e) 
				{
					
				}
			});
			// Second section holds the result table.
			section = toolkit.createSection(container, Section.TITLE_BAR | Section.DESCRIPTION | Section.EXPANDED);
			section.setText(Messages.CreateDBElementDialog_9);
			composite = toolkit.createComposite(section);
			layout = new GridLayout();
			layout.numColumns = 1;
			section.setClient(composite);		
			gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
			section.setLayoutData(gridData);
			// SWT.MULTI allows several rows to be selected, but the listener below keeps only the
			// first, and okPressed accepts only a selection of exactly one row.
			table = toolkit.createTable(composite, SWT.MULTI);
			table.setHeaderVisible(false);
			table.setLinesVisible(true);
			table.setSize(460, 350);
			table.addSelectionListener(new SelectionListener() 
			{
				@Override
				public void widgetSelected(SelectionEvent e) 
				{
					// When a selection event leaves nothing selected, the early return keeps the
					// id and name stored from the previous row.
					if(table.getSelection().length == 0)
						return;
					// Reads back the "id" and "name" data that fillTable attached to the first
					// selected row.
					selectedID = table.getSelection()[0].getData("id").toString();
					selectedName = table.getSelection()[0].getData("name").toString();
				}
				@Override
				public void widgetDefaultSelected(SelectionEvent e) 
				{
				}
			});
			
			

			toolkit.paintBordersFor(composite);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
		}
	
	/**
	 * Queries the database service with the target element's type and the trimmed search text,
	 * replaces the element list with the result and redraws the table; it dereferences element, so
	 * setElement must come first.
	 */
	public void search()
	{		
		elements = Araneus.getInstance().getDataBaseService().findElement(element.getAttribute("attribute*type").getValue().toString(),textName.getText().trim());
		fillTable();
	}
	
	void fillTable() 
	{
		// Sorts the list in place before the rows are built, so the table order follows Sort.
		Collections.sort(elements, new Sort());
		try 
		{		
			
			// Emptying the table first means each call rebuilds it from the whole list rather than
			// appending to it.
			table.clearAll();
			table.removeAll();
			for(ISchemeElement element : elements)
			{
				String id = element.getAttribute("attribute*id").getValue().toString();
				String name = element.getAttribute("short name").getValue().toString().trim();
				// A row is kept when its name contains the filter text, with both sides
				// upper-cased so case is ignored.
				if(name.toUpperCase().contains(filterValue.toUpperCase()))
				{
					TableItem row = new TableItem(table, SWT.NONE);
					row.setText(name);
					// The id and trimmed name go into item data under "id" and "name", which the
					// selection listener and okPressed read back.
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
	
	/**
	 * Set from the first selected row by the table's selection listener; null until a row has been
	 * selected.
	 */
	String selectedID;
	String selectedName;

	public String getSelectedSchemeID() 
	{
		return selectedID;
	}
	
	public String getSelectedSchemeName() 
	{
		return selectedName;
	}
	
	/**
	 * Takes the scheme element behind an editor model element; the overload below takes the scheme
	 * element directly.
	 */
	public void setElement(Element element)
	{
		this.element =   element.getSchemeElement();
	}
	
	public void setElement(ISchemeElement element)
	{
		this.element = element;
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

		
		// The action receives the target element as it is at this moment; a later setElement call
		// does not reach the action.
		createDatabaseElement = new CreateDBObjectAction(this,element);
		toolBarManager.add(createDatabaseElement);
		toolBarManager.update(true);
		section.setTextClient(toolbar);
	}


	/**
	 * Accepts only when exactly one row is selected. It reloads that element by type and id and,
	 * if found, replaces the target element's attributes with the loaded ones before closing.
	 * Callers that hold the target element therefore see the new attributes on the same object. A
	 * missing element or any exception shows an error in the heading and leaves the dialog open.
	 */
	@Override
	protected void okPressed()
	{
		try
		{
			if(table.getSelection().length==1)
			{
				clearError();
				ISchemeElement result = Araneus.getInstance().getDataBaseService().getElement(element.getAttribute("attribute*type").getValue().toString(),table.getSelection()[0].getData("id").toString());
				if(result == null)
				{
					showError(AraneusErrorMessages.ERROR_STRING_OBJECT);
					return;
				}
				// Clearing before putAll ensures that no old attribute missing from the loaded
				// element survives.
				element.getAttributes().clear();
				element.getAttributes().putAll(result.getAttributes());
				super.okPressed();
			}
			else
			{
				showError(AraneusErrorMessages.ERROR_STRING_OBJECT);
			}
		}
		catch(Exception e)
		{
		e.printStackTrace();
		showError(e.toString());
		}
	}

	private void clearError() 
	{
		// An empty message with NONE removes whatever showError put in the heading.
		form.setMessage("",IMessageProvider.NONE);
	}

	private void showError(String string) 
	{
		form.setMessage(string, IMessageProvider.ERROR);
	}
}
