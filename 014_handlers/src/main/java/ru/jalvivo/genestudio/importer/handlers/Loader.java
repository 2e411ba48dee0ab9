/*
 * Opens a scheme file and starts editing it. load stores its arguments in static fields and works
 * out the format from the path. It then picks an ontology, automatically when exactly one exists
 * and otherwise through a dialog, and refuses to reopen a scheme whose "ontology: path" key is
 * already registered. Otherwise it parses the file in a cancelable progress dialog, whose
 * anonymous runnable reads and writes the static fields. It then registers the scheme under that
 * key and opens the network editor on the active scheme; every path returns null.
 */
package ru.jalvivo.genestudio.importer.handlers;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.internal.Workbench;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.ontology.IOntology;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.core.ui.dialogs.OntologySelectDialog;
import ru.jalvivo.araneus.neteditor.EditorInput;
import ru.jalvivo.genenet.core.parsers.DOMSchemeXMLParser;
import ru.jalvivo.genestudio.importer.Activator;

/**
 *  Класс для открытия локальной схемы, помимо просто объекта среди ресурсов создаёт начальную стадию редактирования
 *         
 */

public class Loader {

	/**
	 * Static so the anonymous runnable inside load can read the inputs and hand back the parsed
	 * scheme.
	 */
	static String path = null;
	static IScheme scheme = null;
	static String format = null;
	
	public static Object load(String path, IScheme scheme, String format) {

		Loader.path = path;
		Loader.scheme = scheme;
		Loader.format = format;

		// Any path containing ".xml" anywhere goes to the DOM parser; everything else, including
		// .arn and .snm files, goes to the SAX parser, and the format argument is always
		// overwritten here.
		if (path.contains(".xml")) {
			Loader.format = ".xml";
		} else {
			Loader.format = ".snm";
		}

		//Выбор онтологии
		String key = null;

		// With no ontologies registered, a warning is shown and nothing is loaded.
		if (Araneus.getInstance().getOntologyService().getOntologiesName().length == 0) {
			MessageDialog.openWarning(null, "Absence of ontology",
					"The system there is no required ontology");
			return null;
		}

		// if there is only one ontology - it is used automatically
		if (Araneus.getInstance().getOntologyService().getOntologiesName().length == 1) {
			key = Araneus.getInstance().getOntologyService().getOntologiesName()[0];
			// if not - the user selects one
		} else {
			OntologySelectDialog dialog = new OntologySelectDialog(Workbench
					.getInstance().getActiveWorkbenchWindow().getShell());
			dialog.create();
			dialog.getShell().setSize(300, 300);
			// Cancelling the ontology choice aborts the load.
			if (dialog.open() != 0) {
				return null;
			}
			key = dialog.getOntology();
		}
		// getting the selected ontology
		String ontologyKey = key;
		IOntology ontology = Araneus.getInstance().getOntologyService().getOntology(ontologyKey);
		// The ontology is renamed to its registry key, so the duplicate-check key built below
		// matches the localid the runnable stores.
		ontology.setName(ontologyKey);

		// check there is already such a scheme
		// Showing the user a notification message, if this scheme is already being edited.

		if (Araneus.getInstance().getSchemeService().getScheme(
				ontology.getName() + ": " + path) != null) {
			// An already open scheme is only reported; it is not parsed or opened again.
			MessageBox msg = new MessageBox(Workbench.getInstance().getActiveWorkbenchWindow().getShell());
			msg.setMessage("You are already working with this scheme");
			msg.open();
		} else {
			//Displays a Progress Bar while opening a scheme
			ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display
					.getCurrent().getActiveShell());
			try {
				// run(true, true, ...) forks the parsing off the UI thread and allows cancelling;
				// a runnable cannot return a value, so the result comes back through
				// Loader.scheme.
				dialog.run(true, true, new IRunnableWithProgress() {
					public void run(IProgressMonitor monitor) {
						monitor.beginTask("Opening a local scheme", IProgressMonitor.UNKNOWN);
						monitor.subTask("Building the scheme");
						// The identity comparison matches because the XML branch above assigned
						// this same string literal.
						if (Loader.format == ".xml") {
							Loader.scheme = new DOMSchemeXMLParser().parse(Loader.path);
						} else {
							SAXSchemeParser parser = new SAXSchemeParser();
							Loader.scheme = parser.parse(Loader.path);
						}
						Loader.scheme.setOntology(ontology);
						// This localid, for example "onto: /data/a.xml", is the key used both for
						// the duplicate check and for registration below.
						Loader.scheme.addAttribute("attribute*localid", ontology.getName() + ": " + Loader.path);
						monitor.done();
					}
				});
			} catch (InvocationTargetException e1) {
				// After a parse failure or an interruption, the scheme is neither registered nor
				// opened.
				e1.printStackTrace();
				return null;
			} catch (InterruptedException e) {
				e.printStackTrace();
				return null;
			}

			Araneus.getInstance().getSchemeService().addScheme(
					Loader.scheme.getAttribute("attribute*localid"), Loader.scheme);

			// Input parameter for new opening
			EditorInput input = new EditorInput(Araneus.getInstance().getSchemeService().getActiveScheme());
			// A failure to open the editor is only printed; the scheme stays registered.
			try {
				Activator.getDefault().getWorkbench().getActiveWorkbenchWindow()
						.getActivePage().openEditor(input,
								"ru.jalvivo.araneus.neteditor.Editor", true);
			} catch (PartInitException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
