/*
 * Collects the identity, name and description for a new scheme and stores them as attributes on a
 * scheme object. The scheme is created through the Araneus scheme service when the dialog object
 * is constructed, so getScheme returns it even if the user cancels, just without the attributes.
 * createFormContent fills a two-column grid of labels and inputs; okPressed reads the widgets and
 * writes three attributes before the dialog closes.
 */
package ru.jalvivo.araneus.core.ui.dialogs.create;

import java.util.UUID;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.FormDialog;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.services.Araneus;

public class CreateSchemeDialog  extends FormDialog {

  private IScheme scheme = Araneus.getInstance().getSchemeService().createScheme();
  Label labelIDValue;
  Text textName;
  Text textDescription;
  Label labelBackground;
  
  
  public CreateSchemeDialog(Shell shell) {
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
      final ScrolledForm form = mform.getForm();
      form.setText(Messages.CreateSchemeDialog_0);
      layout = new GridLayout();
      layout.numColumns = 1;
      form.getBody().setLayout(layout);
      toolkit.decorateFormHeading(form.getForm());
      c = toolkit.createComposite(form.getBody());
      layout = new GridLayout();
      layout.numColumns = 1;
      c.setLayout(layout);
      gd = new GridData(GridData.FILL_HORIZONTAL);
      c.setLayoutData(gd);

      section = toolkit.createSection(c, Section.DESCRIPTION | Section.EXPANDED | Section.TITLE_BAR);
      composite = toolkit.createComposite(section);
      layout = new GridLayout();
      // Two columns pair each caption label with its value widget in the next cell.
      layout.numColumns = 2;
      composite.setLayout(layout);
      section.setText(Messages.CreateSchemeDialog_1);
      section.setClient(composite);
      gd = new GridData(GridData.FILL_HORIZONTAL);
      section.setLayoutData(gd);
      // ID
      toolkit.createLabel(composite, Messages.CreateSchemeDialog_2);
      // A new uppercase random UUID is generated each time the form is built and becomes the
      // global id on OK.
      labelIDValue = toolkit.createLabel(composite, UUID.randomUUID().toString().toUpperCase());
      labelIDValue.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
      // Name
      toolkit.createLabel(composite, Messages.CreateSchemeDialog_3);
      // The default name reuses the text after the first '@' of the scheme's toString, so
      // "Scheme@1f2a" gives "NoName@1f2a"; with no '@' the index throws, the catch prints it and
      // the rest of the form is not built.
      textName = toolkit.createText(composite, 
                  "NoName@"+scheme.toString().split("@")[1]); //$NON-NLS-1$ //$NON-NLS-2$
      textName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
      // Background
      labelBackground = toolkit.createLabel(composite, Messages.CreateSchemeDialog_6);
      Text textBackground = toolkit.createText(composite, ""); //$NON-NLS-1$
      textBackground.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
      
      toolkit.createLabel(composite, Messages.CreateSchemeDialog_8);
      textDescription = toolkit.createText(composite, "", SWT.MULTI); //$NON-NLS-1$
      textDescription.setSize(20, 200);
      textDescription.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    } catch(Exception ex) {
      // Build errors are printed and swallowed, leaving any widgets not yet created as null.
      ex.printStackTrace();
    } 
  } 
  
  @Override
  protected void okPressed() {
    // The widgets are read before super.okPressed, which closes the dialog and disposes them.
    scheme.addAttribute("attribute*globalid", labelIDValue.getText()); //$NON-NLS-1$
    scheme.addAttribute("attribute*name", textName.getText()); //$NON-NLS-1$
    scheme.addAttribute("attribute*description", textDescription.getText()); //$NON-NLS-1$
    super.okPressed();
  }
  
  public IScheme getScheme() {
    return this.scheme;
  }
  
}
