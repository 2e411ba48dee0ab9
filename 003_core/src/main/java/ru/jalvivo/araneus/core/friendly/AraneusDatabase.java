package ru.jalvivo.araneus.core.friendly;

import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.services.Araneus;

/**
 * Short static access to the database service.
 */
public class AraneusDatabase {

	/**
	 * Stores the element as a new database object; its callers give it a fresh attribute*id first.
	 * False in local mode or when the driver refuses it.
	 */
	public static boolean saveSchemeElement(ISchemeElement element) {
		return Araneus.getInstance().getDataBaseService().createElement(element);
	}
}
