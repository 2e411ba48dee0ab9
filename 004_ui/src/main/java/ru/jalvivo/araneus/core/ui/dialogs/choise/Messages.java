/*
 * Supplies the single heading text for ChoiseDialog, which NLS fills from the same-named key of
 * this package's messages bundle.
 */
package ru.jalvivo.araneus.core.ui.dialogs.choise;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
  
  private static final String BUNDLE_NAME = 
    "ru.jalvivo.araneus.core.ui.dialogs.choise.messages";  //$NON-NLS-1$

  public static String ChoiseDialog_ERROR;
  
  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  private Messages() {}

}
