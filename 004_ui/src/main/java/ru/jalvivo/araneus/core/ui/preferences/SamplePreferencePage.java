package ru.jalvivo.araneus.core.ui.preferences;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

import ru.jalvivo.araneus.core.ui.Activator;

/**
 * This class represents a preference page
 * that is contributed to the Preferences dialog. By 
 * subclassing <samp>FieldEditorPreferencePage</samp>, we
 * can use the field support built into JFace that allows
 * us to create a page that is small and knows how to 
 * save, restore and apply itself.
 * <p>
 * This page is used to modify preferences only. They
 * are stored in the preference store that belongs to
 * the main plug-in class. That way, preferences can
 * be accessed directly via the preference store.
 */

public class SamplePreferencePage
	extends FieldEditorPreferencePage
	implements IWorkbenchPreferencePage {

	public SamplePreferencePage() {
		super(FLAT);
		// Set before createFieldEditors runs, so every editor loads and saves its value in the
		// plug-in's store.
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
		setDescription(Messages.SamplePreferencePage_0);
	}
	
/**
 * Creates the field editors. Field editors are abstractions of
 * the common GUI blocks needed to manipulate various types
 * of preferences. Each field editor knows how to save and
 * restore itself.
 */

	public void createFieldEditors() {
		addField(new DirectoryFieldEditor(PreferenceConstants.P_PATH, 
				Messages.SamplePreferencePage_1, getFieldEditorParent()));
		addField(
			new BooleanFieldEditor(
				PreferenceConstants.P_BOOLEAN,
				Messages.SamplePreferencePage_2,
				getFieldEditorParent()));
		addField(
			new RadioGroupFieldEditor(
				PreferenceConstants.P_CHOICE,
		Messages.SamplePreferencePage_3, 1,
		new String[][] { { Messages.SamplePreferencePage_4, "choice1" }, { Messages.SamplePreferencePage_6, "choice2" } }, getFieldEditorParent()));
		addField(
				new StringFieldEditor(PreferenceConstants.P_STRING, Messages.SamplePreferencePage_8, getFieldEditorParent()));
	}

	/**
	 * Nothing from the workbench is needed, since all setup happens in the constructor.
	 */
	public void init(IWorkbench workbench) {
	}

}
