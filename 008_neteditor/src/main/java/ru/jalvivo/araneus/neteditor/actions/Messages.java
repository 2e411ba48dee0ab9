/*
 * Holds localized strings for the actions in this package: the static initializer has NLS fill
 * each public static String field from the bundle key of the same name.
 */
package ru.jalvivo.araneus.neteditor.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "ru.jalvivo.araneus.neteditor.actions.messages"; //$NON-NLS-1$

	public static String CSA_ABS;
	public static String CSA_ABS_MSG;
	public static String CSA_ERROR;
	public static String CSA_ERROR_MSG;
	public static String ILS_ABS;
	public static String ILS_ABS_MSG;
	public static String ODBA_ABS;
	public static String ODBA_ABS_MSG;
	public static String ILS_ABS2;
	public static String ILS_ABS_MSG2;
	public static String ODBA_OPENNG;
	public static String ODBA_LOADING;
	public static String ODBA_FORM;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the holder is never instantiated.
	 */
	private Messages() {
	}
	
}
