/*
 * Holds the localized strings for the scheme-open dialog, its remove action and its read-only
 * toggle. When the class loads, NLS fills each public static String field from the bundle entry
 * whose key matches the field's name.
 */
package ru.jalvivo.araneus.core.ui.dialogs.dbopen;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "ru.jalvivo.araneus.core.ui.dialogs.dbopen.messages"; //$NON-NLS-1$
	public static String OpenDBSchemeDialog_1;
	public static String OpenDBSchemeDialog_2;
	public static String OpenDBSchemeDialog_3;
	public static String OpenDBSchemeDialog_5;
	public static String RemoveAction_3;
	public static String RemoveAction_4;
	public static String RemoveAction_6;
	public static String RemoveAction_7;
	public static String ShowNotEdit_1;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, so the class serves only as a holder of static fields.
	 */
	private Messages() 
	{
	}
}
