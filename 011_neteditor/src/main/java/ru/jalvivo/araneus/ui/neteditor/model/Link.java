package ru.jalvivo.araneus.ui.neteditor.model;

import java.beans.PropertyChangeSupport;

import ru.jalvivo.araneus.core.friendly.AraneusOntology;
import ru.jalvivo.araneus.core.friendly.AraneusScheme;
import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.model.ILinkElement;
import ru.jalvivo.araneus.core.ontology.IOntologyElement;
import ru.jalvivo.araneus.core.ontology.IOntologyEnumParameter;
import ru.jalvivo.araneus.core.ontology.IOntologyEnumParameterValue;
import ru.jalvivo.araneus.core.ontology.IOntologyLinkObject;
import ru.jalvivo.araneus.ui.neteditor.exceptions.RestrictionsDoNotMatchException;

/**
 * View-side link between two Elements, backed by an ILinkElement. Construction connects both ends
 * at once, so a refused end aborts it.
 */
public class Link extends BaseElement {
    private boolean connected = false; //!< A flag that shows if elements are connected.

    long id = 0; //!< The ID of the link.

    private final ILinkElement link;

    public ILinkElement getLink() {
        return link;
    }

    protected PropertyChangeSupport listeners = new PropertyChangeSupport(this); //!< PropertyChangeSupport.
    private Element source; //!< The ground source of the link
    private Element target; //!< The ground target of the link.

    private IOntologyLinkObject view; //!< The view of the link.

    /** 
     * Constructor of this class.
     * 
     * @param source A link source.
     * 
     * @param target A link target.
     * 
     * @throws RestrictionsDoNotMatchException 
     * 
     */
    public Link(Element source, Element target, ILinkElement schemeLink, IOntologyLinkObject param, Element parent)
            throws RestrictionsDoNotMatchException {
        this.link = schemeLink;
        try {
            // updateVisuals writes attributes into view, so view is set from a clone of param. If
            // cloning fails, view stays null and updateVisuals fails inside the catch below.
            this.view = (IOntologyLinkObject) param.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // attribute*property on the scheme link is overwritten with the matched ontology link's
        // name.
        IAttribute prop = AraneusScheme.createAttribute("attribute*property", param.getAttribute("attribute*name"));
        schemeLink.addAttribute("attribute*property", prop);
        this.reconnect(source, target);
        try {
            updateVisuals(parent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** 
     * Disconnects elements.
     * 
     * @throws RestrictionsDoNotMatchException 
     * 
     */
    public void disconnect() throws RestrictionsDoNotMatchException {
        // Does nothing when not connected, so the first reconnect called from the constructor
        // touches no element.
        if (connected) {
            source.disconnect(this);
            target.disconnect(this);
            connected = false;
        }
    }

    /** 
     * Gets the scheme element's attribute value.
     * 
     * @param name Name of the attribute.
     * 
     * @return Value of the attribute.
     * 
     */
    public Object getAttributeValue(String name) {
        IAttribute attr = link.getAttribute(name);
        if (attr == null) {
            return null;
        }
        return attr.getValue();
    }

    public IOntologyLinkObject getView() {
        return view;
    }

    /** 
     * Gets the starting element.
     * 
     * @return The starting element.
     * 
     */
    public Element getStartElement() {
        return source;
    }

    /** 
     * Gets the destination element.
     * 
     * @return The destination element.
     * 
     */
    public Element getDestinationElement() {
        return target;
    }

    /** 
     * Reconnects elements.
     * 
     * @throws RestrictionsDoNotMatchException 
     * 
     */
    public void reconnect() throws RestrictionsDoNotMatchException {
        if (!connected) {
            // Both checks run before either end is connected, so a refusal leaves both connection
            // lists unchanged. The target check may open an error dialog.
            boolean src = source.canConnect(this);
            boolean trg = target.canConnect(this);
            if (src && trg) {
                source.connect(this);
                target.connect(this);
                connected = true;
            } else {
                throw new RestrictionsDoNotMatchException();
            }
        }
    }

    /** 
     * Reconnects for another source and target.
     * 
     * @param newSource A new source.
     * 
     * @param newTarget A new destination.
     * 
     * @throws RestrictionsDoNotMatchException 
     * 
     */
    public void reconnect(Element newSource, Element newTarget) throws RestrictionsDoNotMatchException {
        if (newSource == null || newTarget == null || newTarget == newSource) {
            throw new IllegalArgumentException("Bad link source || target");
        }
        // Detaches from the old ends before the fields change. If reconnect then throws, source
        // and target already hold the new elements, but connected stays false.
        disconnect();
        source = newSource;
        target = newTarget;
        reconnect();
    }

    /** 
     * Sets a new view of the link.
     * 
     * @param param New IOntologyLinkObject.
     * 
     */
    public void setParam(IOntologyLinkObject param) {
        view = param;
        firePropertyChange(param.toString(), null, null);
    }

    /** 
     * Updates ViewElements and its' properties.
     * 
     * @param parent Parent element.
     * 
     */
    public void updateVisuals(Element parent) {
        IOntologyElement ontologyElement = AraneusOntology.getSchemeOntologyElement(parent
                .getAttribute("attribute*type").getValue().toString());
        // Blue is the default colour; matching ontology link objects below may overwrite it.
        getView().addAttribute("attribute*color", "RGB {0, 0, 255}");

        // Для каждого параметра онтологии
        for (IOntologyEnumParameter ontologyParameter : ontologyElement.getEnumParameters()) {
            String name = ontologyParameter.getAttribute("attribute*name").toString();
            String value = parent.getAttributeValue(name).toString();
            // An empty parameter value is looked up as "no data".
            if (value.equals(""))
                value = "no data";
            // берем значение параметра в онтологии и бежим по его связям
            IOntologyEnumParameterValue parameterValue = ontologyParameter.getValue(value);
            for (IOntologyLinkObject ontologyLink : parameterValue.getLinkObjects()) {
                // Only ontology link objects with this link's attribute*id contribute attributes.
                if (this.view.getAttribute("attribute*id").equals(ontologyLink.getAttribute("attribute*id"))) {
                    for (Object key : ontologyLink.getAttributes().keySet()) {
                        String attributeValue = ontologyLink.getAttribute(key).toString(); 
                        // Добавляем аттрибуты ссылке, перетирая если они уже есть.
                        this.getView().addAttribute(key, attributeValue);
                    }
                }
            }
        }
    }
}
