/*
 * Nested node of a scheme: holds object-keyed attributes and child elements keyed by string id,
 * and searches its subtree by id. Every new element starts with attribute*finalized and
 * attribute*oversystem set to "false" through AraneusScheme.createAttribute; addAttribute or
 * addAttributes under the same key overwrites them.
 */
package ru.jalvivo.araneus.model.scheme.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;

import ru.jalvivo.araneus.core.friendly.AraneusScheme;
import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.model.ISchemeElement;

 public class SchemeElement implements ISchemeElement {

     private Map<Object, IAttribute> attributes = new HashMap<Object, IAttribute>();

     private Map<String, ISchemeElement> elements = new HashMap<String, ISchemeElement>();

     private Document xml = null;

     public SchemeElement() {
         attributes.put("attribute*finalized", AraneusScheme.createAttribute("attribute*finalized", "false"));
         attributes.put("attribute*oversystem", AraneusScheme.createAttribute("attribute*oversystem", "false"));
     }

     public void addAttribute(Object key, IAttribute attribute) {
         attributes.put(key, attribute);
     }

     public void addAttributes(Map<Object, IAttribute> attributes) {
         this.attributes.putAll(attributes);
     }

     public void addSchemeElement(String id, ISchemeElement element) {
         elements.put(id, element);
     }

     public IAttribute getAttribute(Object key) {
         return attributes.get(key);
     }

     public Map<Object, IAttribute> getAttributes() {
         return attributes;
     }

     public Map<String, ISchemeElement> getSchemeElements() {
         return elements;
     }

     public void removeAttribute(Object key) {
         attributes.remove(key);
     }

     public void removeSchemeElement(String id) {
         elements.remove(id);
     }

     public Document getXML() {
         return this.xml;
     }

     public void setXML(Document doc) {
     }

     /**
      * Shallow in the same way as Scheme.clone: the maps are new, but the child elements and
      * attribute objects are shared, so the copy's subtree is not independent of this one.
      */
     public Object clone() throws CloneNotSupportedException {
         SchemeElement newElement = (SchemeElement) super.clone();
         newElement.elements =

         new HashMap<String, ISchemeElement>();
         newElement.elements.putAll((HashMap) ((HashMap) elements).clone());
         newElement.attributes = new HashMap<Object, IAttribute>();
         newElement.attributes.putAll((HashMap) ((HashMap) attributes).clone());

         return newElement;
     }

     /**
      * A direct child always wins over a deeper match; among deeper matches, the first subtree in
      * HashMap order wins. Returns null when nothing matches.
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

     /**
      * Looks only at direct children, unlike the public findElement.
      */
     private ISchemeElement getSchemeElement(String id) {
         return elements.get(id);
     }
 }
