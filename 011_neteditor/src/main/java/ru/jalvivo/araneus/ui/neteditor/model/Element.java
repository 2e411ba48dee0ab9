package ru.jalvivo.araneus.ui.neteditor.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.eclipse.jface.dialogs.MessageDialog;

import ru.jalvivo.araneus.core.friendly.AraneusDatabase;
import ru.jalvivo.araneus.core.friendly.AraneusOntology;
import ru.jalvivo.araneus.core.friendly.AraneusScheme;
import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.ontology.IOntologyElement;
import ru.jalvivo.araneus.core.ontology.IOntologyEnumParameter;
import ru.jalvivo.araneus.core.ontology.IOntologyEnumParameterValue;
import ru.jalvivo.araneus.core.ontology.IOntologySimpleGraphicObject;

/**
 * Editor model of one scheme element. It wraps an ISchemeElement, owns the element's view elements
 * and tracks the links that start or end here. Attributes are read from and written to the wrapped
 * scheme element.
 */
public class Element extends ContainerElement {

    private Map<String, Link> links = new HashMap<String, Link>();

    private ISchemeElement schemeElement; //!< A scheme element that relates to this element.
    
    private LinkedList<Link> sourceConnections = new LinkedList<Link>(); //!< The source connections of the element.

    private LinkedList<Link> targetConnections = new LinkedList<Link>(); //!< The target connections of the element.

    /** 
     * Constructor of this class.
     * 
     * @param schemeElement The scheme element.
     * 
     */
    public Element(ISchemeElement schemeElement) {
        this.schemeElement = schemeElement;
        String type = schemeElement.getAttribute("attribute*type").getValue().toString();
        System.out.println("Вывод типа при создании элемента " + type);

        IOntologyElement ontologyElement = AraneusOntology.getSchemeOntologyElement(type);

        for (IOntologySimpleGraphicObject simpleObject : ontologyElement.getSimpleGraphicObjects()) {
            Object forIcon = simpleObject.getAttribute("attribute*foricon");
            if (forIcon != null && forIcon.equals("true")) {
                continue;
            }

            ViewElement viewElement = new ViewElement(simpleObject);
            addViewElement(viewElement);
        }
        
        // Children are built recursively before updateViewRepresentation runs, so
        // updateViewObjects can find them by localid when it copies colours onto picture parts.
        for (String id : this.schemeElement.getSchemeElements().keySet()){
            Element element = new Element(this.schemeElement.getSchemeElements().get(id));
            elements.put(id, element);
        }

        // This empties viewElements, refills it from the ontology and then applies the
        // attribute-driven styling. Every shown call passes the receiver itself as the argument.
        updateViewRepresentation(this);

    }
    
    @Override
    /** 
     * This method adds a child to the schemeElement.
     * 
     * @param id Id of the child element.
     * @param child The child element.
     */
    public void addChild(String id, Element child) {
        // The scheme element is updated before the container, so both hold the child under the
        // same id. The child's view is refreshed only after it is attached.
        schemeElement.addSchemeElement(id, child.getSchemeElement());
        super.addChild(id, child);
        child.updateViewRepresentation(child);
    }

    private ArrayList<ViewElement> viewElements = new ArrayList<ViewElement>(); //!< Contains view elements (representations) of the given element.

    /** 
     * Adds a new ViewElement.
     * 
     * @param shape A ViewElement.
     * 
     */
    public void addViewElement(ViewElement shape) {
        viewElements.add(shape);
    }

    /** 
     * Checks restrictions of the element. Currently always passes.
     * 
     * @return Boolean.
     * 
     */
    public boolean checkResrictions() {
        return true;
    }

    /**
     * Сreates a clone of the element.
     * @return A clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Element newObject = (Element) super.clone();

        // make a clone of the scheme element
        newObject.schemeElement = AraneusScheme.createElement();
        // The scheme element, the link collections and the view list are replaced here; the other
        // fields come from super.clone(). The new scheme element is filled from this element's
        // attribute map.
        newObject.schemeElement.addAttributes(this.getAttributes());
        newObject.links = new HashMap<String, Link>();
        newObject.sourceConnections = new LinkedList<Link>();
        newObject.targetConnections = new LinkedList<Link>();
        newObject.viewElements = new ArrayList<ViewElement>(this.viewElements);

        return newObject;
    }
    
    /** 
     * Creates connection.
     * 
     * @param link A link.
     * 
     */
    public void connect(Link link) {
        // canConnect may open an error dialog. A refused link ends in IllegalArgumentException and
        // leaves both lists unchanged.
        if (!this.canConnect(link)) {
            throw new IllegalArgumentException("Bad link");
        }
        // making a connection
        if (link.getStartElement() == this) {
            sourceConnections.add(link);
            firePropertyChange(ListenerConstants.SOURCE_LINK_PROP, null, link);
        } else if (link.getDestinationElement() == this) {
            targetConnections.add(link);
            firePropertyChange(ListenerConstants.TARGET_LINK_PROP, null, link);
        }
    }

    /** 
     * Disconnects link.
     * 
     * @param link A link to be disconnected.
     * 
     */
    public void disconnect(Link link) {
        if (!this.canDisconnect(link)) {
            throw new IllegalArgumentException("Bad link");
        }
        if (link.getStartElement() == this) {
            sourceConnections.remove(link);
            // Add and remove both fire with a null old value and the link as the new value.
            // Listeners must re-read the connection lists to tell an add from a remove.
            firePropertyChange(ListenerConstants.SOURCE_LINK_PROP, null, link);
        } else if (link.getDestinationElement() == this) {
            targetConnections.remove(link);
            firePropertyChange(ListenerConstants.TARGET_LINK_PROP, null, link);
        }

    }

    /** 
     * Finalizes the element.
     * 
     */
    public void finalizeElement() {
        if (!checkResrictions()) {
            return;
        }

        // The value "true" here is what lets canConnect accept this element as a link destination.
        setAttributeValue("attribute*finalized", "true");

        firePropertyChange(ListenerConstants.CHILD_EDITED_PROP, null, null);

        // Если это реакция - создается поле ID и элемент сохраняется в базе
        if (this.getAttribute("attribute*type").getValue().equals("reaction")) {
            // Reaction elements get a fresh upper-case random UUID. They are saved only after the
            // flag is set, so the stored element is already finalized.
            IAttribute attr = AraneusScheme.createAttribute("attribute*id", UUID.randomUUID().toString().toUpperCase());
            this.setAttribute("attribute*id", attr);
            AraneusDatabase.saveSchemeElement(this.getSchemeElement());
        }
    }

    /**
     * Decides whether this element accepts the link. A null link, or a link from an element to
     * itself, is refused. As destination, this element must have finalized set to "true";
     * otherwise an error dialog is shown and false is returned. As source, no further check is
     * made.
     */
    public boolean canConnect(Link link) {
        if (link == null) {
            return false;
        }

        // Couldn't make a link to oneself.
        if (link.getStartElement() == link.getDestinationElement()) {
            return false;
        }

        // Boolean.parseBoolean accepts only "true", ignoring case; any other text counts as not
        // finalized.
        String finalized = this.getAttributeValue("attribute*finalized").toString();
        if (link.getDestinationElement() == this) {
            if (Boolean.parseBoolean(finalized))
                return true;
            else {
                MessageDialog.openError(null, "Не возможно создать связь",
                        "Объект, с которым создается связь должен быть финализирован.");
                return false;
            }
        }

        return true;
    }

    /** 
     * Determines if disconnecting the link is possible.
     * 
     * @param link A link.
     * 
     * @return If it is possible to disconnect - true, else false.
     * 
     */
    public boolean canDisconnect(Link link) {
        return true;
    }

    /** 
     * Returns this elements id.
     * 
     * @return Id.
     * 
     */
    public String getId() {
        // The id is the attribute*localid value; findElementById and removeChild both depend on
        // it.
        return this.getAttribute("attribute*localid").getValue().toString();
    }

    @Override
    /** 
     * Finds an element by id.
     * 
     * @param id Id of the searched element.
     * 
     * @return The searched element.
     * 
     */
    public Element findElementById(String id) {
        // The search is depth-first: this element first, then each child's subtree in getChildren
        // order. The first match wins, and null is returned when nothing matches.
        if (this.getId().equals(id))
            return this;
        else {
            for (Element element : this.getChildren()) {
                Element sres = element.findElementById(id);
                if (sres != null)
                    return sres;
            }
            return null;
        }
    }

    
    /** 
     * Gets property.
     * 
     * @param name Name of property.
     * 
     * @return The property.
     * 
     */
    public IAttribute getAttribute(Object name) {
        // A missing name yields a new attribute from AraneusScheme.createAttribute that is not
        // stored, so reading adds no entry to the scheme element.
        if (!schemeElement.getAttributes().containsKey(name))
            return AraneusScheme.createAttribute(name);
        else
            return schemeElement.getAttribute(name);
    }

    public Map<Object, IAttribute> getAttributes() {
        return schemeElement.getAttributes();
    }

    /** 
     * Gets property's value.
     * 
     * @param name Name of property.
     * 
     * @return Property's value.
     * 
     */
    public Object getAttributeValue(String name) {
        return getAttribute(name).getValue();
    }

    public Map<String, Link> getConnections() {
        return links;
    }

    public ISchemeElement getSchemeElement() {
        return schemeElement;
    }

    /**
     * Returns a collection containing the links for which the receiver is the source.
     * 
     * @return A collection of outgoing connections.
     */
    public List<Link> getOutputConnections() {
        // This is the live list. Changing it directly skips the SOURCE_LINK_PROP event.
        return sourceConnections;
    }

    /**
     * Returns a collection of the links for which the receiver is the target.
     * 
     * @return A collection of incoming connections
     */
    public List<Link> getInputConnections() {
        // This is the live list. Changing it directly skips the TARGET_LINK_PROP event.
        return targetConnections;
    }

    public ArrayList<ViewElement> getViewElements() {
        return viewElements;
    }

    @Override
    /** 
     * Removes the given child from the schemeElement.
     * 
     * @param child A child to remove.
     * 
     */
    public void removeChild(Element child) {
        // The scheme entry is removed by the child's localid, so that id must match the id the
        // child was added under.
        schemeElement.removeSchemeElement(child.getId());
        super.removeChild(child);
    }

    /** 
     * Sets an attribute. Supports listeners.
     * 
     * @param name Attribute's name.
     * 
     * @param attr Attribute.
     * 
     */
    public void setAttribute(String name, IAttribute attr) {
        // Fires with null old and new values, so listeners learn only which attribute changed.
        schemeElement.addAttribute(name, attr);
        firePropertyChange(name, null, null);
    }

    /** 
     * Sets an attribute's value. Supports listeners.
     * 
     * @param name Attribute's name.
     * 
     * @param value Attribute.
     * 
     */
    public void setAttributeValue(String name, Object value) {
        System.out.println("change " + name);
        // The old value is read before the attribute is replaced, so listeners receive both
        // values.
        Object oldValue = schemeElement.getAttribute(name).getValue();
        schemeElement.addAttribute(name, AraneusScheme.createAttribute(name, value));
        firePropertyChange(name, oldValue, value);
    }

    

    
    public void setConnections(Map<String, Link> links) {
        this.links = links;

    }

    
    /** 
     * Update objects.
     * 
     * @param element Element that should be updated.
     * 
     */
    private void updateViewObjects(Element element) {
        // Applies enum-parameter styling from the ontology to the view elements. Any exception is
        // printed; it stops the rest of the pass and does not reach the caller.
        try {
            for (Object attributeKey : element.getAttributes().keySet()) {
                Object value = element.getAttribute(attributeKey).getValue();

                // The type is reread for every attribute. An empty type skips all of them.
                String schemeElementType = element.getAttribute("attribute*type").getValue().toString();
                if (schemeElementType.equals(""))
                    continue;

                IOntologyElement ontologyElement = AraneusOntology.getSchemeOntologyElement(schemeElementType);

                for (IOntologyEnumParameter domainParameter : ontologyElement.getEnumParameters()) {
                    if (attributeKey.equals(domainParameter.getAttribute("attribute*name"))) {
                        System.out.println("ATTR " + domainParameter.getAttribute("attribute*name") + " VALUE  " + value);
                        // The attribute's current value selects the ontology value whose graphic
                        // objects carry the styling.
                        IOntologyEnumParameterValue parameterValue = domainParameter.getValue(value);
                        // An object whose attribute*id is "ALL" styles every view element. Its
                        // attributes are merged into each view, and each view's own id is then put
                        // back, because the merged map also carries id "ALL".
                        for (IOntologySimpleGraphicObject object : parameterValue.getSimpleObjects()) {
                            // специальный случай - ID = ALL, значит это парам. используется для всего элемента,
                            // т.к. нет фигуры, на которую этот параметр влияет
                            if (object.getAttribute("attribute*id").equals("ALL")) {
                                // Ищем все view элементы и меняем их
                                for (ViewElement ve : element.getViewElements()) {
                                    // Сохраняем старый ID
                                    Object ID = ve.getSimpleGraphicObject().getAttribute("attribute*id");

                                    // Добавляем объекту новые свойства
                                    ve.getSimpleGraphicObject().addAttributes(object.getAttributes());

                                    // Возвращаем старый ID
                                    ve.getSimpleGraphicObject().addAttribute("attribute*id", ID);
                                }

                                //Учитываем особый случай - если на картинку нужно повлиять

                                for (ViewElement ve : element.getViewElements()) {
                                    // Views whose attribute*place is "true" pass colours to a
                                    // child. The child is the one whose localid has a second "_"
                                    // segment equal to the view's id; for example, localid "r_img"
                                    // matches id "img". A localid without "_" throws here, and the
                                    // catch skips only that view.
                                    try {
                                        if (ve.getSimpleGraphicObject().getAttribute("attribute*place").equals("true")) {
                                            IAttribute attr = null;
                                            //Ищем элемент по айдишнику
                                            for (Element subEl : this.getChildren()) {
                                                if (subEl.getAttribute("attribute*localid").getValue().toString()
                                                        .split("_")[1].equals(ve.getAttribute("attribute*id"))) {
                                                    for (Object key2 : ve.getSimpleGraphicObject().getAttributes()
                                                            .keySet()) {
                                                        if (key2 != null) {
                                                            // The background becomes the child's
                                                            // attribute*colorback through setAttribute, which
                                                            // fires a change on the child. The continue skips
                                                            // the border check for this key.
                                                            if (key2.equals("attribute*background")) {
                                                                attr = AraneusScheme.createAttribute(
                                                                        "attribute*colorback", ve
                                                                                .getSimpleGraphicObject()
                                                                                .getAttributes().get(key2));
                                                                subEl.setAttribute("attribute*colorback", attr);
                                                                continue;
                                                            }
                                                            if (key2.equals("attribute*bordercolor")) {
                                                                attr = AraneusScheme.createAttribute(
                                                                        "attribute*colorborder", ve
                                                                                .getSimpleGraphicObject()
                                                                                .getAttributes().get(key2));
                                                                // The border colour becomes the child's
                                                                // attribute*colorborder through setAttribute.
                                                                subEl.setAttribute("attribute*colorborder", attr);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // При таком раскладе нужно найти первый view с тем же ID
                                // и добавить ему новые параметры
                                for (ViewElement ve : viewElements) {
                                    // Without id "ALL", only the first view with the same
                                    // attribute*id receives the attributes.
                                    if (object.getAttribute("attribute*id").equals(ve.getAttribute("attribute*id"))) {
                                        ve.getSimpleGraphicObject().addAttributes(object.getAttributes());
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 
     * Update links.
     * 
     * @param element Element that should be updated.
     * 
     */
    public void updateLinkObjects(Element element) {
        // Для каждой входящей и исходящей связи, чей родитель - этот элемент, делаем updateVisuals
        for (Link link : element.getOutputConnections()) {
            System.out.println("LINK UPDATE OUTPUT " + element.getAttributeValue("name"));
            System.out.println("PARENTID " + link.getAttributeValue("attribute*parentid"));
            System.out.println("LOCALID " + element.getAttributeValue("attribute*localid"));
            // updateVisuals reads the parameters of the element it is given. Only links whose
            // attribute*parentid equals this element's localid are restyled from it.
            if (element.getAttributeValue("attribute*localid").equals(link.getAttributeValue("attribute*parentid"))) {
                System.err.println("UPDATE LINK OUTPUT " + element.getId());
                link.updateVisuals(element);
            }
        }
        for (Link link : element.getInputConnections()) {
            System.out.println("LINK UPDATE INPUT" + element.getAttributeValue("name"));
            System.out.println(link.getAttributeValue("attribute*parentid"));
            if (element.getAttributeValue("attribute*localid").equals(link.getAttributeValue("attribute*parentid"))) {
                System.err.println("UPDATE LINK INPUT " + element.getId());
                link.updateVisuals(element);
            }
        }

        firePropertyChange(ListenerConstants.CHILD_EDITED_PROP, null, null);
    }

    /** 
     * Update viewElements.
     * 
     * @param element Element that should be updated.
     * 
     */
    public void updateViewRepresentation(Element element) {
        // viewElements is emptied and refilled from the ontology on every call.
        viewElements.clear();
        // Создаем графические представления
        IOntologyElement ontologyElement = AraneusOntology.getSchemeOntologyElement(this.schemeElement.getAttribute(
                "attribute*type").getValue().toString());

        for (IOntologySimpleGraphicObject simpleObject : ontologyElement.getSimpleGraphicObjects()) {
            //Не отображать объекты, предназначенные только для иконки
            Object forIcon = simpleObject.getAttribute("attribute*foricon");
            if (forIcon != null && forIcon.equals("true")) {
                continue;
            }
            
            ViewElement viewElement = new ViewElement(simpleObject);
            viewElements.add(viewElement);
        }

        // Тут апдейтится моделька

        updateViewObjects(element);

        // обновляем связи
        String type = element.getAttribute("attribute*type").getValue().toString();
        // Link styling runs only for types whose ontology declares link objects.
        if (AraneusOntology.getSchemeOntologyElement(type).getLinkObjects().size() > 0) {
            System.err.println("updateLinkObjects(element); " + element.getId());
            updateLinkObjects(element);
        }
        firePropertyChange(ListenerConstants.CHILD_EDITED_PROP, null, null);
    }

}
