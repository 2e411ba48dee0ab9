/*
 * Loads the localized command labels and messages from this package's messages bundle into the
 * static String fields at class initialization, through Eclipse NLS.
 */
package ru.jalvivo.araneus.neteditor.commands;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "ru.jalvivo.araneus.neteditor.commands.messages"; //$NON-NLS-1$

	public static String EACommand_ADD;

	public static String EDCommand_DELETE;

	public static String ElementConstraintCommand_MV_RS;

	public static String EPCommand_PASTE;

	public static String EPCommand_PST_MSG;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
