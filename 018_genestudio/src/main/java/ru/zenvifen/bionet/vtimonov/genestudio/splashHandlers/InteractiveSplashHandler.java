package ru.zenvifen.bionet.vtimonov.genestudio.splashHandlers;

import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.splash.AbstractSplashHandler;

import ru.jalvivo.araneus.core.services.Araneus;

/**
 * Shows a login form on the splash shell and blocks startup in its own event loop until the user
 * logs in, chooses local use, or cancels.
 */
public class InteractiveSplashHandler extends AbstractSplashHandler {
	private static final int F_BUTTON_WIDTH_HINT = 80;
	private static final int F_COLUMN_COUNT = 3;
	private static final int F_COMBO_WIDTH_HINT = 137;
	/**
	 * Every label shares this indent, which pushes the first column of the form to the right.
	 */
	private static final int F_LABEL_HORIZONTAL_INDENT = 315;
	private static final int F_TEXT_WIDTH_HINT = 152;

	private Composite fCompositeLogin;
	private Text fTextUsername;
	private Text fTextPassword;
	private Combo fComboDatabase;
	/**
	 * Stays null until a single preset database or the combo text fixes the target.
	 */
	private String fTextDatabase = null;
	private Button fButtonOK;
	private Button fButtonCancel;
	private Button btnLocal;
	/**
	 * Loop guard for doEventLoop: startup goes on only once this is true.
	 */
	private boolean fAuthenticated;

	public InteractiveSplashHandler() {
		// With no databases available, switch to local use

		Integer dbSize = Araneus.getInstance().getDataBaseService().getAvalableDatabases(false).size();
		// With an empty database list, local use is set in the settings service before any UI
		// exists, and the splash lets the start go on at once.
		if (dbSize == 0) {
			Araneus.getInstance().getSettingsService().setLocalUsing(true);
			fAuthenticated = true;
		}
		this.fCompositeLogin = null;
		this.fTextUsername = null;
		this.fTextPassword = null;
		this.fButtonOK = null;
		this.fButtonCancel = null;
		this.btnLocal = null;
	}

	private void configureUISplash() {
		FillLayout layout = new FillLayout();
		getSplash().setLayout(layout);
		getSplash().setBackgroundMode(SWT.INHERIT_DEFAULT);
	}

	/**
	 * The grid has three columns, so call order decides placement: a label takes one cell and the
	 * field after it spans two. With one database the combo row is left out, and with none nothing
	 * is built.
	 */
	private void createUI(final Shell splash) {
		// Check how much databases available
		Integer dbSize = Araneus.getInstance().getDataBaseService().getAvalableDatabases(false).size();
		if (dbSize == 1) {
			// Say that one database available
			// we don't need to show combo
			createUICompositeLogin();
			createUICompositeBlank();
			createUILabelUserName();
			createUITextUserName();
			createUILabelPassword();
			createUITextPassword();
			createUILabelBlank();
			createUIButtonLocal();
			createUIButtonOK();
			createUIButtonCancel();
			// Preset here so the OK handler does not read the combo, which this branch never
			// creates.
			fTextDatabase = Araneus.getInstance().getDataBaseService().getAvalableDatabases(false).get(0);

		} else if (dbSize > 1) {
			// Say that more than one database available
			// We have to show combo with all of them in it
			createUICompositeLogin();
			createUICompositeBlank();
			createUILabelDatabase();
			createUIComboDatabase();
			createUILabelUserName();
			createUITextUserName();
			createUILabelPassword();
			createUITextPassword();
			createUILabelBlank();
			createUIButtonLocal();
			createUIButtonOK();
			createUIButtonCancel();
		}
	}

	private void createUIButtonCancel() {
		fButtonCancel = new Button(fCompositeLogin, SWT.PUSH);
		fButtonCancel.setText(Messages.ISH_CANCEL);
		GridData data = new GridData(SWT.NONE, SWT.NONE, false, false);
		data.widthHint = F_BUTTON_WIDTH_HINT;
		data.verticalIndent = 3;
		fButtonCancel.setLayoutData(data);
	}

	/**
	 * The check box spans two columns after the blank label. The indented label created next
	 * starts a new row, so OK and Cancel sit in columns two and three.
	 */
	private void createUIButtonLocal() {
		btnLocal = new Button(fCompositeLogin, SWT.CHECK);
		btnLocal.setText(Messages.ISH_LOCAL);
		GridData data = new GridData(SWT.NONE, SWT.NONE, false, false);
		data.widthHint = F_TEXT_WIDTH_HINT;
		data.horizontalSpan = 2;
		btnLocal.setLayoutData(data);
		Label label = new Label(fCompositeLogin, SWT.NONE);
		data = new GridData();
		data.horizontalIndent = F_LABEL_HORIZONTAL_INDENT;
		label.setLayoutData(data);
	}

	private void createUIButtonOK() {
		fButtonOK = new Button(fCompositeLogin, SWT.PUSH);
		fButtonOK.setText(Messages.ISH_OK);
		GridData data = new GridData(SWT.NONE, SWT.NONE, false, false);
		data.widthHint = F_BUTTON_WIDTH_HINT;
		data.verticalIndent = 3;
		fButtonOK.setLayoutData(data);
	}

	/**
	 * Create the Database combo-box
	 */
	private void createUIComboDatabase() {
		fComboDatabase = new Combo(fCompositeLogin, SWT.BORDER);
		List<String> databases = Araneus.getInstance().getDataBaseService().getAvalableDatabases(false);
		for (String db : databases) {
			fComboDatabase.add(db);
		}
		// The first entry is preselected. Without READ_ONLY the combo also takes typed text, and
		// getText returns that text.
		fComboDatabase.select(0);
		GridData data = new GridData(SWT.NONE, SWT.NONE, false, false);
		data.widthHint = F_COMBO_WIDTH_HINT;
		data.horizontalSpan = 2;
		fComboDatabase.setLayoutData(data);
	}

	private void createUICompositeBlank() {
		Composite spanner = new Composite(fCompositeLogin, SWT.NONE);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Spans the full row and grabs spare space, so the form rows end up at the bottom of the
		// splash.
		data.horizontalSpan = F_COLUMN_COUNT;
		spanner.setLayoutData(data);
	}

	private void createUICompositeLogin() {
		fCompositeLogin = new Composite(getSplash(), SWT.BORDER);
		GridLayout layout = new GridLayout(F_COLUMN_COUNT, false);
		fCompositeLogin.setLayout(layout);
	}

	private void createUILabelBlank() {
		Label label = new Label(fCompositeLogin, SWT.NONE);
		// Invisible placeholder for the first cell of the check box row.
		label.setVisible(false);
	}

	/**
	 * Create the Label for the Database combo-box
	 */
	private void createUILabelDatabase() {
		// No text is set; the label only fills the first column and carries the indent.
		Label label = new Label(fCompositeLogin, SWT.NONE);
		GridData data = new GridData();
		data.horizontalIndent = F_LABEL_HORIZONTAL_INDENT;
		label.setLayoutData(data);
	}

	/**
	 * Create the Label for the Password field
	 */
	private void createUILabelPassword() {
		Label label = new Label(fCompositeLogin, SWT.NONE);
		GridData data = new GridData();
		data.horizontalIndent = F_LABEL_HORIZONTAL_INDENT;
		label.setLayoutData(data);
	}

	/**
	 * Create the Label for the User Name textbox
	 */
	private void createUILabelUserName() {
		Label label = new Label(fCompositeLogin, SWT.NONE);
		GridData data = new GridData();
		data.horizontalIndent = F_LABEL_HORIZONTAL_INDENT;
		label.setLayoutData(data);
	}

	/**
	 * Create the Listeners for the components
	 */
	private void createUIListeners() {
		// without a database no form is built, and there is nothing to listen to
		if (fButtonOK == null) {
			return;
		}
		createUIListenersButtonOK();
		createUIListenersButtonCancel();
	}

	/**
	 * Create the Listener for the Cancel Button
	 */
	private void createUIListenersButtonCancel() {
		fButtonCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				handleButtonCancelWidgetSelected();
			}
		});
	}

	/**
	 * Create the Listener for the OK Button
	 */
	private void createUIListenersButtonOK() {
		fButtonOK.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				handleButtonOKWidgetSelected();
			}
		});
	}

	/**
	 * Create the field for the Password text
	 */
	private void createUITextPassword() {
		// With SWT.PASSWORD the hint text is shown masked.
		fTextPassword = new Text(fCompositeLogin, SWT.BORDER | SWT.PASSWORD);
		fTextPassword.setText(Messages.ISH_VALUE_PASS);
		// Clear the hint text on focus and restore it when left empty
		fTextPassword.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(final FocusEvent e) {
				// Focus always clears the field, including anything already typed.
				fTextPassword.setText(""); //$NON-NLS-1$
			}

			@Override
			public void focusLost(final FocusEvent e) {
				if (fTextPassword.getText().trim().equals("")) { //$NON-NLS-1$
					fTextPassword.setText(Messages.ISH_VALUE_PASS);
				}
			}
		});
		fTextPassword.addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(final KeyEvent e) {
				// Either character counts as Enter and submits like the OK button.
				if ((e.character == SWT.CR) || (e.character == SWT.LF)) {
					handleButtonOKWidgetSelected();
				}
			}

			@Override
			public void keyReleased(final KeyEvent e) {
				// Nothing
			}
		});

		GridData data = new GridData(SWT.NONE, SWT.NONE, false, false);
		data.widthHint = F_TEXT_WIDTH_HINT;
		data.horizontalSpan = 2;
		fTextPassword.setLayoutData(data);
	}

	/**
	 * Create the field for the User Name text
	 */
	private void createUITextUserName() {
		fTextUsername = new Text(fCompositeLogin, SWT.BORDER);
		fTextUsername.setText(Messages.ISH_VALUE_LOGIN);
		// Clear the hint text on focus and restore it when left empty
		fTextUsername.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(final FocusEvent e) {
				// Only the hint is cleared, so a typed name survives refocusing.
				if (fTextUsername.getText().equals(Messages.ISH_VALUE_LOGIN)) {
					fTextUsername.setText(""); //$NON-NLS-1$
				}
			}

			@Override
			public void focusLost(final FocusEvent e) {
				if (fTextUsername.getText().trim().equals("")) { //$NON-NLS-1$
					fTextUsername.setText(Messages.ISH_VALUE_LOGIN);
				}
			}
		});
		GridData data = new GridData(SWT.NONE, SWT.NONE, false, false);
		data.widthHint = F_TEXT_WIDTH_HINT;
		data.horizontalSpan = 2;
		fTextUsername.setLayoutData(data);
	}

	/**
	 * A nested loop on the splash display keeps init from returning, and so holds startup, until
	 * fAuthenticated is true. sleep avoids spinning when no events are queued.
	 */
	private void doEventLoop() {
		// block until the user has authenticated
		Shell splash = getSplash();
		while (!fAuthenticated) {
			if (!splash.getDisplay().readAndDispatch()) {
				splash.getDisplay().sleep();
			}
		}
	}

	private void handleButtonCancelWidgetSelected() {
		getSplash().getDisplay().close();
		// Ends the JVM at once; the workbench has not started, so preShutdown never runs.
		System.exit(0);
	}

	/**
	 * Handle the OK Button: authenticate or switch to local use
	 */
	private void handleButtonOKWidgetSelected() {

		String username = fTextUsername.getText();
		String password = fTextPassword.getText();
		// The combo is read only when no single database was preset.
		if (fComboDatabase != null) {
			fTextDatabase = fComboDatabase.getText();
		}
		// A ticked local check box wins over any credentials, and no authorization is tried.
		if (btnLocal.getSelection()) {
			Araneus.getInstance().getSettingsService().setLocalUsing(true);
			fAuthenticated = true;
			return;
		}
		if (Araneus.getInstance().getDataBaseService().autorize(username, password, fTextDatabase)) {
			Araneus.getInstance().getSettingsService().setLocalUsing(false);
			fAuthenticated = true;
		} else {
			String message = Messages.ISH_VALUE_AUTH;
			// After a failed login the user may fall back to local use. Declining leaves the loop
			// running for another try.
			boolean willLocalUse = MessageDialog.openConfirm(getSplash(), Messages.ISH_ERROR_TITLE, message);
			if (willLocalUse) {
				Araneus.getInstance().getSettingsService().setLocalUsing(true);
				fAuthenticated = true;
			} else {
				fAuthenticated = false;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.splash.AbstractSplashHandler#init()
	 */
	@Override
	public void init(final Shell splash) {
		// Order matters: the base init stores the shell returned by getSplash, and the layout is
		// set before children are created. Listeners need the buttons to exist, and layout(true)
		// sizes everything before the blocking loop.
		super.init(splash);
		configureUISplash();
		createUI(splash);
		createUIListeners();
		splash.layout(true);
		// Now we wait the user to authenticate OR click Cancel
		doEventLoop();
	}
}
