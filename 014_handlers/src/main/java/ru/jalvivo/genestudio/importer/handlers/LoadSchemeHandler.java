/*
 * Command handler that lets the user pick a local scheme file in a dialog filtered to .xml, .arn
 * and .snm files, then hands the chosen path to Loader.load.
 */
package ru.jalvivo.genestudio.importer.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.widgets.Display;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.ui.dialogs.open.OpenLocalSchemeDialog;

public class LoadSchemeHandler extends AbstractHandler {

	private String format = "";
	private IScheme scheme = null;
	String path = "";

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		OpenLocalSchemeDialog dialog = new OpenLocalSchemeDialog(Display
				.getCurrent().getActiveShell());
		dialog.create();
		dialog.setFilter(".xml;.arn;" + ".snm");
		dialog.getShell().setSize(503, 565);
		// A return code other than 0 means the dialog was not confirmed, so nothing is loaded.
		if (dialog.open() != 0)
			return null;
		this.path = dialog.getSelectedScheme();

		// The empty format passed here is replaced inside Loader, which works out the format from
		// the path.
		Loader.load(this.path, this.scheme, this.format);
		return null;
	}
}
