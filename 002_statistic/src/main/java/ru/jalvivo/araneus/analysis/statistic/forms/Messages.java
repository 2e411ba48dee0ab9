/*
 * Holds the statistics window's localized strings. The static block has NLS load the bundle named
 * by BUNDLE_NAME and assign each public static field the value whose key equals that field's name.
 */
package ru.jalvivo.araneus.analysis.statistic.forms;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "ru.jalvivo.araneus.analysis.statistic.forms.messages"; //$NON-NLS-1$
	public static String StatisticDialog_0;
	public static String StatisticDialog_1;
	public static String StatisticDialog_2;
	public static String StatisticDialog_btnNewButton_text;
	public static String StatisticDialog_btnExportResults_text;
	public static String StatisticDialog_btnCloseWindow_text;
	public static String StatisticShowDialog_btnNewButton_text;
	public static String StatisticShowDialog_btnNewButton_1_text;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor keeps the class from being instantiated, since it only serves static
	 * fields.
	 */
	private Messages() {
	}
}
