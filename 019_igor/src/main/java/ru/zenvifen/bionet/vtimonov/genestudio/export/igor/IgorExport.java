/*
 * Adapts the Igor exporter to the Araneus export interface: it reports the ".if" extension and
 * filter name, keeps the path given to setSavePath, and on run hands that path to
 * ExportToIgorFormat to write the active scheme.
 */
package ru.zenvifen.bionet.vtimonov.genestudio.export.igor;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;

import ru.jalvivo.araneus.core.exp.IExport;

public class IgorExport implements IExport {
	
	private String savePath = "";
	
	private String sourcePath = "";
	
	public void dispose() {

	}

	public String getExtension() {
		return ".if";
	}

	public String getFilterName() {
		return "Format of ITF : *.if";
	}

	public void init(IWorkbenchWindow window) {

	}

	public void run(IAction action) {
		// A fresh exporter per run takes whatever path was set last, so setSavePath must come
		// first; any failure escapes as a RuntimeException.
		ExportToIgorFormat igorExport = new ExportToIgorFormat();
		igorExport.setSavePath(this.savePath);
		igorExport.run();
	}
	
	public void setSavePath(String path){
		this.savePath = path;
	}

	public void selectionChanged(IAction action, ISelection selection) {

	}

}
