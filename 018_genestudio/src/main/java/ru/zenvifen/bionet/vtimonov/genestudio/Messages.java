package ru.zenvifen.bionet.vtimonov.genestudio;

import org.eclipse.osgi.util.NLS;

/**
 * Messages
 */
public class Messages extends NLS {

	/** The bundle name, value {@value BUNDLE_NAME} */
	private static final String BUNDLE_NAME = "ru.zenvifen.bionet.vtimonov.genestudio.messages"; //$NON-NLS-1$

	public static String AABA_MENU_FILE;
	public static String AABA_MENU_WINDOW;
	public static String AABA_MENU_HELP;
	public static String AABA_MENU_SHOW_VIEW;

	static {
		// Fills each public field from the bundle entry whose key equals the field name.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Instantiates a new messages.
	 */
	private Messages() {
	}
}
