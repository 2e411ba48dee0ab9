/*
 * Holds the localized strings for the database element dialog and its create action. When the
 * class loads, NLS fills each public static String field from the bundle entry whose key matches
 * the field's name.
 */
package ru.jalvivo.araneus.core.ui.dialogs.dbcreate;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "ru.jalvivo.araneus.core.ui.dialogs.dbcreate.messages"; //$NON-NLS-1$
	public static String CreateDBElementDialog_3;
	public static String CreateDBElementDialog_4;
	public static String CreateDBElementDialog_5;
	public static String CreateDBElementDialog_7;
	public static String CreateDBElementDialog_9;
	public static String CreateDBObjectAction_CREATE;
	public static String CreateDBObjectAction_NOTPOSSIBLE;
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
