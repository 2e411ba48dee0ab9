/*
 * Localized strings for the login splash, filled by NLS from this package's messages bundle when
 * the class loads.
 */
package ru.zenvifen.bionet.vtimonov.genestudio.splashHandlers;

import org.eclipse.osgi.util.NLS;

/**
 * Messages
 */
public class Messages extends NLS {

	/** The bundle name, value {@value BUNDLE_NAME} */
	private static final String BUNDLE_NAME = "ru.zenvifen.bionet.vtimonov.genestudio.splashHandlers.messages"; //$NON-NLS-1$

	public static String ISH_ERROR_TITLE;
	public static String ISH_VALUE_AUTH;
	public static String ISH_VALUE_PASS;
	/**
	 * The user name field clears on focus only while its text equals this hint.
	 */
	public static String ISH_VALUE_LOGIN;
	public static String ISH_OK;
	public static String ISH_CANCEL;
	public static String ISH_LOCAL;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Instantiates a new messages.
	 */
	private Messages() {
	}
}
