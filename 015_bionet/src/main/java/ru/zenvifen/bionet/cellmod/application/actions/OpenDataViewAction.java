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
import ru.zenvifen.bionet.sibml.interfaces.ISibMLFileUnit;

/**
 * Opens the data table view for a file-backed tree node and keeps static lists of the opened views
 * and their objects.
 */
public class OpenDataViewAction extends Action {
	
	//файл с данными, для отображения таблицы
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

	//массив с  объектами для которых открыты окна для данных
	private static ArrayList<Object> objects = new ArrayList<Object>();

	// added to the page that shows the views, so the lists drop the views a user closes
	private static final PartListener partListener = new PartListener();

	private static class PartListener implements IPartListener
	{
		@Override
		public void partActivated(IWorkbenchPart part) {
			
		}

		@Override
		public void partBroughtToTop(IWorkbenchPart part) {
			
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
					System.err.print("partClosed OpenDataAction");
				}
			}
		}

		@Override
		public void partDeactivated(IWorkbenchPart part) {
		}

		@Override
		public void partOpened(IWorkbenchPart part) {
		}
		
	}
	
	public OpenDataViewAction(IWorkbenchWindow window, TreeViewer tree,  Object selectObj, String text) {		
		this.window = window;
		label = text;
		this.tree = tree;
		this.selectObj = selectObj;
		setText(label); //$NON-NLS-1$
		setImageDescriptor(TestRCPPlugin.getImageDescriptor("/icons/text_edit.png"));
		setId("open_data.action");
	}

	public void run() {
		System.out.println("Opening resource!!!");
		if (window != null) {
			// selectObj must implement ISibMLFileUnit. The file name with a running number is the
			// secondary view id, so every opened file gets a separate instance of the view.
			currentFile = ((ISibMLFileUnit)selectObj).getFileOfUnit();
			try {
				IWorkbenchPage wp = window.getActivePage();
				int opened = objects.indexOf(selectObj);
				if (opened >= 0) {
					wp.activate(windows.get(opened));
					return;
				}
				// Both lists grow only after showView returns without PartInitException.
				wp.addPartListener(partListener);
				windows.add(wp.showView("testRCP.view.Data", currentFile.getName() + "_" + (instanceNum++), IWorkbenchPage.VIEW_ACTIVATE));
				objects.add(selectObj);

				} catch (PartInitException e) {
					MessageDialog.openError(window.getShell(), "Error", "Error opening view:" + e.getMessage());
			}
		}
	}
	
	public static void closeAllDataView()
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
	
	public static boolean isEmpty()
	{
		return objects.isEmpty();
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
