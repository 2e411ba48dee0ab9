/*
 * Reference parameter that adds nothing to the inherited attribute map.
 */
package ru.jalvivo.araneus.model.ontology.data;

import ru.jalvivo.araneus.core.ontology.IOntologyReferenceParameter;

public class OntologyReferenceParameter extends OntologyParameter implements
		IOntologyReferenceParameter {
}
