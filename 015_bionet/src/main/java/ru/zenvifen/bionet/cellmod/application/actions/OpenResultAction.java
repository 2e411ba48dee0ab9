/*
 * Opens a table view for one kind of simulation result, chosen by the action's label. run matches
 * the label against three result kinds of the ISibMLResultSet, stores the matching GridResult in
 * the static currentResult and shows a view whose secondary id is the result's name. The
 * final-values label is handed to the data table action instead. A static list records the shown
 * views, a part listener drops views as they close, and closeAllResultView hides them all.
 */
package ru.zenvifen.bionet.cellmod.application.actions;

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

import ru.zenvifen.bionet.sibml.helpers.GridResult;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLResultSet;

public class OpenResultAction extends Action {
	
	/**
	 * Set right before showView and cleared after each open attempt.
	 */
	public static GridResult currentResult = null;
	private IWorkbenchWindow window;
	private static int instanceNum = 0;
	
	//название действия
	private String label;
	private String name;

	private TreeViewer tree;
	//выбранная в дереве папка
	private Object selectObj;
	private String resultType;
	private ISibMLResultSet  res_set;
	
	//массив с открытыми окнами
	private static ArrayList<IViewPart> windows = new ArrayList<IViewPart>();
	
	// added to the page that shows the views, so the lists drop the views a user closes
	private static final PartListener partListener = new PartListener();

	private static class PartListener implements IPartListener
	{
		@Override
		public void partActivated(IWorkbenchPart part) {}

		@Override
		public void partBroughtToTop(IWorkbenchPart part) {}

		@Override
		public void partClosed(IWorkbenchPart part) {
			IViewPart vp = (IViewPart) part;
			if(windows.size()>0)
			{
				if(windows.contains(vp))
					windows.remove(vp);				
			}
		}

		@Override
		public void partDeactivated(IWorkbenchPart part) {}

		@Override
		public void partOpened(IWorkbenchPart part) {}
		
	}
	
	public OpenResultAction(IWorkbenchWindow window, TreeViewer tree, Object selectObj, String resultType) {		
		super();
		this.window = window;
		this.selectObj = selectObj;
		this.resultType = resultType;
		this.tree = tree;
		setText(resultType); //$NON-NLS-1$
		// The selected tree object must be an ISibMLResultSet; otherwise this cast fails while the
		// action is being built.
		res_set = (ISibMLResultSet)selectObj;
		setId("open_result.action");
	}

	public void run() {
		System.err.print("result open"); 
		if (window != null) {
			
			// A label other than these three leaves currentResult null, so control falls into the
			// branch that follows them.
			if(resultType.equals("Все переменные"))
			{
				currentResult = res_set.getVarResult();
				name = res_set.getFileOfVarResult().getName();
			}
			if(resultType.equals("Производные"))
			{
				currentResult = res_set.getPrimeResult();
				name = res_set.getFileOfVarResult().getName();
			}
			if(resultType.equals("Выборочные"))
			{
				currentResult = res_set.getPtResult();
				name = res_set.getFileOfVarResult().getName();
			}
			// This check relies on currentResult being null on entry, which holds because both the
			// success and failure paths below clear it.
			if(currentResult == null)
			{
				//конечные значения открываются в таблице данных
				if(resultType.equals("Конечные значения"))
					new OpenDataViewAction(window, tree, res_set.getlastDotValue(), "").run();
				else
					MessageDialog.openInformation(window.getShell(), "Открыть", "К сожалению, этих данных нет в системе.");
				return;
			}
			try {
				IWorkbenchPage wp = window.getActivePage();
				wp.addPartListener(partListener);
				// Because the result name is the secondary id, showing the same result again
				// activates its existing view instead of opening another.
				windows.add(wp.showView("testRCP.view.Result", currentResult.getResultName() , IWorkbenchPage.VIEW_ACTIVATE));
				currentResult = null;
				} catch (PartInitException e) {
					currentResult = null;
					MessageDialog.openError(window.getShell(), "Error", "Error opening view:" + e.getMessage());
			}
		}
	}
	
	public static void closeAllResultView()
	{
		// A copy is iterated because hiding a view fires partClosed, which removes that view from
		// windows while the loop is running.
		for(IViewPart p:new ArrayList<IViewPart>(windows)) 
		{
			IWorkbenchPage controller = p.getSite().getPage();
			  controller.hideView(p);			
		}
		windows.clear();
	}
	
}
