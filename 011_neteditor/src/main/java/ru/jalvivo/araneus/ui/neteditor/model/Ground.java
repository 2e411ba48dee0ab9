/*
 * Builds the editor's top-level model from an IScheme. The constructor wraps each scheme element
 * whose attribute*oversystem is not "true" in an Element, which builds its own children;
 * createLinksLayer then turns the scheme's link elements into Links between those Elements;
 * visualUpdateLinks then refreshes link visuals. The steps run in that order because links are
 * resolved by searching the elements already in the map. addChild and removeChild change the
 * scheme and this container together.
 */
package ru.jalvivo.araneus.ui.neteditor.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.jalvivo.araneus.core.friendly.AraneusOntology;
import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.model.ILinkElement;
import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.ontology.IOntologyLinkObject;

public class Ground extends ContainerElement {
    private Map<String, Link> links = new HashMap<String, Link>();

    /**
     * Returns the live map, keyed by each scheme link's attribute*id, so callers see later
     * changes.
     */
    public Map<String, Link> getLinks() {
        return links;
    }

    private IScheme scheme = null; //!< A scheme.

    /** 
     * Constructor of this class.
     * 
     * @param scheme A scheme.
     * 
     */
    public Ground(IScheme scheme) {
        this.scheme = scheme;
        for (String id : this.scheme.getSchemeElements().keySet()) {
            if (!this.scheme.getSchemeElements().get(id).getAttribute("attribute*oversystem").getValue().equals("true")) {
                Element element = new Element(this.scheme.getSchemeElements().get(id));
                elements.put(id, element);
            }
        }
        // Any failure while building links, including a RestrictionsDoNotMatchException from a
        // Link, is printed here and stops the remaining links from being built, but the
        // constructor still completes.
        try {
            createLinksLayer(this.scheme);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        visualUpdateLinks();
    }

    /** 
     * UpdateLinks.
     * 
     */
    private void visualUpdateLinks() {
        try {
            System.out.println("visualUpdateLinks()");
            for (Element element : this.elements.values()) {
                System.out.println("element " + element);
                String type = element.getAttribute("attribute*type").getValue().toString();
                // Only element types whose ontology declares link objects have their links
                // updated; an exception for one element skips all the elements after it.
                if (AraneusOntology.getSchemeOntologyElement(type).getLinkObjects().size() > 0) {
                    System.out.println("update " + type);
                    element.updateLinkObjects(element);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 
     * Creates links.
     * 
     * @param scheme A Scheme.
     * 
     * @throws CloneNotSupportedException 
     * 
     */
    private void createLinksLayer(IScheme scheme) throws CloneNotSupportedException {
        Map<String, ILinkElement> datas = scheme.getLinkElements();
        for (ILinkElement schemeLink : datas.values()) {
            Link viewLink = null;
            String linkType = schemeLink.getAttribute("attribute*property").getValue().toString();

            IAttribute sourceAttribute = schemeLink.getAttribute("attribute*source");
            IAttribute targetAttribute = schemeLink.getAttribute("attribute*target");

            if (null != sourceAttribute && null != targetAttribute) {
                // The lookup goes through Element.findElementById, so a link can join elements
                // nested at any depth.
                Element targetElement = findElementById(targetAttribute.getValue().toString());
                Element sourceElement = findElementById(sourceAttribute.getValue().toString());

                if (null != targetElement && null != sourceElement) {
                    String sourceType = sourceElement.getAttribute("attribute*type").getValue().toString();
                    //Сначала смотрим, есть ли такой исходящий тип связи
                    List<IOntologyLinkObject> ontologyLinks = AraneusOntology.getSchemeOntologyElement(sourceType)
                            .getLinkObjects();
                    // The link's ontology object is matched by name against attribute*property,
                    // first among the source type's link objects with the source as parent, then
                    // among the target type's with the target as parent. For example, a type the
                    // source does not declare but the target does makes the target the parent
                    // whose attributes style the link.
                    IOntologyLinkObject neccesaryLink = null;
                    Element parent = sourceElement;
                    for (IOntologyLinkObject ontologyLink : ontologyLinks) {
                        if (ontologyLink.getAttribute("attribute*name").toString().equals(linkType)) {
                            neccesaryLink = ontologyLink;
                            break;
                        }
                    }
                    //Если связь в таком виде не нашлась - пробуем среди входящих
                    if (null == neccesaryLink) {
                        parent = targetElement;
                        String targetType = targetElement.getAttribute("attribute*type").getValue().toString();
                        ontologyLinks = AraneusOntology.getSchemeOntologyElement(targetType).getLinkObjects();
                        for (IOntologyLinkObject tlink : ontologyLinks) {
                            if (tlink.getAttribute("attribute*name").toString().equals(linkType)) {
                                neccesaryLink = tlink;
                                break;
                            }
                        }

                    }

                    // Если такая связь поддерживается данной онтологией
                    if (null != neccesaryLink) {
                        sourceElement.getAttribute("attribute*finalized").getValue().toString();
                        // The Link constructor connects both ends; the target's canConnect
                        // requires the target to be finalized, otherwise it shows an error dialog
                        // and the constructor throws. Afterwards the source's finalized attribute
                        // is left "true", and each set fires a property change.
                        sourceElement.setAttributeValue("attribute*finalized", "false");
                        viewLink = new Link(sourceElement, targetElement, schemeLink, neccesaryLink, parent);
                        // A second scheme link with the same attribute*id replaces the earlier
                        // Link in the map.
                        links.put(schemeLink.getAttribute("attribute*id").getValue().toString(), viewLink);
                        sourceElement.setAttributeValue("attribute*finalized", "true");
                        viewLink = null;
                    }
                } else {
                    System.err.println("null == targetElement || null == sourceElement");
                }
            } else {
                System.err.println(" !!!!!!!!! null == sourceAttribute || null == targetAttribute !!!!!!!!!! "
                        + sourceAttribute + "  " + targetAttribute);
            }
        }
    }

    /**
     * Adds child.
     * 
     * @param id Id of the child.
     * @param child Child.
     */
    @Override
    public void addChild(String id, Element child) {
        // The scheme element is registered before the child joins the container, and the view
        // representation is rebuilt last, after both.
        scheme.addSchemeElement(id, child.getSchemeElement());
        child.getSchemeElement().getAttribute("attribute*type").getValue().equals("compartment");
        super.addChild(id, child);
        child.updateViewRepresentation(child);
    }

    @Override
    /** 
     * Finds elements by id.
     * 
     * @param id Id of searched element.
     * 
     * @return The searched element.
     * 
     */
    public Element findElementById(String id) {
        // The ground has no id of its own, so only its children are searched, depth first in
        // getChildren order; the first match wins and null means no element has that
        // attribute*localid.
        for (Element element : this.getChildren()) {
            Element sres = element.findElementById(id);
            if (sres != null)
                return sres;
        }
        return null;
    }

    /** 
     * Gets the current scheme.
     * 
     * @return The current scheme.
     * 
     */
    public IScheme getScheme() {
        return scheme;
    }

    @Override
    /** 
     * Removes child.
     * 
     * @param child Child.
     * 
     */
    public void removeChild(Element child) {
        // The scheme entry is removed under the child's attribute*localid.
        scheme.removeSchemeElement(child.getId());
        super.removeChild(child);
    }

    /** 
     * Refreshes the view.
     * 
     */
    public void refresh() {
        firePropertyChange(ListenerConstants.CHILD_EDITED_PROP, null, null);
    }
}
