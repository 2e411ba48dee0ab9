/*
 * A toolbar action that shows a warning when full use is not enabled in settings. Otherwise it
 * asks for confirmation, naming the selected scheme, and then removes that scheme by id through
 * the database service. The dialog sets the id and name each time the selection changes.
 */
package ru.jalvivo.araneus.core.ui.dialogs.dbopen;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;

import ru.jalvivo.araneus.core.services.Araneus;

public class RemoveAction extends Action 
{

	public void setSelectedSchemeName(String selectedSchemeName) 
	{
		this.selectedSchemeName = selectedSchemeName;
	}

	
	/**
	 * Empty until a row is selected; with an empty id, a confirmed run removes nothing.
	 */
	String selectedSchemeID = "";
	String selectedSchemeName = "";
	
	public void setSelectedSchemeID(String selectedSchemeID) 
	{
		this.selectedSchemeID = selectedSchemeID;
	}
	
	public RemoveAction()
	{
		setId("removeSchemeAction");
		setText(Messages.RemoveAction_3);
	}


	
	public void run() 
	{
		Boolean fullFunctionality = Araneus.getInstance().getSettingsService().getFullUsing();
		
		if (!fullFunctionality)
		{
			MessageDialog.openWarning(null, Messages.RemoveAction_4, "This action is not available in demo version");
		}
		else
		{
			// The prompt appends the stored name and " ?" to the localized text; cancelling leaves
			// everything unchanged.
			if(MessageDialog.openConfirm(null, Messages.RemoveAction_6, Messages.RemoveAction_7 + selectedSchemeName + " ?"))
			{
				if(!selectedSchemeID.equals(""))
				{
					Araneus.getInstance().getDataBaseService().removeScheme(selectedSchemeID);
				}
			}
		}
		
	}
	
}
