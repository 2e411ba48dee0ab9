package ru.jalvivo.araneus.core.ui.dialogs.dbopen;

import org.eclipse.jface.action.Action;

/**
 * Toggle that decides whether read-only schemes are listed. Each run rebuilds the dialog's table.
 */
public class ShowNotEdit extends Action 
{
	private OpenDBSchemeDialog dialog;
	/**
	 * Stays null until setChecked is first called. The dialog calls setChecked right after
	 * constructing the action.
	 */
	private Boolean value;

	public ShowNotEdit(OpenDBSchemeDialog openDBSchemeDialog) 
	{
		setId("showNotEditScheme");
		setText(Messages.ShowNotEdit_1);
		this.dialog = openDBSchemeDialog;
	}
	
	@Override
	public void run() 
	{
		// The tool item has already changed the checked state when it runs the action.
		dialog.fillTable();
	}

	@Override
	public void setChecked(boolean checked) 
	{
		value = checked;
		super.setChecked(checked);
	}
}
