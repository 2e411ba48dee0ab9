/*
 * Holds the localized attribute and reference texts for the attributes dialogs; NLS fills each
 * public static String from the same-named key in the messages bundle.
 */
package ru.jalvivo.araneus.core.ui.dialogs.attributes;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
  
  private static final String BUNDLE_NAME = 
    "ru.jalvivo.araneus.core.ui.dialogs.attributes.messages";  //$NON-NLS-1$

  public static String ADialog_ATTR_MSG;
  public static String ADialog_ATTR;
  public static String ADialog_REF_MSG;
  public static String ADialog_REF;
  
  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  private Messages() {}

}
