/*
 * Shows a blocking form dialog that lists caller-supplied strings under a caller-supplied title
 * and returns the item chosen. Callers set the label and values before open(); createFormContent
 * fills the list from values, and okPressed stores the picked item so getSelection can read it
 * after the dialog closes.
 */
package ru.jalvivo.araneus.core.ui.dialogs.attributes;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.FormDialog;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

public class ListDialog extends FormDialog {
  
  private String label = null;
  private List list = null;  
  private String selection = null;
  private String[] values = null;
  
  public ListDialog(Shell shell) {
    super(shell);
    // Blocking makes open() return only once the dialog is closed, so getSelection can be read
    // right after it.
    setBlockOnOpen(true);
  } 
    
  @Override
  protected void createFormContent(final IManagedForm mform) {

    try {
      FormToolkit toolkit = mform.getToolkit();
      Composite c;
      Composite composite;
      Section section;
      GridLayout layout;
      GridData gd;
    
      super.createFormContent(mform);
      final ScrolledForm form = mform.getForm();
      // A null label falls back to the fixed text "Label", here and for the section title.
      form.setText(label != null ? label : "Label"); //$NON-NLS-1$
      layout = new GridLayout();
      layout.numColumns = 1;
      form.getBody().setLayout(layout);
      toolkit.decorateFormHeading(form.getForm());
    
      c = toolkit.createComposite(form.getBody());
      layout = new GridLayout();
      layout.numColumns = 1;
      c.setLayout(layout);
      gd = new GridData(GridData.FILL_BOTH);   
      c.setLayoutData(gd);

      section = toolkit.createSection(c, Section.DESCRIPTION | Section.EXPANDED | Section.TITLE_BAR);
      composite = toolkit.createComposite(section);
      composite.setLayout(new FillLayout());
      section.setText(label != null ? label : "Label");
      section.setClient(composite);
      gd = new GridData(GridData.FILL_BOTH); 
      section.setLayoutData(gd);
    
      list = new List(composite, SWT.NONE);
      // values must be set first: with null the loop throws, the catch below prints it, and the
      // list stays empty.
      for (String element : values) {
        list.add(element);
      }
    
    } catch(Exception ex) {
      ex.printStackTrace();
    } 
  } 
  
  /**
   * selected item of the list
   * @return the selected item, or null if nothing was chosen
   */
  public String getSelection() {
    return selection;
  }
  
  @Override
  protected void okPressed() {
    int index = list.getSelectionIndex();
    // Pressing OK with nothing selected keeps the dialog open and leaves selection null.
    if (-1 == index) {
      return;
    }
    selection = list.getItem(index);
    super.okPressed();
  }

  public void setLabel(String label) {
    this.label = label;
  }
  
  /**
   * The array is stored as given and read only when the form content is built.
   */
  public void setValues(String[] values) {
    this.values = values;
  }
  
}
