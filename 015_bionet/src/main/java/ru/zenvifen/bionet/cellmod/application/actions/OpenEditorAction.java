package ru.zenvifen.bionet.cellmod.application.actions;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

import ru.zenvifen.bionet.cellmod.application.TestRCPPlugin;
import ru.zenvifen.bionet.sibml.objects.SibMLFileUnit;

/**
 * Opens the editor view for a file-backed tree node. It keeps its own paired static lists,
 * separate from those of the data view action.
 */
public class OpenEditorAction extends Action {
	
	//файл с данными, для редактора, то есть текущего редактируемого
	public static File currentFile = null;
	
	private IWorkbenchWindow window;
	private static int instanceNum = 0;
	
	//название действия
	private String label;
	private TreeViewer tree;
	//выбранная в дереве папка
	private Object selectObj;
	//массив с открытыми окнами
	private static ArrayList<IViewPart> windows = new ArrayList<IViewPart>();
	//массив с  объектами для которых открыты окна для редактора
	private static ArrayList<Object> objects = new ArrayList<Object>();
	
	// added to the page that shows the views, so the lists drop the views a user closes
	private static final PartListener partListener = new PartListener();

	private static class PartListener implements IPartListener
	{
		@Override
		public void partActivated(IWorkbenchPart part) {
			System.err.print("/npartActivated OpenEdAction"); 
			
		}

		@Override
		public void partBroughtToTop(IWorkbenchPart part) {
			System.err.print("/npartBroughtToTop OpenEdAction");
			
		}

		@Override
		public void partClosed(IWorkbenchPart part) {
			// The cast assumes that only view parts reach this listener.
			IViewPart vp = (IViewPart) part;
			if(windows.size()>0)
			{
				int i = windows.indexOf(vp);
				//окно закрыто — убираем его и его объект из списков
				if(i>=0){ 
					objects.remove(i);
					windows.remove(i);	
					System.err.print("/npartClosed OpenEdAction");
				}
			}
		}

		@Override
		public void partDeactivated(IWorkbenchPart part) {
			System.err.print("/npartDeactivated OpenEdAction");
		}

		@Override
		public void partOpened(IWorkbenchPart part) {
			System.err.print(" partOpened OpenEdAction");
		}
		
	}
	
	public OpenEditorAction(IWorkbenchWindow window, TreeViewer tree, Object selectObj, String text) {		
		this.window = window;
		label = text;
		this.tree = tree;
		this.selectObj = selectObj;
		setText(label); //$NON-NLS-1$
		setImageDescriptor(TestRCPPlugin.getImageDescriptor("/icons/text_edit.png"));
		setId("open_editor.action");
	}

	public void run() {
		if (window != null) {
			// The cast is to the concrete class SibMLFileUnit, not to an interface. The file path
			// is the secondary view id, so different files open separate editor
			// instances.
			currentFile = ((SibMLFileUnit)selectObj).getFileOfUnit();
			try {
				IWorkbenchPage wp = window.getActivePage();
				wp.addPartListener(partListener);
				IViewPart vp = wp.showView("testRCP.view.Editor", currentFile.getAbsolutePath().replace(':', '_'), IWorkbenchPage.VIEW_ACTIVATE);
				// Both lists grow only after showView returns without PartInitException.
				int i = windows.indexOf(vp);
				if(i>=0){
					objects.set(i, selectObj);
				} else {
					windows.add(vp);
					objects.add(selectObj);
				}

				} catch (PartInitException e) {
					MessageDialog.openError(window.getShell(), "Error", "Error opening view:" + e.getMessage());
			}
		}
	}
	
	public static void closeAllEditors()
	{
		for(IViewPart p:new ArrayList<IViewPart>(windows)) 
		{
			IWorkbenchPage controller = p.getSite().getPage();
			  controller.hideView(p);			
		}
		windows.clear();
	}
	
	//true если этот объект уже был открыт
	public static boolean containsObj(Object obj)
	{
		return objects.contains(obj);
	}
	
	//закрывает редактор для объекта obj
	public static void closeEditor(Object obj)
	{
		// The position of obj in objects selects the matching view in windows.
		int i = objects.indexOf(obj);
		IViewPart p = windows.get(i);
		IWorkbenchPage controller = p.getSite().getPage();
		  controller.hideView(p);	
	}
	

}
