/*
 * Runs a syntax check on the file behind a selected tree node: run takes the file from the
 * selected SibMLFileUnit and passes it to the static check. check picks a parser by file
 * extension, parses the stream and reports the outcome in a message dialog. The window given to
 * the most recent constructor is kept in a static field and supplies the dialog shell for check.
 * When no instance has been built yet, the active workbench window's shell is used instead.
 */
package ru.zenvifen.bionet.cellmod.application.actions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

import ru.zenvifen.bionet.cellmod.application.TestRCPPlugin;
import ru.zenvifen.bionet.parsers.ParseException;
import ru.zenvifen.bionet.parsers.Parser;
import ru.zenvifen.bionet.parsers.ParsersFactory;
import ru.zenvifen.bionet.sibml.objects.SibMLFileUnit;

public class ParseFileAction extends Action {

	private static IWorkbenchWindow window;

	private String label;

	private TreeViewer tree;

	private Object selectObj;

	public ParseFileAction(IWorkbenchWindow window, TreeViewer tree, Object selectObj, String text) {
		ParseFileAction.window = window;
		label = text;
		this.tree = tree;
		this.selectObj = selectObj;
		setText(label);
		setId("open_editor.action");
		setImageDescriptor(TestRCPPlugin.getImageDescriptor("/icons/ref-18.png"));
	}


	public void run() {
		// The cast has no type test, so this action must only be built for SibMLFileUnit
		// selections; the error line returned by check is dropped here.
		File file = ((SibMLFileUnit)selectObj).getFileOfUnit();
		check(file);
	}


	/**
	 * Parses the file with the parser matching its extension.
	 * Returns the line of the parse error, or -1 otherwise.
	 */
	public static int check(File file) {
		Shell shell;
		if (window == null) {
			shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		} else {
			shell = window.getShell();
		}
		Parser parser;
		// Extensions are matched case-sensitively and in this order; for example "a.MOD" matches
		// nothing, so check returns -1 without showing any dialog.
		if (file.getName().endsWith(".mod")) {
			parser = ParsersFactory.getModFileParser();
		} else if (file.getName().endsWith(".map") || file.getName().endsWith(".prm")) {
			parser = ParsersFactory.getMapFileParser();
		} else if (file.getName().endsWith(".cmp")) {
			parser = ParsersFactory.getCmpFileParser();
		} else if (file.getName().endsWith(".snm")) {
			parser = ParsersFactory.getSnmFileParser();
		} else if (file.getName().endsWith(".vrc") || file.getName().endsWith(".vrp")) {
			parser = ParsersFactory.getVrpFileParser();
		} else if (file.getName().endsWith(".###")) {
			parser = ParsersFactory.getEtalonFileParser();
		} else {
			return -1;
		}

		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			parser.parse(in);
			MessageDialog.openInformation(shell, "Сообщение", "Разбор закончился без ошибок");
			return -1;
		} catch (ParseException e) {
			MessageDialog.openError(shell, "Ошибка", e.toString());
			// A parse error returns the line reported by the ParseException, which callers can
			// tell apart from the -1 returned on success or on an unknown extension.
			return e.getLine();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			MessageDialog.openError(shell, "Ошибка", e.toString());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return -1;
	}
}
