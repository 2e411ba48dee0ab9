/*
 * Runs an inverse-problem calculation for the scenario selected in the tree and reports the
 * outcome in SWT message boxes. run first requires that the active workbench page hold at most one
 * view reference. It then casts the selection to ISibMLInverseScenario and checks the experimental
 * data with checkEtalon. Only after that does it call execute with the build file from
 * ApplicationConstants. The number execute returns is shown to the user as the deviation
 * functional reached; a failed check or too many open views ends in an error box instead.
 */
package ru.zenvifen.bionet.cellmod.application.actions;

import java.io.File;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

import ru.zenvifen.bionet.cellmod.application.core.ApplicationConstants;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLInverseScenario;

public class CalculateInverseProblemAction extends Action {
	private TreeViewer tree;
	private String calculeteType;
	private Object selectObj;
	
	public CalculateInverseProblemAction(TreeViewer tree,Object selectObj,String text){
		this.calculeteType=text;
		this.tree=tree;
		this.selectObj=selectObj;
		this.setText("Запустить на счет");
		this.setId("calculete_inverse_problem.action");
	}
	@Override
	public void run() {
		// Two or more view references on the active page stop the run; zero or one lets it go on.
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getViewReferences().length>1) {
			ErrorDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow(),"Расчет","Не возможно начать расчет."+System.getProperty("line.separator")+
					"Закройте, пожалуйста, все файлы в зоне просмотра и редактирования.");
		} else {
			// The cast throws ClassCastException when the selected object is not a scenario.
			ISibMLInverseScenario is=(ISibMLInverseScenario)selectObj;
			if(is.checkEtalon()){
			    // execute runs synchronously inside run, so the workbench waits until it returns;
			    // its double result is inserted as text into the message below.
			    double e=is.execute(new File(ApplicationConstants.BUILD_FILE_PATH));
			    // The result file name is the scenario name with "calculated.inv" appended and no
			    // separator, so scenario "s1" gives "s1calculated.inv", the file execute writes.
			    InfoDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow(), "Обратная задача", "Расчет обратной задачи завершен." +
						System.getProperty("line.separator") +
						" Достигнуто значение функционала отклонения: "+e+"."+
						System.getProperty("line.separator")+
						System.getProperty("line.separator")+
						"Результаты расчетов можно посмотреть в разделе «значения констант»,"+
						System.getProperty("line.separator")+"файл "+
						is.getName()+
						"calculated.inv, после обновления скрипта.")	;
			} else {
				ErrorDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow(),"Обратная задача","Ошибка в файле экспериментальных данных (etalon.###)."+
						System.getProperty("line.separator")+"Заполните файл, согласно инструкции.");
			}
		}
	}

	/**
	 * Opens a box on the window's shell and returns the code of the button that closed it.
	 */
	public int ErrorDialog(IWorkbenchWindow window, String text, String message) {
		MessageBox md = new MessageBox(window.getShell(), SWT.ICON_ERROR | SWT.OK);
		md.setText(text);
		md.setMessage(message);
		return md.open();
	}

	/**
	 * Same as ErrorDialog but with an information icon and SWT.APPLICATION_MODAL added to the
	 * style.
	 */
	public int InfoDialog(IWorkbenchWindow window, String text, String message) {
		MessageBox md = new MessageBox(window.getShell(), SWT.ICON_INFORMATION | SWT.OK
				| SWT.APPLICATION_MODAL);
		md.setText(text);
		md.setMessage(message);
		return md.open();
	}

}
