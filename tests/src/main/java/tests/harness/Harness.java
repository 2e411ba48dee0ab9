package tests.harness;

import static org.junit.platform.engine.discovery.DiscoverySelectors.selectClass;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.platform.engine.TestExecutionResult;
import org.junit.platform.launcher.Launcher;
import org.junit.platform.launcher.TestExecutionListener;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;
import org.junit.platform.launcher.listeners.SummaryGeneratingListener;
import org.junit.platform.launcher.listeners.TestExecutionSummary;

/**
 * Test application: runs the JUnit classes named by "-tests a.B,c.D" on a thread of their own,
 * while the main thread runs what the tests hand it with {@link #onMain} (the program's own
 * application, which creates the display and the workbench). Tests drive the UI through {@link #ui}.
 * The exit code is 0 when every test passed.
 */
public class Harness implements IApplication {

	private static final BlockingQueue<Runnable> MAIN = new LinkedBlockingQueue<Runnable>();
	private static Thread mainThread;
	private static Display lastDisplay;

	public Object start(IApplicationContext context) throws Exception {
		mainThread = Thread.currentThread();
		String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		final List<Class<?>> classes = new ArrayList<Class<?>>();
		for (int i = 0; i + 1 < args.length; i++)
			if (args[i].equals("-tests"))
				for (String name : args[i + 1].split(","))
					classes.add(Class.forName(name));
		final SummaryGeneratingListener listener = new SummaryGeneratingListener();
		Thread runner = new Thread("tests") {
			public void run() {
				Thread.currentThread().setContextClassLoader(Harness.class.getClassLoader());
				LauncherDiscoveryRequestBuilder request = LauncherDiscoveryRequestBuilder.request();
				for (Class<?> c : classes)
					request.selectors(selectClass(c));
				Launcher launcher = LauncherFactory.create();
				launcher.execute(request.build(), listener, new TestExecutionListener() {
					public void executionFinished(TestIdentifier id, TestExecutionResult result) {
						if (id.isTest())
							System.out.println("TEST " + id.getDisplayName() + ": " + result);
					}
				});
				// A test that failed half way may leave dialogs or the workbench open: close them,
				// so that the program's application returns.
				Display display = Display.findDisplay(mainThread);
				if (display != null && !display.isDisposed())
					display.asyncExec(new Runnable() {
						public void run() {
							for (Shell s : Display.getCurrent().getShells())
								if (s.getParent() != null)
									s.close();
							if (PlatformUI.isWorkbenchRunning())
								PlatformUI.getWorkbench().close();
							else
								for (Shell s : Display.getCurrent().getShells())
									s.close();
						}
					});
			}
		};
		runner.start();
		while (runner.isAlive() || !MAIN.isEmpty()) {
			Runnable task = MAIN.poll(100, TimeUnit.MILLISECONDS);
			if (task != null)
				task.run();
		}
		TestExecutionSummary summary = listener.getSummary();
		PrintWriter out = new PrintWriter(System.out);
		summary.printFailuresTo(out, 30);
		summary.printTo(out);
		out.flush();
		return summary.getTotalFailureCount() == 0 && summary.getTestsFoundCount() > 0 ? 0 : 1;
	}

	public void stop() {
	}

	/** Runs the task on the main thread (after the current main-thread task has returned). */
	public static <T> FutureTask<T> onMain(Callable<T> task) {
		FutureTask<T> f = new FutureTask<T>(task);
		MAIN.add(f);
		return f;
	}

	/** Runs the task on the UI thread, once the main thread has a display, and returns its result. */
	public static <T> T ui(final Callable<T> task) throws Exception {
		Display display = null;
		for (int i = 0; i < 600 && (display == null || display.isDisposed()); i++) {
			Thread.sleep(i == 0 ? 0 : 100);
			display = Display.findDisplay(mainThread);
		}
		if (display != lastDisplay) {
			// a display just registered may still be in the middle of its creation
			Thread.sleep(500);
			lastDisplay = display;
		}
		final AtomicReference<Object> result = new AtomicReference<Object>();
		FutureTask<Object> done = new FutureTask<Object>(new Runnable() {
			public void run() {
				try {
					result.set(task.call());
				} catch (Throwable e) {
					result.set(e);
				}
			}
		}, null);
		// asyncExec, not syncExec: only asyncExec restarts the idle handler through which the loop
		// of a native GTK MessageBox runs the tasks of other threads
		display.asyncExec(done);
		done.get();
		if (result.get() instanceof Throwable)
			throw new AssertionError((Throwable) result.get());
		@SuppressWarnings("unchecked")
		T t = (T) result.get();
		return t;
	}

	/** Waits (at most a minute) until the condition, checked on the UI thread, returns a value. */
	public static <T> T waitFor(String what, Callable<T> condition) throws Exception {
		for (int i = 0; i < 600; i++) {
			T value = ui(condition);
			if (value != null && !Boolean.FALSE.equals(value))
				return value;
			Thread.sleep(100);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** The visible shell with this title, or null (call on the UI thread). */
	public static Shell shell(String title) {
		for (Shell s : Display.getCurrent().getShells())
			if (s.isVisible() && title.equals(s.getText()))
				return s;
		return null;
	}

	/** The first control of the given class below the composite, depth first (UI thread). */
	public static <T extends Control> T find(Composite parent, Class<T> type, String text) {
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c) && (text == null || (c instanceof Button
					&& ((Button) c).getText().replace("&", "").equals(text))))
				return type.cast(c);
			if (c instanceof Composite) {
				T found = find((Composite) c, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Presses the button with this label (UI thread). */
	public static void press(Composite parent, String label) {
		Button b = find(parent, Button.class, label);
		if (b == null)
			throw new AssertionError("no button " + label);
		b.notifyListeners(SWT.Selection, new Event());
	}

	/** Closes the workbench if it runs (UI thread), so the program's application returns. */
	public static void closeWorkbench() throws Exception {
		ui(new Callable<Boolean>() {
			public Boolean call() {
				return PlatformUI.isWorkbenchRunning() && PlatformUI.getWorkbench().close();
			}
		});
	}
}
