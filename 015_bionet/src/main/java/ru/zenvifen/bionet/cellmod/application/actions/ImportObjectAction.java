/*
 * Imports a file chosen by the user into the project that owns the selected folder node in the
 * tree. run reads the folder's display name to pick one of three kinds: map, mod or script. It
 * opens ImportObjectWizard with a matching file pattern and takes the chosen path from objPath,
 * which openWizard sets as a side effect. If the project already holds an object of that name, the
 * user may overwrite its file in place. Otherwise a new SibML object is made by the factory, its
 * descriptor is written, the content is copied into the project folder and the object is
 * registered.
 */
package ru.zenvifen.bionet.cellmod.application.actions;

import java.io.File;
import java.io.IOException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.Assert;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbenchWindow;

import ru.zenvifen.bionet.cellmod.application.ui.views.NamedCollection;
import ru.zenvifen.bionet.cellmod.application.ui.wizards.ImportObjectWizard;
import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.FileUtil;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLMapData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.parsers.SibMLFabric;
import ru.zenvifen.bionet.sibml.parsers.SibMLFileWriter;

/**
 * Импорт объектов
 */
public class ImportObjectAction extends Action {

	private IWorkbenchWindow window;
	private String label;
	private TreeViewer tree;
	private Object selectObj;
	/**
	 * Written by openWizard and read by run right after it returns; this is how the chosen path
	 * reaches run.
	 */
	private String objPath;

	public ImportObjectAction(IWorkbenchWindow window, TreeViewer tree,
			Object selectObj, String text) {
		this.window = window;
		this.label = text;
		this.tree = tree;
		this.selectObj = selectObj;
		this.setText(label);
		this.setId("impori_object.action");
	}

	@Override
	public void run() {
		Assert.isNotNull(window);
		// A selection that is not a NamedCollection makes run do nothing at all, not even the
		// refresh.
		if (selectObj instanceof NamedCollection) {
			NamedCollection nc = (NamedCollection) selectObj;
			SibMLFabric fabric = new SibMLFabric();
			// The kind is picked by exact match on the collection's display name, so a collection
			// with any other name falls through to the refresh alone.
			if (nc.getName().equals("map файлы")) {
				int ret = openWizard("map", "*.map");
				// Any return code other than OK, such as Cancel, ends run before the refresh; the
				// path is only printed.
				if (ret != WizardDialog.OK) {
					System.err.print(objPath);//Отработать не правильный ввод пути
					return;
				} else {
					String nameF = getFileName(objPath);
					ISibMLProject proj = (ISibMLProject) nc.getParent();
					// For map files the name check uses the full file name with its extension, for
					// example data.map.
					if (proj.allReadyExistMap(nameF)) {
						int qd = QuestionDialog(
								window,
								"Загрузка файла",
								"Файл с именем "
										+ nameF
										+ " уже существует в проекте"
										+ System
												.getProperty("line.separator")
										+ "хотите его перезаписать?");
						// Only SWT.NO aborts; any other code from the box goes on to overwrite.
						if (qd == SWT.NO) {
							return;
						} else {

							// Overwriting replaces only the bytes of the existing unit file,
							// leaving the project entry and descriptor as they are; a copy error
							// here is printed but not shown to the user.
							ISibMLMapData map = proj.getMapFileByName(nameF);
							try {
								FileUtil.CopyBytes(new File(objPath), map
										.getFileOfUnit(), true);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					} else {
						// A new map goes straight into the project folder under its source file
						// name, for example /p/data.map.
						ISibMLMapData map = fabric.getMapData();
						map.setFileOfUnit(new File(proj.getFileOfUnit()
								.getAbsolutePath()
								+ File.separator + nameF));
						map.setName(nameF);

						try {
							// The order is: write the descriptor, then copy the content, then
							// register with the project. A failed descriptor write is only printed;
							// a failed copy is reported and stops the import before registration.
							SibMLFileWriter.writeSibMLMapData(map, false);
						} catch (SibMLAllReadyExistException e1) {
							e1.printStackTrace();
						}

						try {
							FileUtil
									.CopyBytes(new File(objPath), map
											.getFileOfUnit(), true);
						} catch (IOException e) {
							e.printStackTrace();
							showCopyError(nameF);
							return;
						}

						try {
							proj.addMapFile(map);
						} catch (SibMLAllReadyExistException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// This branch mirrors the map branch, using the mod lookups, the mod writer and
			// addModFile.
			if (nc.getName().equals("mod файлы")) {
				int ret = openWizard("mod", "*.mod");
				if (ret != WizardDialog.OK) {
					System.err.print(objPath);//Отработать не правильный ввод пути
					return;
				} else {
					String nameF = getFileName(objPath);
					ISibMLProject proj = (ISibMLProject) nc.getParent();
					if (proj.allReadyExistMod(nameF)) {
						int qd = QuestionDialog(
								window,
								"Загрузка файла",
								"Файл с именем "
										+ nameF
										+ " уже существует в проекте"
										+ System
												.getProperty("line.separator")
										+ "хотите его перезаписать?");
						if (qd == SWT.NO) {
							return;
						} else {

							ISibMLModData mod = proj.getModFileByName(nameF);
							try {
								FileUtil.CopyBytes(new File(objPath), mod
										.getFileOfUnit(), true);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					} else {
						ISibMLModData mod = fabric.getModData();
						mod.setFileOfUnit(new File(proj.getFileOfUnit()
								.getAbsolutePath()
								+ File.separator + nameF));
						mod.setName(nameF);

						try {
							SibMLFileWriter.writeSibMLModData(mod, false);
						} catch (SibMLAllReadyExistException e1) {
							e1.printStackTrace();
						}

						try {
							FileUtil.CopyBytes(new File(objPath), mod
									.getFileOfUnit(), true);
						} catch (IOException e) {
							e.printStackTrace();
							showCopyError(nameF);
							return;
						}

						try {
							proj.addModFile(mod);
						} catch (SibMLAllReadyExistException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// For scripts the existing-name check runs on the name without its extension, so
			// importing model.cmp checks for a script named model.
			if (nc.getName().equals("скрипты")) {
				int ret = openWizard("скрипт", "*.cmp");
				if (ret != WizardDialog.OK) {
					System.err.print(objPath);//Отработать не правильный ввод пути
					return;
				} else {
					String nameF = getFileName(objPath);
					// strip the extension, if any
					if (nameF.lastIndexOf(".") >= 0) {
						nameF = nameF.substring(0, nameF.lastIndexOf("."));
					}
					ISibMLProject proj = (ISibMLProject) nc.getParent();
					if (proj.allReadyExistScript(nameF)) {
						int qd = QuestionDialog(
								window,
								"Загрузка файла",
								"Файл с именем "
										+ nameF
										+ " уже существует в проекте"
										+ System
												.getProperty("line.separator")
										+ "хотите его перезаписать?");
						if (qd == SWT.NO) {
							return;
						} else {

							ISibMLScript scr = proj.getScriptByName(nameF);
							try {
								FileUtil.CopyBytes(new File(objPath), scr
										.getFileOfUnit(), true);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					} else {
						ISibMLScript scr = fabric.getScript(nameF);
						// The script copy is stored as <name>.cmp, for example /p/model.cmp.
						scr.setFileOfUnit(new File(proj.getFileOfUnit()
								.getAbsolutePath()
								+ File.separator + nameF + ".cmp"));
						scr.setName(nameF);
						// WORKFOLDER is the project folder and CONTENTFOLDER a subfolder named
						// after the script, for example /p/model, next to the copied /p/model.cmp.
						scr.setFileProperty("WORKFOLDER", proj.getFileOfUnit());
						scr.setFileProperty("CONTENTFOLDER", new File(proj.getFileOfUnit()+File.separator+scr.getName()));

						try {
							SibMLFileWriter.writeSibMLScript(scr, false);
						} catch (SibMLAllReadyExistException e1) {
							e1.printStackTrace();
						}

						try {
							FileUtil.CopyBytes(new File(objPath), scr
									.getFileOfUnit(), true);
						} catch (IOException e) {
							e.printStackTrace();
							showCopyError(nameF);
							return;
						}

						try {
							proj.addScript(scr);
						} catch (SibMLAllReadyExistException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// The refresh is reached only when no branch returned early, and it re-reads the whole
			// tree rather than one node.
			this.tree.refresh();
		}
	}

	/**
	 * Blocks until the wizard closes and then reads the path even after a cancel, so run must
	 * check the returned code before it uses objPath.
	 */
	public int openWizard(String objectType, String template) {
		ImportObjectWizard pw = new ImportObjectWizard(objectType, template);
		WizardDialog wd = new WizardDialog(window.getShell(), pw);
		wd.setBlockOnOpen(true);
		// Fixes the wizard page at 500 by 90 pixels.
		wd.setPageSize(500, 90);
		wd.open();
		this.objPath=pw.getObjectPath();
		return wd.getReturnCode();
	}
	/**
	 * Returns SWT.YES or SWT.NO, which the import branches compare with SWT.NO.
	 */
	public int QuestionDialog(IWorkbenchWindow window, String text, String message){
		MessageBox mb=new MessageBox(window.getShell(),SWT.ICON_QUESTION|SWT.YES|SWT.NO);
		mb.setText("");
		mb.setMessage(message);
		return mb.open();
		
	}
	
	/**
	 * Takes what follows the last File.separator; with no separator, lastIndexOf gives -1 and the
	 * whole string is returned, so a.map stays a.map and /d/a.map gives a.map on Unix.
	 */
	public String getFileName(String path){
		return path.substring(path.lastIndexOf(File.separator)+1);
	}

	/**
	 * Called only when copying a new object's content fails, so the object is never registered
	 * with the project.
	 */
	private void showCopyError(String name) {
		MessageBox mb = new MessageBox(window.getShell(), SWT.ICON_ERROR | SWT.OK);
		mb.setText("Загрузка файла");
		mb.setMessage("Не удалось скопировать файл " + name);
		mb.open();
	}

}
