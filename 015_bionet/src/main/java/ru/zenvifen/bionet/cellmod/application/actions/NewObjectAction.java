/*
 * Creates a new map, mod or script file inside a project after the user names it in a wizard. The
 * tree node the action was built for picks the kind: it must be a NamedCollection whose parent is
 * the project, and its name selects one of three branches. Each branch rejects a name the project
 * already has, builds the unit with its file in the project folder, adds it to the project and
 * writes it to disk; the tree is refreshed afterwards.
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

import ru.zenvifen.bionet.cellmod.application.ui.views.NamedCollection;
import ru.zenvifen.bionet.cellmod.application.ui.wizards.NewObjectWizard;
import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLMapData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.parsers.SibMLFabric;
import ru.zenvifen.bionet.sibml.parsers.SibMLFileWriter;

public class NewObjectAction extends Action {
	
	private IWorkbenchWindow window;
	
	private String label;

	private TreeViewer tree;
	//выбранная в дереве папка
	private Object selectObj;
	//имя создаваемого в дереве файла
	private String objName;
	
	/**
	 * selectObj is the tree node the action acts on; text serves both as the menu label and as the
	 * kind passed to the wizard.
	 */
	public NewObjectAction(IWorkbenchWindow window, TreeViewer tree, Object selectObj, String text) {		
		this.window = window;
		label = text; 
		this.tree = tree;
		this.selectObj = selectObj;
		setText(label);
		setId("new_object.action");
	}

	public void run() {
		Assert.isNotNull(window);
		NewObjectWizard pw = new NewObjectWizard(label);
		
		WizardDialog wd = new WizardDialog(window.getShell(), pw);

		wd.setBlockOnOpen(true);
		wd.setPageSize(500, 90);
		wd.open();
		if(wd.getReturnCode() != WizardDialog.OK){
			System.err.println("object "+label+" isn't imported");
			return;
		}
		System.err.println("object "+label+" is imported");
		objName = pw.getObjectName();
		SibMLFabric fabric = new SibMLFabric();
		// When the node is not a NamedCollection, or its name matches none of the three labels,
		// nothing is created, but the tree is still refreshed.
		if(selectObj instanceof NamedCollection)
		{
			NamedCollection nc = (NamedCollection)selectObj;
			if(nc.getName().equals("map файлы")) {
				ISibMLProject proj = (ISibMLProject)nc.getParent();
				if(proj.allReadyExistMap(objName+".map"))
				{
					ErrorDialog(window, "", "Имя "+objName+" уже существует.");
					return;					
				}
				ISibMLMapData map = fabric.getMapData();
				// The file sits directly in the project folder: the name cell in project folder /p
				// gives /p/cell.map.
				map.setFileOfUnit(new File(proj.getFileOfUnit().getAbsolutePath()+File.separator+objName+".map"));
				map.setName(objName);
				try {
					proj.addMapFile(map);
					// Writing sits in the same try as adding, so when the project reports the unit
					// as already present, the file is not written and the exception is only
					// printed.
					SibMLFileWriter.writeSibMLMapData(map, false);
				} catch (SibMLAllReadyExistException e) {					
					e.printStackTrace();
				}
			}
			if(nc.getName().equals("mod файлы")) {
				ISibMLProject proj = (ISibMLProject)nc.getParent();
				if(proj.allReadyExistMod(objName+".mod"))
				{
					ErrorDialog(window, "", "Имя "+objName+" уже существует.");
					return;					
				}
				ISibMLModData mod = fabric.getModData();
				mod.setFileOfUnit(new File(proj.getFileOfUnit().getAbsolutePath()+File.separator+objName+".mod"));
				mod.setName(objName);
				try {
					proj.addModFile(mod);
					SibMLFileWriter.writeSibMLModData(mod, false);
				} catch (SibMLAllReadyExistException e) {
					e.printStackTrace();
				}
				
			}
			if(nc.getName().equals("скрипты")) {
				ISibMLProject proj = (ISibMLProject)nc.getParent();
				// Unlike the map and mod checks, this check passes the bare name with no
				// extension.
				if(proj.allReadyExistScript(objName))
				{
					ErrorDialog(window, "", "Имя "+objName+" уже существует.");
					return;					
				}
				ISibMLScript cmp = fabric.getScript(objName);
				cmp.setFileOfUnit(new File(proj.getFileOfUnit().getAbsolutePath()+File.separator+objName+".cmp"));
				cmp.setName(objName);
				cmp.setFileProperty("WORKFOLDER", proj.getFileOfUnit());
				// The script gets two folder properties: the project folder, and a subfolder named
				// after the script, e.g. /p/cell next to /p/cell.cmp.
				cmp.setFileProperty("CONTENTFOLDER", new File(proj.getFileOfUnit()+File.separator+cmp.getName()));
				try {
					proj.addScript(cmp);
					SibMLFileWriter.writeSibMLScript(cmp, false);
				} catch (SibMLAllReadyExistException e) {
					e.printStackTrace();
				}
				
			}
			
		}
		tree.refresh();
	}
	
	public int ErrorDialog(IWorkbenchWindow window, String text, String message)
	{
		MessageBox mb = new MessageBox(window.getShell(), SWT.ICON_ERROR | SWT.OK);
		mb.setText("");
		mb.setMessage(message);
		return mb.open();
	}
}
