/*
 * Command handler that opens the bundled cytokinin example. It appends a fixed file name to the
 * examples folder from the settings service and passes that path to Loader.load with a null scheme
 * and format.
 */
package ru.jalvivo.genestudio.importer.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.services.Araneus;

public class CytokLoadHadler extends AbstractHandler {
	IScheme scheme = null;
	String format = null;
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		final String path = Araneus.getInstance().getSettingsService().getExamplesPath() + "cytokinin metabolism and interactions with auxin.xml";
		Loader.load(path, scheme, format);
		return null;
	}

}
