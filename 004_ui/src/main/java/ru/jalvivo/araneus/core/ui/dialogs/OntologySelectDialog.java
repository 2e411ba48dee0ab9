/*
 * Shows a modal form with one list of ontology names read from the Araneus ontology service and
 * records the name the user picks. createFormContent builds the heading, section and list and
 * preselects the first entry. okPressed copies the selected item into ontology before closing, so
 * getOntology returns a name only after OK and null otherwise.
 */
package ru.jalvivo.araneus.core.ui.dialogs;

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

import ru.jalvivo.araneus.core.services.Araneus;

public class OntologySelectDialog extends FormDialog {

  private String ontology;
  List ontologyList;
  
  public OntologySelectDialog(Shell shell) {
    super(shell);    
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
      form.setText(Messages.OntologySelectDialog_CHOISE);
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
      section.setText(Messages.OntologySelectDialog_AVAL);
      section.setClient(composite);
      gd = new GridData(GridData.FILL_BOTH); 
      section.setLayoutData(gd);
    
      ontologyList = new List(composite, SWT.BORDER);  
   
      // Names are added in the order the service returns them; an empty result leaves an empty
      // list.
      for(String s : Araneus.getInstance().getOntologyService().getOntologiesName()) {  
        ontologyList.add(s);
      }
      // Preselecting index 0 lets OK succeed without a click; on an empty list SWT ignores the
      // out-of-range index and nothing is selected.
      ontologyList.select(0);
    } catch(Exception ex) {
      // Any failure while building is printed and swallowed, so the dialog still opens with
      // whatever widgets were created.
      ex.printStackTrace();
    } 
  }
  
  public String getOntology() {
    return ontology;
  }
  
  @Override
  protected void okPressed() {
    int index = ontologyList.getSelectionIndex();
    // With no selection, OK does nothing and the dialog stays open.
    if (index < 0)
      return;
    ontology = ontologyList.getItem(index);
    super.okPressed();
  }
  
}
