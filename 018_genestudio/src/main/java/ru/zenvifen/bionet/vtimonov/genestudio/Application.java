package ru.zenvifen.bionet.vtimonov.genestudio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;

import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

import ru.jalvivo.araneus.core.services.Araneus;
import ru.zenvifen.bionet.vtimonov.genestudio.splashHandlers.InteractiveSplashHandler;

/**
 * The GeneStudio application: it fills the workspace (-data) with the data it needs, starts the
 * services, lets the user log in and runs the workbench.
 */
public class Application implements IApplication {

	/**
	 * Folder of this bundle that holds the workspace data.
	 */
	private static final String WORKSPACE_DATA = "workspace";

	/**
	 * Set by the native launcher when it shows the splash; the workbench then runs the splash
	 * handler of the product itself.
	 */
	private static final String SPLASH_HANDLE = "org.eclipse.equinox.launcher.splash.handle";

	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			copyWorkspaceData();
			// Araneus registers the menus of the program's action sets; the workbench must find
			// them when it reads the action sets.
			Araneus.getInstance();
			if (System.getProperty(SPLASH_HANDLE) == null) {
				showLogin(display);
			}
			int returnCode = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
			if (returnCode == PlatformUI.RETURN_RESTART) {
				return IApplication.EXIT_RESTART;
			}
			return IApplication.EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	public void stop() {
		if (!PlatformUI.isWorkbenchRunning()) {
			return;
		}
		final IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		display.syncExec(new Runnable() {
			public void run() {
				if (!display.isDisposed()) {
					workbench.close();
				}
			}
		});
	}

	/**
	 * Started without the native launcher there is no splash, so the application shows the
	 * splash image with the login of the splash handler, which returns once the user has logged in
	 * or chosen to work locally. The shell is not kept on top: the handler's "login failed" question
	 * opens above it.
	 */
	private void showLogin(Display display) {
		Bundle bundle = FrameworkUtil.getBundle(getClass());
		Image image = ImageDescriptor.createFromURL(bundle.getEntry("splash.bmp")).createImage(display);
		Shell shell = new Shell(display, SWT.NO_TRIM);
		shell.setBackgroundImage(image);
		Rectangle size = image.getBounds();
		Rectangle screen = display.getPrimaryMonitor().getBounds();
		shell.setBounds(screen.x + (screen.width - size.width) / 2, screen.y + (screen.height - size.height) / 2,
				size.width, size.height);
		shell.open();
		InteractiveSplashHandler handler = new InteractiveSplashHandler();
		handler.init(shell);
		handler.dispose();
		image.dispose();
	}

	/**
	 * Copies every file of the bundle's workspace folder into the workspace where it is absent;
	 * files already there are kept. The export folder of the MGS exports needs .temp to exist.
	 */
	private void copyWorkspaceData() throws IOException {
		File workspace = Platform.getLocation().toFile();
		Bundle bundle = FrameworkUtil.getBundle(getClass());
		Enumeration<URL> entries = bundle.findEntries(WORKSPACE_DATA, "*", true);
		while (entries != null && entries.hasMoreElements()) {
			URL entry = entries.nextElement();
			String path = entry.getPath().substring(WORKSPACE_DATA.length() + 2);
			File target = new File(workspace, path);
			if (path.endsWith("/") || target.exists()) {
				continue;
			}
			target.getParentFile().mkdirs();
			InputStream in = entry.openStream();
			try {
				Files.copy(in, target.toPath());
			} finally {
				in.close();
			}
		}
		new File(workspace, ".temp").mkdirs();
	}
}
