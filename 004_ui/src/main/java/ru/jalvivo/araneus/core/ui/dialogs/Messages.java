/*
 * Supplies the localized texts for the ontology selection dialog; loading the class fills each
 * public static String from the bundle's same-named key.
 */
package ru.jalvivo.araneus.core.ui.dialogs;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
  
  private static final String BUNDLE_NAME =
         "ru.jalvivo.araneus.core.ui.dialogs.messages"; //$NON-NLS-1$
  
  public static String OntologySelectDialog_CHOISE;
  public static String OntologySelectDialog_AVAL;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  private Messages() {
  }

}
