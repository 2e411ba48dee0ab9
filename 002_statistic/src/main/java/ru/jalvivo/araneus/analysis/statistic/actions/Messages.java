/*
 * Holds the save action's localized strings. The static block has NLS fill each public static
 * field from the properties bundle named by BUNDLE_NAME, matching keys to field names.
 */
package ru.jalvivo.araneus.analysis.statistic.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "ru.jalvivo.araneus.analysis.statistic.actions.messages"; //$NON-NLS-1$
	public static String SaveStatisticAction_0;
	public static String SaveStatisticAction_1;
	public static String SaveStatisticAction_9;
	public static String SaveStatisticAction_10;
	public static String SaveStatisticAction_13;
	public static String SaveStatisticAction_14;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor stops instances being made, because the strings are only read
	 * through the static fields.
	 */
	private Messages() {
	}
}
