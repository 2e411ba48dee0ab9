/*
 * Holds the labels and tooltips used by the retarget actions in this package. The static
 * initializer binds each public String field to the bundle entry whose key equals the field name,
 * so renaming a field means renaming its key as well.
 */
package ru.jalvivo.araneus.neteditor.actions.sys;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "ru.jalvivo.araneus.neteditor.actions.sys.messages";
	public static String CRAction_COLL;
	public static String CRAction_COLL_MSG;
	public static String EditCopyRetargetAction_COPY;
	public static String EditCutRetargetAction_CUT;
	public static String EditPasteRetargetAction_PASTE;
	public static String FRAction_FIN;
	public static String FRAction_TOOLTIP;
	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}
}
