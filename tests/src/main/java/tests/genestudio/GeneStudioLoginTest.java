package tests.genestudio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.postgresql.Driver;

import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.genenet.core.database.GeneNetDataDriver;
import ru.zenvifen.bionet.vtimonov.genestudio.Application;
import ru.zenvifen.bionet.vtimonov.genestudio.splashHandlers.Messages;
import tests.harness.Harness;

/**
 * The splash login against the test database, which tests/run-ui-tests.sh starts on localhost and
 * names in the settings file of each test's workspace.
 */
public class GeneStudioLoginTest {

	/** The login of the test database and its password. */
	public static final String USER = "genestudio";
	public static final String PASSWORD = "genestudio";

	@Test
	void refusesAWrongPasswordThenLogsInAndClosesTheConnectionWithTheProgram() throws Exception {
		FutureTask<Object> app = Harness.onMain(() -> new Application().start(null));
		try {
			GeneStudioStartTest.login(USER, "wrong");
			Shell refused = Harness.waitFor("the refused login", () -> Harness.shell(Messages.ISH_ERROR_TITLE));
			Harness.ui(() -> {
				assertTrue(shows(refused, Messages.ISH_VALUE_AUTH));
				// the question opens above the splash, which is not kept on top
				assertEquals(0, GeneStudioStartTest.loginForm().getStyle() & SWT.ON_TOP);
				// not working locally: the form stays for another try
				Harness.press(refused, IDialogConstants.CANCEL_LABEL);
				return null;
			});
			GeneStudioStartTest.login(USER, PASSWORD);
			GeneStudioStartTest.waitForLogin(USER);
			assertFalse(Harness.ui(() -> Araneus.getInstance().getSettingsService().isLocalUsing()));
			assertEquals(1, sessions());
		} finally {
			Harness.closeWorkbench();
		}
		assertEquals(IApplication.EXIT_OK, app.get(60, TimeUnit.SECONDS));
		for (int i = 0; i < 50 && sessions() > 0; i++)
			Thread.sleep(100);
		assertEquals(0, sessions());
	}

	/** The sessions of the login other than this test's own. */
	static int sessions() throws Exception {
		return Integer.parseInt(sql("SELECT count(*) FROM pg_stat_activity WHERE usename = current_user"
				+ " AND pid <> pg_backend_pid()").get(0));
	}

	/** The first column of the rows of the query on the test database, with the values as parameters. */
	public static List<String> sql(String query, Object... values) throws Exception {
		Properties settings = new Properties();
		InputStream in = new FileInputStream(Platform.getLocation().append(GeneNetDataDriver.SETTINGS).toFile());
		try {
			settings.load(in);
		} finally {
			in.close();
		}
		Properties login = new Properties();
		login.setProperty("user", USER);
		login.setProperty("password", PASSWORD);
		Connection connection = new Driver().connect("jdbc:postgresql://localhost:" + settings.getProperty("port")
				+ "/" + settings.getProperty("database"), login);
		try {
			PreparedStatement statement = connection.prepareStatement(query);
			for (int i = 0; i < values.length; i++)
				statement.setObject(i + 1, values[i]);
			List<String> rows = new ArrayList<String>();
			ResultSet result = statement.executeQuery();
			while (result.next())
				rows.add(result.getString(1));
			return rows;
		} finally {
			connection.close();
		}
	}

	/** Whether a label below the composite shows the text (UI thread). */
	static boolean shows(Composite parent, String text) {
		for (Control c : parent.getChildren())
			if (c instanceof Label && text.equals(((Label) c).getText())
					|| c instanceof Composite && shows((Composite) c, text))
				return true;
		return false;
	}
}
