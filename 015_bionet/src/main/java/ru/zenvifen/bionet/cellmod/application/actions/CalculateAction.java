/*
 * Action that runs a calculation for the selected script, with calculeteType choosing between the
 * control problem (SibMLUpravlenieProblem) and the direct problem (SibMLDirectProblem). Each
 * branch asks for a result file name through SetResultNameWizard, closes all editor, data and
 * result views, then calls makeCalculation with that name. An error or info box reports the
 * result, and success refreshes the script and the tree viewer. A type matching neither label does
 * nothing after the open-views check.
 */
package ru.zenvifen.bionet.cellmod.application.actions;

import java.io.File;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.Assert;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbenchWindow;

import ru.zenvifen.bionet.cellmod.application.core.ApplicationConstants;
import ru.zenvifen.bionet.cellmod.application.ui.wizards.SetResultNameWizard;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.objects.SibMLDirectProblem;
import ru.zenvifen.bionet.sibml.objects.SibMLUpravlenieProblem;

/**
 * Класс является реализацией класса действия cчитать скрипт.
 * Заполняем SibMLDirectProblem, пути, считаем
 * и выводи сообщение. 
 * 
 */
public class CalculateAction extends Action 
{
	
		private IWorkbenchWindow window;
		/**
		 * Compared with equals against the two problem labels in run, so the exact text passed by
		 * the caller decides which branch runs; a null value throws NullPointerException there.
		 */
		private String calculeteType;
		private TreeViewer tree;
 		private Object selectObj;
 		/**
 		 * Overwritten on each run from the wizard's text and read only within that run.
 		 */
 		private String resultName;
		
		public CalculateAction(IWorkbenchWindow win, TreeViewer tree_, Object selectObj_, String str_Par) {
			window = win;
			calculeteType = str_Par;
			tree = tree_;
			selectObj = selectObj_;
			setText("Запустить на счет");
			// Every instance gets this same id whatever its calculeteType.
			setId("calculete.action");//общий id
		}
	
		public void run() 
		{
			Assert.isNotNull(window);
			// With more than one view reference in the active page, the calculation is refused
			// before any wizard appears.
			if(window.getActivePage().getViewReferences().length > 1)
			{
				ErrorDialog(window,
						    "Расчет",
						    "Не возможно расчет."+System.getProperty("line.separator")+
						    "Закройте, пожалуйста, все файлы в зоне просмотра и редактирования."
				            );
				return;
			}
			
			if(calculeteType.equals("Задача управления"))
			{
				
				
				final SetResultNameWizard rn = new SetResultNameWizard("Задача управления", "Введите имя файла результатов.", selectObj);
				WizardDialog wd = new WizardDialog(window.getShell(), rn);
				wd.setBlockOnOpen(true);  
				wd.setPageSize(500, 90);  
				wd.open();
				// Cancelling the name wizard leaves every view open and calculates nothing.
				if(wd.getReturnCode() != WizardDialog.OK)
					return;
				//закрываем все окошки результат, редактор и просмотра 
				 OpenEditorAction.closeAllEditors();
				 OpenDataViewAction.closeAllDataView();
				 OpenResultAction.closeAllResultView();
					
				resultName = rn.getText();
				
				// The selection must be an ISibMLScript; any other object throws
				// ClassCastException here.
				ISibMLScript s = (ISibMLScript )selectObj;
				
				SibMLUpravlenieProblem cp=new SibMLUpravlenieProblem(new File(ApplicationConstants.BUILD_FILE_PATH));
		        cp.setScriptForCalculation(s);
		        
		        boolean tt;
		        
		        // The chosen name goes straight to makeCalculation, while the success message
		        // names files built from the script name plus _evol.vrp and _evol.vrc, not from
		        // resultName.
		        tt=cp.makeCalculation(resultName);
		        //обрабатываем результат 
		        if(tt != true)
		        {
		        	//предупреждаем
					ErrorDialog(window,
				                "Задача управления",
				                "Ошибки при расчете задачи управления."+System.getProperty("line.separator")+
				                "Проверте наличие всех необходимых файлов."
				                );
					return;
		        }
		        
		        InfoDialog(window,
					       "Задача управления",
					       "Расчет  задачи управления успешно завершен."+
					        System.getProperty("line.separator")+
					       "Результат решения задачи управления(динамику переменных управления) " +
					        System.getProperty("line.separator")+
					       "можно посмотреть в файлах "+
					       s.getName()+"_evol.vrp и "+s.getName()+"_evol.vrc"
					     );
				//обновим дату компиляции и тд
				s.refresh();
				//обновим окно просмотра
				tree.refresh();
			}
			
			if(calculeteType.equals("Прямая задача"))
			{
				if(window.getActivePage().getViewReferences().length > 1)
				{
					ErrorDialog(window,
							    "Сборка скрипта",
							    "Не возможно начать сборку."+System.getProperty("line.separator")+
							    "Закройте, пожалуйста, все файлы в зоне просмотра и редактирования."
					            );
					return;
				}
				final SetResultNameWizard rn = new SetResultNameWizard("Прямая задача", "Введите имя файла результатов.", selectObj);
				WizardDialog wd = new WizardDialog(window.getShell(), rn);
				wd.setBlockOnOpen(true);  
				wd.setPageSize(500, 90);  
				wd.open();
				if(wd.getReturnCode() != WizardDialog.OK)
					return;
				//закрываем все окошки результат, редактор и просмотра 
				 OpenEditorAction.closeAllEditors();
				 OpenDataViewAction.closeAllDataView();
				 OpenResultAction.closeAllResultView();
					
				resultName = rn.getText();
				ISibMLScript s = (ISibMLScript )selectObj;
				// Uses the same BUILD_FILE_PATH folder that TestApplication fills with template
				// files at start-up.
				SibMLDirectProblem DP=new SibMLDirectProblem(new File(ApplicationConstants.BUILD_FILE_PATH));
		        DP.setScriptForCalculation(s);
		        boolean tt;
		        // A false result stops after the error box, so the script and tree are left
		        // unrefreshed.
		        tt=DP.makeCalculation(resultName);
		        //обрабатываем результат 
		        if(tt != true)
		        {
		        	//предупреждаем
					ErrorDialog(window,
				                "Прямая задача",
				                "Ошибки при расчете прямой задачи."+System.getProperty("line.separator")+
				                "Проверте наличие всех необходимых файлов."
				                );
					return;
		        }
		        InfoDialog(window,
					       "Прямая задача",
					       "Расчет прямой задачи успешно завершен."
					     );
				//обновим дату компиляции и тд
				s.refresh();
				//обновим окно просмотра
				tree.refresh(selectObj);
			}
		}
		
		public int ErrorDialog(IWorkbenchWindow window, String text, String message)
		{
			// Unlike BuildScriptAction's error helper, this box is application-modal.
			MessageBox md = new MessageBox(window.getShell(),SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_ERROR);
			md.setText(text);
			md.setMessage(message);
			return md.open();
		}
		
		public int InfoDialog(IWorkbenchWindow window, String text, String message)
		{
			MessageBox md = new MessageBox(window.getShell(),SWT.APPLICATION_MODAL|SWT.ICON_INFORMATION|SWT.OK);
			md.setText(text);
			md.setMessage(message);
			return md.open();
		}

}
