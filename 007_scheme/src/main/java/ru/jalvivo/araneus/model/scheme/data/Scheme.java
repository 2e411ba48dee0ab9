/*
 * Root of a scheme model: keeps string attributes, top-level elements and link elements in three
 * id-keyed maps, and holds an ontology and a DOM document by reference. Elements can nest, so
 * lookups walk a tree: findElement hands each subtree to the element's own findElement, while
 * getAllElements recurses here over getSchemeElements. clone copies the three maps but not the
 * objects inside them.
 */
package ru.jalvivo.araneus.model.scheme.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

import ru.jalvivo.araneus.core.model.ILinkElement;
import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.ontology.IOntology;

 public class Scheme implements IScheme {

     private Map<String, String> attributes = new HashMap<String, String>();

     private Map<String, ISchemeElement> elements = new HashMap<String, ISchemeElement>();

     private Map<String, ILinkElement> links = new HashMap<String, ILinkElement>();

     private IOntology ontology = null;

     private Document xml = null;

     public void addAttribute(String key, String value) {
         attributes.put(key, value);
     }

     public void addLinkElement(String id, ILinkElement element) {
         links.put(id, element);
     }

     public void addSchemeElement(String id, ISchemeElement element) {
         elements.put(id, element);
     }

     public String getAttribute(String key) {
         return attributes.get(key);
     }

     public Map<String, String> getAttributes() {
         return attributes;
     }

     public ILinkElement getLinkElement(String id) {
         return links.get(id);
     }

     public Map<String, ILinkElement> getLinkElements() {
         return links;
     }

     public String getOldXMLData() {
         return null;
     }

     public IOntology getOntology() {
         return ontology;
     }

     public ISchemeElement getSchemeElement(String id) {
         return elements.get(id);
     }

     /**
      * Checks the top level first, then searches each top-level element's subtree depth-first; if
      * the same id sits in different subtrees, the result depends on HashMap iteration order.
      * Returns null when nothing matches.
      */
     public ISchemeElement findElement(String id) {
         if (getSchemeElement(id) != null) {
             return getSchemeElement(id);
         } else {
             for (Iterator i = getSchemeElements().values().iterator(); i.hasNext();) {
                 ISchemeElement child = (ISchemeElement) i.next();
                 ISchemeElement finded = child.findElement(id);
                 if (finded != null) {
                     return finded;
                 }
             }
         }
         return null;
     }

     public Map<String, ISchemeElement> getSchemeElements() {
         return elements;
     }

     @Deprecated
     public String getXMLData() {
         return null;
     }

     public void removeAttribute(String id) {
     }

     public void removeAttributes() {
         attributes.clear();
     }

     public void removeLinkElement(String id) {
         links.remove(id);
     }

     public void removeLinkElements() {
         links.clear();
     }

     public void removeSchemeElement(String id) {
         elements.remove(id);
     }

     public void removeSchemeElements() {
         elements.clear();
     }

     public void setOntology(IOntology ontology) {
         this.ontology = ontology;
     }

     /**
      * Keys the element by the string form of its attribute*localid attribute; an element without
      * that attribute throws NullPointerException here, and an existing element with the same id
      * is replaced.
      */
     public void addSchemeElement(ISchemeElement element) {
         elements.put(element.getAttribute("attribute*localid").toString(), element);
     }

     public void setXML(Document doc) {
         this.xml = doc;
     }

     public Document getXML() {
         return xml;
     }

     /**
      * super.clone copies fields by reference, so the maps are replaced to keep later adds and
      * removes on the copy from reaching this scheme. The element, link, ontology and document
      * objects themselves stay shared, so editing an element is seen through both schemes.
      */
     public Object clone() throws CloneNotSupportedException {
         Scheme newScheme = (Scheme) super.clone();
         newScheme.attributes = new HashMap<String, String>();
         newScheme.attributes.putAll((HashMap) ((HashMap) attributes).clone());

         newScheme.elements = new HashMap<String, ISchemeElement>();
         newScheme.elements.putAll((HashMap) ((HashMap) elements).clone());

         newScheme.links = new HashMap<String, ILinkElement>();
         newScheme.links.putAll((HashMap) ((HashMap) links).clone());

         return newScheme;

     }

     public void findElement(String attribute, String value) {
     }

     public void addSchemeElements(Map<String, ISchemeElement> elements) {
         this.elements.putAll(elements);
     }

     /**
      * Returns all elements of the scheme, nested elements included (recursive).
      */
     public List<ISchemeElement> getAllElements() {
         // Pre-order: each element is added before its descendants, and siblings follow HashMap
         // order, so callers should not rely on the list order.
         List<ISchemeElement> allElements = new ArrayList<ISchemeElement>();
         Iterator<ISchemeElement> iterator = this.elements.values().iterator();

         while (iterator.hasNext()) {
             ISchemeElement element = iterator.next();
             allElements.add(element);
             if (element.getSchemeElements().size() != 0) {
                 recieveAllElements(allElements, element);
             }
         }
         return allElements;
     }

     /**
      * Appends the parent's children, each followed depth-first by its own descendants, to the
      * shared list; the size check only skips the call for leaves. An element reachable through
      * two parents appears twice in the list.
      */
     private void recieveAllElements(List<ISchemeElement> elements, ISchemeElement parent) {
         Iterator<ISchemeElement> iterator = parent.getSchemeElements().values().iterator();
         while (iterator.hasNext()) {
             ISchemeElement child = iterator.next();
             elements.add(child);
             if (child.getSchemeElements().size() != 0) {
                 recieveAllElements(elements, child);
             }

         }
     }
 }
