/*
 * Generic parsed scheme node that holds child nodes and named attributes. Attributes live in a
 * TreeMap keyed by name, so getAttributes returns them sorted by name.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SchemeObject {

  private ArrayList<SchemeObject> children;
  private TreeMap<String, Attribute> atributes = new TreeMap<String, Attribute>();

  public void doCheck() {

  };

  /**
   * The child list is created lazily, so getChildren returns null for a node that never received a
   * child.
   */
  public void addChild(SchemeObject obj) {
    if (children == null)
      children = new ArrayList<SchemeObject>();
    children.add(obj);
  }

  public void addAtrib(Attribute atr) {
    // Adding a second attribute with the same name replaces the first.
    atributes.put(atr.getName(), atr);
  }

  public Attribute[] getAttributes() {
    return atributes.values().toArray(new Attribute[0]);
  }

  public Attribute getAttribute(String atr) {
    return atributes.get(atr);
  }

  public List<SchemeObject> getChildren() {
    return children;
  }

}
