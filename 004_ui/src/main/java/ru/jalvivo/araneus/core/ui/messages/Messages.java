/*
 * Holds localized error strings. The static block has NLS fill each public static field from the
 * bundle entry whose key matches its name.
 */
package ru.jalvivo.araneus.core.ui.messages;

import org.eclipse.osgi.util.NLS;

/**
 * メッセージ
 *
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "ru.jalvivo.araneus.core.ui.messages.messages"; //$NON-NLS-1$

	public static String AraneusErrorMessages_0;
	public static String AraneusErrorMessages_1;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
