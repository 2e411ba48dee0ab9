/*
 * Saves a map of names to counts in a file the user picks, either as an aligned text table or as
 * XML. run opens a save dialog over the active workbench window. The dialog offers text and XML
 * filters and proposes a file name built from the active scheme's name attribute. The chosen
 * path's extension picks the writer, and any exception is printed and then shown in an error
 * dialog. The constructor keeps the caller's map reference, so each run writes the map's contents
 * as they are at that moment.
 */
package ru.jalvivo.araneus.analysis.statistic.actions;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.internal.Workbench;

import ru.jalvivo.araneus.core.services.Araneus;

public class SaveStatisticAction extends Action {
	
	private Map<String , Integer> statistic;
	

	public SaveStatisticAction(final Map<String , Integer> statistic) {
		this.statistic = statistic;
	}
	
	public void run() {
		// The name list and the extension list are parallel, and getFilterIndex below relies on
		// that: index 0 is the text entry and index 1 is the XML entry.
		final ArrayList<String> stableFormats = new ArrayList<String>();
		stableFormats.add(Messages.SaveStatisticAction_0);
		stableFormats.add(Messages.SaveStatisticAction_1);
		
		final ArrayList<String> stableFilters = new ArrayList<String>();
		stableFilters.add("*.txt"); //$NON-NLS-1$
		stableFilters.add("*.xml"); //$NON-NLS-1$
		
		final FileDialog dialog = new FileDialog(Workbench.getInstance()
				.getActiveWorkbenchWindow().getShell(), SWT.SAVE);
		
		dialog.setFilterNames(stableFormats.toArray(new String[0]));
		dialog.setFilterExtensions(stableFilters.toArray(new String[0]));
		dialog.setFileName(Araneus.getInstance().
				getSchemeService().
				getActiveScheme().
				getAttribute("attribute*name") + //$NON-NLS-1$
				"_statistic" ); //$NON-NLS-1$
		
		// SWT's FileDialog returns null when the user cancels, so nothing below runs in that case.
		final String path = dialog.open();
		String savePath = path;
		
		if (path != null) {
			int filterIndex = dialog.getFilterIndex();
			// An extension is added only when the file name has no dot and the filter index is
			// valid. For example, "report" with filter 1 becomes "report.xml", because
			// substring(1) drops the leading "*". If a path then ends in neither .txt nor .xml,
			// neither branch below runs and no file is written.
			if (new File(savePath).getName().indexOf('.') < 0 && filterIndex >= 0
					&& filterIndex < stableFilters.size())
				savePath += stableFilters.get(filterIndex).substring(1);
			// The longest key sets the width of the first column. For example, the keys "Node" and
			// "Port" give 4.
			Integer maxKeySize = 0;
			for (String key : statistic.keySet()) {
				Integer length = key.length();
				if (length > maxKeySize)
					maxKeySize = length;
			}
			
			try {  
			    //	save statistic
			    long date = System.currentTimeMillis();
			    Date dt = new Date(date);
			    
			    // The format is chosen by the end of the path; a name without an extension gets the
			    // chosen filter's.
			    if(savePath.endsWith(".txt")){ //$NON-NLS-1$
			    	// The key is right-aligned to the longest key's width and the count to at
			    	// least 6 characters. For example, a maxKeySize of 7 gives "%7s | %6s \r\n".
			    	final String patternFormat = "%" + maxKeySize + "s | %6s \r\n"; //$NON-NLS-1$ //$NON-NLS-2$
			    	String content = ""; //$NON-NLS-1$
			    	// The title line holds the scheme name and the current date in the default
			    	// locale's format.
			    	String value = Messages.SaveStatisticAction_9 + 
			    			Araneus.getInstance().
							getSchemeService().
							getActiveScheme().
							getAttribute("attribute*name") + //$NON-NLS-1$
							Messages.SaveStatisticAction_10 +
							dt.toLocaleString() +
							"\r\n"; //$NON-NLS-1$
			    	content += value;
			    	content += "\r\n"; //$NON-NLS-1$
			    	// The column headings use the same pattern, so they line up with the rows.
			    	value = String.format(patternFormat, Messages.SaveStatisticAction_13, Messages.SaveStatisticAction_14);
			    	content += value;
			    	content += "\r\n"; //$NON-NLS-1$
			    	// Rows follow the map's iteration order, so they are not sorted.
			    	for (String key : statistic.keySet()) {
			    		value = ""; //$NON-NLS-1$
				    	value = String.format(patternFormat, key, statistic.get(key).toString());
				    	content += value;
					}
			    	File fileToSave = new File(savePath);
			    	FileOutputStream fos = new FileOutputStream(fileToSave);
			    	try {
			    		// getBytes encodes with the platform's default charset.
			    		fos.write(content.getBytes());
			    	} finally {
			    		// The stream is closed even if the write fails, and the exception still
			    		// reaches the catch below.
			    		fos.close();
			    	}
			    }
			    else
				    if(savePath.endsWith(".xml")){ //$NON-NLS-1$
				    	
				    	// String.valueOf turns a null scheme name into the text "null" before it
				    	// is escaped.
				    	String content = "<SchemeStatistic SchemeName=\"" + //$NON-NLS-1$
							escapeXml(String.valueOf(Araneus.getInstance().
							getSchemeService().
							getActiveScheme().
							getAttribute("attribute*name"))) + //$NON-NLS-1$
							"\" " + //$NON-NLS-1$
							"DateTime=\"" +  //$NON-NLS-1$
							escapeXml(dt.toLocaleString()) +
							"\">\r\n"; //$NON-NLS-1$
				    	for (String key : statistic.keySet()) {
				    		content += "<Element Name=\"" + escapeXml(key) + "\" Count=\"" + statistic.get(key).toString() +"\" />\r\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						}
				    	content += "</SchemeStatistic>\r\n"; //$NON-NLS-1$
				    	
				    	File fileToSave = new File(savePath);
				    	FileOutputStream fos = new FileOutputStream(fileToSave);
				    	try {
				    		fos.write(content.getBytes());
				    	} finally {
				    		fos.close();
				    	}
				    }
			    
			  } catch (Throwable e) {  
			    // Catching Throwable means any failure is reported in a dialog instead of leaving
			    // the action. The dialog is titled with the file dialog's text.
			    e.printStackTrace();  
			    MessageDialog.openError(Workbench.getInstance()
			    		.getActiveWorkbenchWindow().getShell(), dialog.getText(), e.getLocalizedMessage());
			  }  
		}
	}

	/**
	 * "&" must be replaced first, or the "&" in the entities made later would be escaped again.
	 * For example, "<" would become "&amp;lt;". Single quotes are left as they are, since the
	 * attributes are written in double quotes.
	 */
	private static String escapeXml(final String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				.replace("\"", "&quot;"); //$NON-NLS-1$ //$NON-NLS-2$
	}

}
