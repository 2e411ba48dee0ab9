/*
 * Provides the text and tooltip of the show-system-attributes action, which NLS loads from the
 * same-named keys of this package's messages bundle.
 */
package ru.jalvivo.araneus.core.ui.dialogs.attributes.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
  
  private static final String BUNDLE_NAME = 
    "ru.jalvivo.araneus.core.ui.dialogs.attributes.actions.messages"; //$NON-NLS-1$

  public static String ShowSystemAttributesAction_0;
  public static String ShowSystemAttributesAction_1;
  
  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  private Messages() {}

}
