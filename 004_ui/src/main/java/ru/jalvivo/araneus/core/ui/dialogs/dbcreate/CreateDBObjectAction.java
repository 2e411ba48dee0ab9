/*
 * A toolbar action that shows a warning when full use is not enabled in settings. Otherwise it
 * opens the attribute editor on a scheme element, then gives the element a new id and saves it to
 * the database.
 */
package ru.jalvivo.araneus.core.ui.dialogs.dbcreate;

import java.util.UUID;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.ui.internal.Workbench;

import ru.jalvivo.araneus.core.friendly.AraneusDatabase;
import ru.jalvivo.araneus.core.friendly.AraneusScheme;
import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.core.ui.dialogs.attributes.AttributesSWTDialog;

public class CreateDBObjectAction extends Action 
{

	private ISchemeElement dbObject;
	private CreateDBElementDialog dbDialog;

	/**
	 * Stores the element to edit and its owning dialog; the element is the one the dialog held
	 * when it built its toolbar.
	 */
	public CreateDBObjectAction(CreateDBElementDialog createDBElementDialog, ISchemeElement schemeElement) 
	{
		setId("createDBObjectAction");
		setText(Messages.CreateDBObjectAction_CREATE);
		dbObject=schemeElement;
		dbDialog=createDBElementDialog;
	}

	public void run() 
	{
		// The setting is read on every run, so a change to it takes effect the next time the
		// action runs.
		Boolean fullFunctionality = Araneus.getInstance().getSettingsService().getFullUsing();
		
		if (!fullFunctionality)
		{
			MessageDialog.openWarning(null, Messages.CreateDBObjectAction_NOTPOSSIBLE, "This action is not available in demo version");
		}
		else
		{
			System.out.println("working");
			
			System.out.println(dbObject.getAttributes());
			
			
			// The editor is parented to the active workbench window's shell and receives dbObject
			// through setElement; the steps after open do not depend on what open returns.
			AttributesSWTDialog dialog = new AttributesSWTDialog(Workbench.getInstance().getActiveWorkbenchWindow().getShell(), SWT.NONE);
			dialog.setElement(dbObject);
			dialog.create();
			dialog.open();
			
			// Each run stores a fresh upper-case random UUID as "attribute*id" and then saves the
			// element.
			IAttribute attr = AraneusScheme.createAttribute("attribute*id", UUID.randomUUID().toString().toUpperCase());
			dbObject.addAttribute("attribute*id",attr);
			AraneusDatabase.saveSchemeElement(dbObject);
		}
		
	}
}
