/*
 * Loads the preference page's localized strings. NLS.initializeMessages reads the preferences
 * bundle and gives each public static field the value stored under the key with the same name. The
 * numbers skip 5 and 7, so those keys are never read.
 */
package ru.jalvivo.araneus.core.ui.preferences;

import org.eclipse.osgi.util.NLS;

/**
 * メッセージ
 *
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "ru.jalvivo.araneus.core.ui.preferences.messages"; //$NON-NLS-1$
	
	public static String SamplePreferencePage_0;
	public static String SamplePreferencePage_1;
	public static String SamplePreferencePage_2;
	public static String SamplePreferencePage_3;
	public static String SamplePreferencePage_4;
	public static String SamplePreferencePage_6;
	public static String SamplePreferencePage_8;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
