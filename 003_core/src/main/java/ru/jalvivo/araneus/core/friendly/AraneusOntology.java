package ru.jalvivo.araneus.core.friendly;

import ru.jalvivo.araneus.core.ontology.IOntologyElement;
import ru.jalvivo.araneus.core.ontology.IOntologySimpleGraphicObject;
import ru.jalvivo.araneus.core.services.Araneus;

/**
 * Short static access to the ontology of the active scheme.
 */
public class AraneusOntology {

	/**
	 * The element of the given type in the ontology of the active scheme; null when the ontology
	 * has no such type.
	 */
	public static IOntologyElement getSchemeOntologyElement(String type) {
		return AraneusScheme.getScheme().getOntology().getOntologyElement(type);
	}

	/**
	 * A new empty graphic object of the class contributed on the ontology extension point.
	 */
	public static IOntologySimpleGraphicObject createSimpleGObject() {
		return Araneus.getInstance().getOntologyService().createSimpleObject();
	}
}
