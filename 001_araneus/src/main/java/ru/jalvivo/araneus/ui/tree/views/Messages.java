/*
 * Fills ST_NAME, the text of the label beside SchemeTree's text field, from the views messages
 * bundle when the class is first loaded.
 */
package ru.jalvivo.araneus.ui.tree.views;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS		
{
  private static final String BUNDLE_NAME = "ru.jalvivo.araneus.ui.tree.views.messages";
	   
  public static String ST_NAME;

  static
  {
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  private Messages()
  {
  }
}
