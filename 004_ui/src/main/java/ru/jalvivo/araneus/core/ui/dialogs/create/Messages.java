/*
 * Provides the heading, section title and field captions of the create-scheme dialog; loading the
 * class makes NLS fill each public static String from the same-named key in this package's
 * messages bundle.
 */
package ru.jalvivo.araneus.core.ui.dialogs.create;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
  
  private static final String BUNDLE_NAME = 
    "ru.jalvivo.araneus.core.ui.dialogs.create.messages";  //$NON-NLS-1$

  public static String CreateSchemeDialog_0;
  public static String CreateSchemeDialog_1;
  public static String CreateSchemeDialog_2;
  public static String CreateSchemeDialog_3;
  public static String CreateSchemeDialog_6;
  public static String CreateSchemeDialog_8;
  
  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  private Messages() {}

}
