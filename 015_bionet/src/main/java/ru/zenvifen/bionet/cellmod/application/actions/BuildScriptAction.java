/*
 * Action that compiles the script given as the selected object. It refuses to run while more than
 * one view is open in the active page. It asks before rebuilding a script already ready to
 * calculate, then hands the script's folder and the build-file folder to SibMLModelCompiler. A
 * message box reports the outcome; on success the script is refreshed and the tree viewer redraws
 * that node. The three dialog helpers open an SWT MessageBox on the window's shell and return the
 * id of the pressed button.
 */
package ru.zenvifen.bionet.cellmod.application.actions;

import java.io.File;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.Assert;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbenchWindow;

import ru.zenvifen.bionet.cellmod.application.core.ApplicationConstants;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.objects.SibMLModelCompiler;

/**
 * Класс является реализацией класса действия cобрать скрипт.
 * Заполняем SibMLModelCompiler, пути и компилируем 
 * 
 */
public class BuildScriptAction extends Action 
{
	
		private IWorkbenchWindow window;
		private ISibMLScript script;
		private String label;
		private TreeViewer tree;
 		/**
 		 * Cast to ISibMLScript in run, so the action must be created only for script objects;
 		 * anything else throws ClassCastException there.
 		 */
 		private Object selectObj;
		
		public BuildScriptAction(IWorkbenchWindow win, TreeViewer tree_, Object selectObj_, String str_Par) {
			window = win;
			label = str_Par;
			tree = tree_;
			selectObj = selectObj_;
			setText(label);
		}
		
		public void run() 
		{
			Assert.isNotNull(window);
			// Any view beyond one in the active page blocks the build until the user closes it.
			if(window.getActivePage().getViewReferences().length > 1)
			{
				ErrorDialog(window,
						    "Сборка скрипта",
						    "Не возможно начать сборку."+System.getProperty("line.separator")+
						    "Закройте, пожалуйста, все файлы в зоне просмотра и редактирования."
				            );
				return;
			}
			
		    
			// The cast result is stored in the field, so a later run reuses the same selected
			// object.
			script = (ISibMLScript) selectObj;
			if(script.isReadyToCalculate())
			{
				int qd = QuestionDialog(window,
						                "Сборка скрипта",
						                "Скрипт уже собран."+System.getProperty("line.separator")+
						                "Повторная сборка может привести к потере информации."+System.getProperty("line.separator")+
						                "Вы хотите пересобрать скрипт?"
						               );
				// Only an explicit No cancels; Yes goes on and recompiles over the existing build.
				if(qd == SWT.NO)
				{
					return ;
				}
				
			}
			//первый параметр это папка в которой лежит файл скрипта в нем-же не формируется вызывоющий скрипт
			//вернее формируется но не собирается
			//второй это пути к вспомогательным функциям
			File params = new File(ApplicationConstants.BUILD_FILE_PATH);
			// The first folder is where the script file lies, the second is the shared build
			// directory that start-up fills from the templates.
			SibMLModelCompiler mc = new SibMLModelCompiler(script.getFileOfUnit().getParentFile(), params);
			boolean tt = mc.setScriptForCompilation(script);
			// Short-circuit: compileModel runs only if the script was accepted, so tt ends true
			// only when both steps succeed.
			tt = tt && mc.compileModel();
			
			if(tt == true){
				InfoDialog(window,
					       "Сборка скрипта",
					       "Сборка скрипта успешно завершена."
					      );
				//обновим дату компиляции и тд
				script.refresh();
				//обновим окно просмотра
				tree.refresh(selectObj);
			}
			else{
				//предупреждаем
				ErrorDialog(window,
			                "Сборка скрипта",
			                "Ошибки при сборке скрипта."+System.getProperty("line.separator")+
			                "Проверте наличие  файлов, участвующих в сборке"+System.getProperty("line.separator")+
			                "и отсутствие ошибок в них."
			              );
			}
		}
		
		/**
		 * Error box without APPLICATION_MODAL, unlike the info and question helpers below.
		 */
		public int ErrorDialog(IWorkbenchWindow window, String text, String message)
		{
			MessageBox md = new MessageBox(window.getShell(),SWT.ICON_ERROR|SWT.OK);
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
		
		/**
		 * Returns SWT.YES or SWT.NO, which run compares against SWT.NO to decide whether to
		 * rebuild.
		 */
		public int QuestionDialog(IWorkbenchWindow window, String text, String message)
		{
			MessageBox md = new MessageBox(window.getShell(),  SWT.APPLICATION_MODAL | SWT.ICON_QUESTION | SWT.YES | SWT.NO);
			md.setText(text);
			md.setMessage(message);
			return md.open();
		}
}
