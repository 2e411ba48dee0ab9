package ru.jalvivo.araneus.core.friendly;

import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.services.Araneus;

/**
 * Short static access to the scheme service: model objects come from the classes contributed on
 * the model extension point, the scheme is the active one.
 */
public class AraneusScheme {

	/**
	 * An attribute with the key and no value set.
	 */
	public static IAttribute createAttribute(Object key) {
		return Araneus.getInstance().getSchemeService().createAttribute(key);
	}

	public static IAttribute createAttribute(Object key, Object value) {
		return Araneus.getInstance().getSchemeService().createAttribute(key, value);
	}

	public static ISchemeElement createElement() {
		return Araneus.getInstance().getSchemeService().createSchemeElement();
	}

	/**
	 * The active scheme, or null when none is open.
	 */
	public static IScheme getScheme() {
		return Araneus.getInstance().getSchemeService().getActiveScheme();
	}
}
