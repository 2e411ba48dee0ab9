/*
 * Reads parameter definitions from XML with SAX and adds them to an ontology element given
 * beforehand through setElement. A "parameter" tag creates an enum, scalar or reference parameter.
 * Nested "value" tags create enum values, and "for_all", "for_object" and "for_link" tags attach
 * graphic or link objects to the current value. endElement moves each finished value into its enum
 * parameter and each finished parameter into the element, then clears the in-progress field.
 * setElement must be called before parsing, because closing a parameter calls the element's add
 * methods.
 */
package ru.jalvivo.araneus.model.ontology.parser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ru.jalvivo.araneus.core.ontology.IOntologyElement;
import ru.jalvivo.araneus.core.ontology.IOntologyEnumParameter;
import ru.jalvivo.araneus.core.ontology.IOntologyEnumParameterValue;
import ru.jalvivo.araneus.core.ontology.IOntologyLinkObject;
import ru.jalvivo.araneus.core.ontology.IOntologyParameter;
import ru.jalvivo.araneus.core.ontology.IOntologyReferenceParameter;
import ru.jalvivo.araneus.core.ontology.IOntologyScalarParameter;
import ru.jalvivo.araneus.core.ontology.IOntologySimpleGraphicObject;
import ru.jalvivo.araneus.model.ontology.data.OntologyEnumParameter;
import ru.jalvivo.araneus.model.ontology.data.OntologyEnumParameterValue;
import ru.jalvivo.araneus.model.ontology.data.OntologyLinkObject;
import ru.jalvivo.araneus.model.ontology.data.OntologyReferenceParameter;
import ru.jalvivo.araneus.model.ontology.data.OntologyScalarParameter;
import ru.jalvivo.araneus.model.ontology.data.OntologySimpleGraphicObject;

public class SAXParametersOntologyHandler extends DefaultHandler {
    /**
     * Receives every completed parameter. It is set by setElement and read back by getElement
     * after parsing.
     */
    private IOntologyElement ontologyElement;

    /**
     * The parameter under construction between the opening and closing "parameter" tags; it is
     * null after each parameter closes.
     */
    private IOntologyParameter parameter;

    /**
     * The enum value under construction between "value" tags; it is only created when the
     * enclosing parameter is an enum.
     */
    private IOntologyEnumParameterValue value = null;


    public SAXParametersOntologyHandler() {
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("value")) {
            // value is null when the enclosing parameter is not an enum, so nothing is added then;
            // otherwise the cast holds because value is only created under an enum parameter.
            if (value != null) {
                ((IOntologyEnumParameter) parameter).addValue(value);
                value = null;
            }
        } else if (qName.equals("parameter")) {
            // Dispatches on the parameter's runtime interface to the matching add method; a
            // parameter matching none of the three interfaces is dropped.
            if (parameter instanceof IOntologyEnumParameter)
                ontologyElement.addEnumParameter((IOntologyEnumParameter) parameter);
            else if (parameter instanceof IOntologyScalarParameter)
                ontologyElement.addScalarParameter((IOntologyScalarParameter) parameter);
            else if (parameter instanceof IOntologyReferenceParameter)
                ontologyElement.addReferenceParameter((IOntologyReferenceParameter) parameter);
            // Cleared so that a later "value" tag outside any parameter fails the enum check and
            // creates no value.
            parameter = null;
        }
    }

    public IOntologyElement getElement() {
        return ontologyElement;
    }

    /**
     * Maps an XML property name to an attribute key, case-sensitively, and returns null for any
     * name not listed. Keys do not always follow the name: "foreground" gives
     * "attribute*background", "icon" gives "attribute*foricon" and "IsPlace" gives
     * "attribute*place".
     */
    private Object getProperty(String propertyName) {
        Object property = null;
        if (propertyName.equals("picture")) {
            property = "attribute*image";
        } else if (propertyName.equals("shape")) {
            property = "attribute*shape";
        } else if (propertyName.equals("foreground")) {
            property = "attribute*background";
        } else if (propertyName.equals("bordercolor")) {
            property = "attribute*bordercolor";
        } else if (propertyName.equals("width")) {
            property = "attribute*width";
        } else if (propertyName.equals("height")) {
            property = "attribute*height";
        } else if (propertyName.equals("visible")) {
            property = "attribute*visible";
        } else if (propertyName.equals("icon")) {
            property = "attribute*foricon";
        } else if (propertyName.equals("ID")) {
            property = "attribute*id";
        } else if (propertyName.equals("linewidth")) {
            property = "attribute*linewidth";
        } else if (propertyName.equals("IsPlace")) {
            property = "attribute*place";
        } else if (propertyName.equals("color")) {
            property = "attribute*color";
        } else if (propertyName.equals("style")) {
            property = "attribute*style";
        }
        return property;
    }

    public void setElement(IOntologyElement element) {
        ontologyElement = element;
    }

    @Override
    public void startElement(String uri, String localName, String name,
                             Attributes attributes) throws SAXException {

        // The "type" attribute selects the parameter class. Missing XML attributes come back from
        // getValue as null and are stored as given.
        if (name.equals("parameter")) {
            String type = attributes.getValue("type");
            if ("enum".equals(type)) {
                parameter = new OntologyEnumParameter();
            } else if ("scalar".equals(type)) {
                parameter = new OntologyScalarParameter();
                // Scalar and reference parameters copy the same four attributes; the label key
                // takes its value from the "useAsLabel" attribute.
                parameter.addAttribute("attribute*multiplicity", attributes.getValue("multiplicity"));
                parameter.addAttribute("attribute*required", attributes.getValue("required"));
                parameter.addAttribute("attribute*finalizeable", attributes.getValue("finalizeable"));
                parameter.addAttribute("attribute*label", attributes.getValue("useAsLabel"));
            } else if ("reference".equals(type)) {
                parameter = new OntologyReferenceParameter();
                parameter.addAttribute("attribute*multiplicity", attributes.getValue("multiplicity"));
                parameter.addAttribute("attribute*required", attributes.getValue("required"));
                parameter.addAttribute("attribute*finalizeable", attributes.getValue("finalizeable"));
                parameter.addAttribute("attribute*label", attributes.getValue("useAsLabel"));
            }
            // Every parameter kind receives its name and the fixed initial value "no data".
            parameter.addAttribute("attribute*name", attributes.getValue("name"));
            parameter.addAttribute("attribute*initial", "no data");
        } else if (name.equals("value")) {
            String value = attributes.getValue("name");
            // "value" tags inside scalar or reference parameters are ignored, leaving this.value
            // unchanged.
            if (parameter instanceof IOntologyEnumParameter) {
                this.value = new OntologyEnumParameterValue();
                this.value.setValue(value);
            }
        } else if (name.equals("for_all")) {

            IOntologySimpleGraphicObject simple = new OntologySimpleGraphicObject();

            Object propName = getProperty(attributes.getValue("name"));
            String propValue = attributes.getValue("value");
            // for_all entries get the fixed id "ALL", whereas for_object entries take their id
            // from the tag's ID attribute.
            simple.addAttribute("attribute*id", "ALL");
            simple.addAttribute(propName, propValue);

            // Attaches the entry to the enum value currently open, so these tags are expected
            // inside a "value" tag.
            this.value.addSimpleObject(simple);
        } else if (name.equals("for_object")) {
            IOntologySimpleGraphicObject simple = new OntologySimpleGraphicObject();
            String objName = attributes.getValue("ID");

            Object propName = getProperty(attributes.getValue("name"));
            String propValue = attributes.getValue("value");
            simple.addAttribute(propName, propValue);
            simple.addAttribute("attribute*id", objName);

            this.value.addSimpleObject(simple);

        } else if (name.equals("for_link")) {
            // Unlike the two cases above, for_link builds a link object and attaches it through
            // addLinkObject instead of addSimpleObject.
            IOntologyLinkObject linkObject = new OntologyLinkObject();
            String objID = attributes.getValue("ID");
            Object propName = getProperty(attributes.getValue("name"));
            String propValue = attributes.getValue("value");

            linkObject.addAttribute(propName, propValue);
            linkObject.addAttribute("attribute*id", objID);

            this.value.addLinkObject(linkObject);
        }
    }
}
