/*
 * Builds a one-page wizard around a single text field; subclasses read the shared text field after
 * the dialog closes. The kind chosen in the constructor sets the layout and the browse button:
 * NAME shows only the field, FOLDER opens a directory dialog, and FILE opens a file dialog
 * filtered by filter. Every edit copies the field into text and runs check, which subclasses may
 * override. Its result sets the page error message and decides whether Finish is enabled.
 */
package ru.zenvifen.bionet.cellmod.application.ui.wizards;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Text;

/**
 * Мастер из одной страницы с одной строкой ввода: имя объекта, папка или файл (с кнопкой
 * "Обзор..."). Общая основа мастеров этого пакета.
 */
abstract class TextWizard extends Wizard {

	static final int NAME = 0;
	static final int FOLDER = 1;
	static final int FILE = 2;

	/** Введенная строка; пустая, пока ничего не введено (и после отмены). */
	String text;

	private final int kind;
	private final String filter;
	private final WizardPage page;

	TextWizard(String title, String message, String initial, int kind, String filter) {
		this.kind = kind;
		this.filter = filter;
		this.text = initial;
		setWindowTitle(title);
		page = new WizardPage(title) {
			public void createControl(Composite parent) {
				setControl(createPageControl(parent));
			}
		};
		page.setTitle(title);
		page.setMessage(message);
		// The initial value is checked here too, so a blank default starts with Finish disabled
		// before the page is first shown.
		page.setPageComplete(check(text) == null);
		addPage(page);
	}

	/**
	 * Returns why the text cannot be taken, or null when it can. An empty text cannot be taken,
	 * with no message.
	 */
	String check(String value) {
		return value.trim().length() == 0 ? "" : null;
	}

	private Composite createPageControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// Uses a second column for the browse button beside the field in the FOLDER and FILE
		// kinds.
		composite.setLayout(new GridLayout(kind == NAME ? 1 : 2, false));
		final Text field = new Text(composite, SWT.BORDER | SWT.SINGLE);
		field.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		field.setText(text);
		field.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				text = field.getText();
				String error = check(text);
				// An empty string from check means refused without a message: it still blocks
				// Finish on the next line but shows no error, so a blank field is not flagged as
				// wrong.
				page.setErrorMessage(error == null || error.length() == 0 ? null : error);
				page.setPageComplete(error == null);
			}
		});
		if (kind != NAME) {
			Button browse = new Button(composite, SWT.PUSH);
			browse.setText("Обзор...");
			browse.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					String chosen;
					if (kind == FOLDER) {
						DirectoryDialog dd = new DirectoryDialog(getShell());
						dd.setFilterPath(text);
						chosen = dd.open();
					} else {
						FileDialog fd = new FileDialog(getShell(), SWT.OPEN);
						fd.setFilterExtensions(new String[] { filter });
						chosen = fd.open();
					}
					// open returns null when the dialog is cancelled. Setting the field's text
					// fires the modify listener, so text and the page state update as if the path
					// were typed.
					if (chosen != null)
						field.setText(chosen);
				}
			});
		}
		return composite;
	}

	/**
	 * Always accepts, since the page can only be finished once check has let the text through;
	 * callers then read text.
	 */
	public boolean performFinish() {
		return true;
	}
}
