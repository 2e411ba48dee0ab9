/*
 * Loads the editor action labels. When the class is initialized, NLS fills each public static
 * String field from the bundle entry whose key matches the field name.
 */
package ru.jalvivo.araneus.neteditor.actions.editor;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "ru.jalvivo.araneus.neteditor.actions.editor.messages";
	public static String CCA_COLL;
	public static String EEA_EDIT;
	public static String FA_FIN;


	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}
}
