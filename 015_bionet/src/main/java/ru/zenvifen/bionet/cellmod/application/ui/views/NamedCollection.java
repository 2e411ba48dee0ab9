/*
 * Holds a name, a parent reference and its own list with the given children copied in; null
 * children give an empty list. getChildren returns that internal list itself, so changes through
 * it persist.
 */
package ru.zenvifen.bionet.cellmod.application.ui.views;

import java.util.ArrayList;
import java.util.Collection;

/* Именованная коллекция дочерних объектов со ссылкой на родителя
 */
public class NamedCollection {
  String colName;
  Object parent;
  ArrayList<Object> colChildren;
  public NamedCollection(String Name, Collection children, Object parent) {
    this.parent = parent;
    this.colName = Name;
    this.colChildren = new ArrayList<Object>();
    if (children != null) this.colChildren.addAll(children);
  }
  public String getName() { return colName; }
  public Object getParent() { return parent; }
  public Collection getChildren() { return colChildren; }
}
