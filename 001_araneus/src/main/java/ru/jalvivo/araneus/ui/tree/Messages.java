/*
 * Fills the public static string fields from the ru.jalvivo.araneus.ui.tree.messages bundle,
 * matching field names to keys, when the class is first loaded.
 */
package ru.jalvivo.araneus.ui.tree;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS		
{
  private static final String BUNDLE_NAME = "ru.jalvivo.araneus.ui.tree.messages";
	   
  public static String TT_ATTR;
  public static String TT_ID;

  static
  {
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  private Messages()
  {
  }
}
