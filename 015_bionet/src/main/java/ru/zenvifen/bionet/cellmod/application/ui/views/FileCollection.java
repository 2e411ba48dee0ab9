/*
 * Holds a name, a parent reference, an edit flag and its own list with the given children copied
 * in; null children give an empty list. getChildren returns that internal list, so callers can
 * change it.
 */
package ru.zenvifen.bionet.cellmod.application.ui.views;

import java.util.ArrayList;
import java.util.Collection;

public class FileCollection {
  String colName;
  Object parent;
  ArrayList<Object> colChildren;
  boolean edit;
  public FileCollection(String Name, Collection children, Object parent, boolean isEditFlag) {
    this.parent = parent;
    this.colName = Name;
    this.colChildren = new ArrayList<Object>();
    this.edit = isEditFlag;
    if (children != null) this.colChildren.addAll(children);
  }
  public boolean isEdit() { return edit; }
  public String getName() { return colName; }
  public Object getParent() { return parent; }
  public Collection getChildren() { return colChildren; }
}
