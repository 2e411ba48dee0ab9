/*
 * Names the preference-store keys under which the preference page's four field editors save and
 * restore their values.
 */
package ru.jalvivo.araneus.core.ui.preferences;

/**
 * 定数宣言
 *
 */
public class PreferenceConstants {
	
	public static final String P_PATH = "pathPreference"; //$NON-NLS-1$
	public static final String P_BOOLEAN = "booleanPreference"; //$NON-NLS-1$
	public static final String P_CHOICE = "choicePreference"; //$NON-NLS-1$
	public static final String P_STRING = "stringPreference"; //$NON-NLS-1$
	
}
