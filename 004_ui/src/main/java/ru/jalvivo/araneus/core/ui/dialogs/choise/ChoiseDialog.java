/*
 * Builds a form dialog whose heading carries the ChoiseDialog_ERROR text above one empty,
 * fill-both composite, and reports a scheme identifier through getSelectedSchemeID.
 */
package ru.jalvivo.araneus.core.ui.dialogs.choise;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.FormDialog;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

public class ChoiseDialog extends FormDialog {

  public ChoiseDialog(Shell shell) {
    super(shell);
  }
  
  @Override
  protected void createFormContent(final IManagedForm mform) {

    FormToolkit toolkit = mform.getToolkit();
    Composite c;
    GridLayout layout;
    GridData gd;
    
    super.createFormContent(mform);
    final ScrolledForm form = mform.getForm();
    form.setText(Messages.ChoiseDialog_ERROR);
    layout = new GridLayout();
    layout.numColumns = 1;
    form.getBody().setLayout(layout);
    // decorateFormHeading gives the heading the toolkit's form-heading style.
    toolkit.decorateFormHeading(form.getForm());
    c = toolkit.createComposite(form.getBody());
    layout = new GridLayout();
    layout.numColumns = 1;
    c.setLayout(layout);
    // FILL_BOTH lets the composite grow with the dialog in both directions.
    gd = new GridData(GridData.FILL_BOTH);
    c.setLayoutData(gd);
  } 
  
  /**
   * Returns the same fixed identifier string on every call, whatever happened in the dialog.
   */
  public String getSelectedSchemeID() {
    return "2A7DB40C-ABFE-42eb-8C14-A09681E5A933";
  }
}
