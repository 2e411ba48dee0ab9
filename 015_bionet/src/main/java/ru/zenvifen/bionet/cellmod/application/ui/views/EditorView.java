package ru.zenvifen.bionet.cellmod.application.ui.views;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.part.ViewPart;

import ru.zenvifen.bionet.cellmod.application.TestRCPPlugin;
import ru.zenvifen.bionet.cellmod.application.actions.OpenEditorAction;
import ru.zenvifen.bionet.cellmod.application.actions.ParseFileAction;

/* Класс отображения данных транса
 */
public class EditorView extends ViewPart {
	private Action Check;
	private Action Save;
	public static final String ID = "testRCP.view.Editor";

	private Text text;
	private String actualText;
	private File curFile;
	private ScrolledComposite sc;
	/**
	 * This is set by TextModifyListener on any edit or by a failed write, and cleared only by Save.
	 */
	private boolean isModified = false;
	
	/* Служебный класс, на которого вешаем слушатель закрытия редактора
	 * Если чтото поменяли, запрашиваем, сохранять ли это
	 */
	private class TextDisposeListener implements DisposeListener {
		/**
		 * This runs when the view closes. The text is taken while the widget still holds it, and
		 * the question waits until the view is gone: during the disposal its dialog would let the
		 * workbench dispose the view's composites under it. If the user declines, the last saved
		 * text is written instead, so the file is rewritten on every close after an edit.
		 */
		public void widgetDisposed(DisposeEvent e) {
			if(isModified) {
				final String edited = text.getText();
				final Shell shell = getSite().getShell();
				e.display.asyncExec(new Runnable() {
					public void run() {
						boolean md = MessageDialog.openQuestion(shell.isDisposed() ? null : shell,
								"Закрыть   "+getTitle(),
								"Записать изменения?");
						writeFile(md ? edited : actualText);
					}
				});
			}
		}
	}
	
	/* Служебный класс, на которого вешаем слушатель редактирования текста
	 * Исправляем бит изменения, вносим * в название файла
	 */	
	private class TextModifyListener implements ModifyListener {
		public void modifyText(ModifyEvent e) {
			isModified = true;
			// A " *" suffix is added to the title, for example "model.txt *".
			setPartName(new StringBuilder(curFile.getName()).append(" *").toString());
		}
	}
	
	public EditorView() {
	}

	public void createPartControl(Composite parent) {
		// This is the same self-hiding path as DataView, using OpenEditorAction's static file.
		if (OpenEditorAction.currentFile == null) {
			parent.getDisplay().timerExec( 100, new Runnable() {
				public void run() {
					IWorkbenchPage controller = getSite().getPage();
					controller.hideView(EditorView.this);
				}
			});
			dispose();
			return;
		}
		sc = new ScrolledComposite(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		parent.setLayout(new FillLayout());
		sc.setLayout(new FillLayout());
		text = new Text(sc, SWT.MULTI);
		text.addDisposeListener(new TextDisposeListener());
		text.setEditable(true);
		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				Point size = text.computeSize(SWT.DEFAULT, SWT.DEFAULT);
				sc.setMinWidth(size.x);
				sc.setMinHeight(size.y);
				sc.layout();
			}
		});
		
		// Задаем содержимое окна и его имя
		try {
			curFile = OpenEditorAction.currentFile;
			setPartName(curFile.getName());
			// The whole file is decoded with the platform default charset.
			String content = new String(Files.readAllBytes(curFile.toPath()));
			text.setText(content);
			// This holds the text as last loaded or saved, and is the value restored on a
			// declined close.
			actualText = content;
			parent.layout();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// This listener is added after the initial setText, so loading the file does not mark the
		// view as modified.
		text.addModifyListener(new TextModifyListener());
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		
		Point size = text.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		sc.setMinWidth(size.x);
		sc.setMinHeight(size.y);
		text.setSize(size);

		sc.setContent(text);
		parent.layout();
		
		makeActions();
		contributeToActionBars();
	}

	/* Функция позиционирования в линию line
	 */
	private void makeSelection(int line) {
		// Here line is 1-based. Line lengths come from the file on disk, and line breaks from the
		// widget text, which Check has just written to that file.
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(curFile)));
			try {
				String content = text.getText();
				int begin = 0;
				int end = 0;
				for(int i = 1; i < line; ++i) {
					String l = reader.readLine();
					// Each line counts its length plus its own line break. For lines "ab" and
					// "cde", line 3 begins at 3 + 4 = 7 with "\n" (9 with "\r\n").
					begin += l.length();
					begin += content.startsWith("\r\n", begin) ? 2 : 1;
				}
				// If line is past the end of the file, readLine returns null. The resulting exception
				// is caught and printed, and no selection is made.
				String l = reader.readLine();
				end = begin + l.length()+1;
				text.setSelection(begin, end);
				return;
			} finally {
				reader.close();
			}
		} catch (Exception e) { e.printStackTrace(); }		
	}
	
	public void setFocus() {
	}

	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalPullDown(bars.getMenuManager());
		fillLocalToolBar(bars.getToolBarManager());
	}
	private void fillLocalPullDown(IMenuManager manager) {
		manager.add(Check);
		manager.add(new Separator());
		manager.add(Save);
	}
	private void fillLocalToolBar(IToolBarManager manager) {
			manager.add(Check);
			manager.add(new Separator());
			manager.add(Save);
			manager.add(new Separator());
	}
	private void makeActions() {
		Check = new Action() {
			public void run() {
				// The edits are written first, because both the check and makeSelection read the
				// file. isModified stays set.
				writeFile(text.getText());
				int line = ParseFileAction.check(curFile);
				makeSelection(line);
			}
		};
		Check.setText("Проверить");
		Check.setToolTipText("Проверка синтаксиса");
		Check.setImageDescriptor(TestRCPPlugin.getImageDescriptor("/icons/ref-18.png"));
		Save = new Action() {
			public void run() {
				isModified = false;
				writeFile(text.getText());
				if (isModified) {
					MessageDialog.openError(getSite().getShell(), "Запись",
							"Не удалось записать файл " + curFile.getName());
					return;
				}
				setPartName(curFile.getName());
				actualText = text.getText();
			}
		};
		Save.setText("Записать");
		Save.setToolTipText("Запись");
		Save.setImageDescriptor(TestRCPPlugin.getImageDescriptor("/icons/save_edit.png"));
	}

	/* Запись изменений в файл */
	private void writeFile(String content) {
		try {
			// This overwrites the whole file using the platform default charset.
			FileWriter writer = new FileWriter(curFile);
			try {
				writer.write(content);
			} finally {
				writer.close();
			}
		} catch (Exception e) {
			isModified = true;
			e.printStackTrace();
		}		
	}
}
