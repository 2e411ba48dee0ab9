/*
 * Holds the dialog's localized strings as static fields, which NLS fills from the messages bundle
 * when the class loads by matching each field name to a bundle key.
 */
package ru.jalvivo.araneus.core.ui.dialogs.open;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "ru.jalvivo.araneus.core.ui.dialogs.open.messages"; //$NON-NLS-1$

	// Dialog scheme message strings
	public static String OpenLocalSchemeDialog_0;
	public static String OpenLocalSchemeDialog_8;
	public static String OpenLocalSchemeDialog_9;
	public static String OpenLocalSchemeDialog_10;
	public static String OpenLocalSchemeDialog_11;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
