/*
 * Holds the editor's localized UI strings. The static block fills each public static String field
 * from the properties bundle entry whose key matches the field name, and the private constructor
 * prevents instantiation.
 */
package ru.jalvivo.araneus.neteditor;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "ru.jalvivo.araneus.neteditor.messages"; //$NON-NLS-1$

	public static String Editor_COLL;
	public static String Editor_ZOOM_OUT;
	public static String Editor_ZOOM_IN;
	public static String Editor_FIN;
	public static String ECMP_LINKS;
	public static String Editor_EDIT;
	public static String EPF_EO;
	public static String EPF_EI;
	public static String EPF_Compart;
	public static String EPF_TOOLS;
	public static String EPF_CREATE;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
