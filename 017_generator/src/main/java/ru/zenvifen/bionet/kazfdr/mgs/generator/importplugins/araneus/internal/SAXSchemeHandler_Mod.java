/*
 * Builds a tree of SchemeObject nodes, and a flat list of links, from the SAX events of a scheme
 * XML document. A stack holds the SchemeElement nodes that are currently open. A nested element
 * becomes a child of the node on top of the stack, and a top-level element becomes a child of the
 * container. Attribute elements inside Extended or OverSystemObject sections are skipped by means
 * of two flags. Callers read the result through getScheme once parsing has finished.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.objects.MainSchemeContainer;

public class SAXSchemeHandler_Mod extends DefaultHandler {
  
  /**
   * Both flags are plain booleans, not counters, so the first matching closing tag clears a flag
   * even when sections of the same kind are nested.
   */
  boolean extended = false;
  boolean oversystem = false;

  /**
   * The top of this stack is the parent of the next nested SchemeElement and the target of each
   * Attribute element. The stack is empty between top-level elements.
   */
  private final Stack<SchemeObject> SchemeObjects;
  private final MainSchemeContainer TopCompartment;

  public SAXSchemeHandler_Mod() {
    super();
    SchemeObjects = new Stack<SchemeObject>();
    TopCompartment = new MainSchemeContainer();
  }

  @Override
  public void endElement(String uri, String localName, String tagName)
      throws SAXException {
    if (tagName.equals("SchemeElement")) {
      // This pop pairs with the push in startElement, so the stack depth follows the element
      // nesting.
      SchemeObjects.pop();
      System.out.println("/SchemeElement");
    } else if (tagName.equals("Attribute")) {
      // closing an attribute element needs no action
    } else if (tagName.equals("Extended")) {
        extended = false;
    } else if (tagName.equals("OverSystemObject")) {
        oversystem = false;
    }
  }

  public MainSchemeContainer getScheme() {
    return TopCompartment;
  }

  @Override
  public void startElement(String uri, String localName, String tagName,
      Attributes attributes) throws SAXException {
    if (tagName.equals("SchemeElement")) {
      System.out.println("SchemeElement");
      SchemeObject newSchemeOb = new SchemeObject();
      // An empty stack means the element is at top level, so it is attached to the container
      // rather than to another node.
      if (SchemeObjects.size() <= 0) {
        TopCompartment.addChild(newSchemeOb);
      } else {
        SchemeObjects.peek().addChild(newSchemeOb);
      }
      SchemeObjects.push(newSchemeOb);
    } else if (tagName.equals("Attribute")) {
      // An Attribute must sit inside an open SchemeElement, because peek on an empty Stack throws
      // EmptyStackException.
      if (!extended && !oversystem) {
    	  String name = attributes.getValue("name");
          String value = attributes.getValue("value");
          Attribute attr = new Attribute(name, value);
          System.out.println(name + " " + value);
          SchemeObjects.peek().addAtrib(attr);
      }
    } else if (tagName.equals("Link")) {
      attributes.getValue("id");
      String source = attributes.getValue("source");
      String target = attributes.getValue("target");
      String param = attributes.getValue("type");

      // Links are stored on the container whatever their nesting depth, as plain IDs, and are
      // resolved to entities later by MainSchemeContainer.assosiateLinks.
      TopCompartment.addLink(new GNLink(source, target, param));
    } else if (tagName.equals("Extended")) {
    	extended = true;
    } else if (tagName.equals("OverSystemObject")) {
    	oversystem = true;
    }
  }
}
