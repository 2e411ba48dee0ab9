/*
 * Opens a script in one of two views depending on its state: a script ready to calculate goes to
 * the data table, and any other goes to the text editor. run casts the selected object, and
 * checkEditScript delegates to a new OpenDataViewAction or OpenEditorAction built from the same
 * window, tree and object. The dialog helpers wrap a modal SWT MessageBox and return the id of the
 * pressed button, such as SWT.YES.
 */
package ru.zenvifen.bionet.cellmod.application.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbenchWindow;

import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;

public class OpenScriptAction extends Action {
	
	private IWorkbenchWindow window;
	private static int instanceNum = 0;
	
	//название действия
	private String label;

	private TreeViewer tree;
	//выбранная в дереве папка
	private Object selectObj;
	
	public OpenScriptAction(IWorkbenchWindow window, TreeViewer tree, Object selectObj, String text) {		
		this.window = window;
		label = text;
		this.tree = tree;
		this.selectObj = selectObj;
		setText(label); //$NON-NLS-1$
		setId("open_script.action");
	}

	public void run() {
		// selectObj must be an ISibMLScript here, and the delegated actions cast it again to their
		// own file unit types.
		ISibMLScript s = (ISibMLScript)selectObj;
		checkEditScript(s);		
	}
	
	public void checkEditScript(ISibMLScript script)
	{
		if(script.isReadyToCalculate()) {
			// The delegated action runs at once and is never shown in a menu, so its label is
			// empty.
			new OpenDataViewAction(window, tree, selectObj, "").run();
		}
		else{
			new OpenEditorAction(window, tree, selectObj, "").run();
		}
	
	}
	
	public int ErrorDialog(IWorkbenchWindow window, String text, String message){
		MessageBox md = new MessageBox(window.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_ERROR | SWT.OK);
		md.setText(text);
		md.setMessage(message); 
		return md.open();
	}
	
	public int InfoDialog(IWorkbenchWindow window, String text, String message){
		MessageBox md = new MessageBox(window.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_INFORMATION | SWT.OK);
		md.setText(text);
		md.setMessage(message); 
		return md.open();
	}
	
	public int QuestionDialog(IWorkbenchWindow window, String text, String message){
		MessageBox md = new MessageBox(window.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_INFORMATION | SWT.YES | SWT.NO | SWT.CANCEL);
		md.setText(text);
		md.setMessage(message); 
		return md.open();
	}

}
