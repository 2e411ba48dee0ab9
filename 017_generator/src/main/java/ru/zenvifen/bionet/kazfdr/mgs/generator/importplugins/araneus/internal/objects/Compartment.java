/*
 * Turns a SchemeObject node into a compartment and recursively converts each child node into a
 * nested Compartment, a Reaction or a Substance, according to the child's "attribute*type" value.
 * Children are sorted into three lists, and a repeated object ID is dropped through
 * EntityElement.equals. The getters return new arrays, or a shared empty array when a list is
 * empty. asString renders the subtree as indented XML-like text, and getFullName joins names up
 * the parent chain.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.objects;

import java.util.ArrayList;
import java.util.List;

import ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.SchemeObject;

public class Compartment extends EntityElement {
  public static final String NODE_NAME = "compartment";
  ArrayList<IEntity> reactions;
  ArrayList<IEntity> entities;
  ArrayList<IEntity> compartments;
  ArrayList<String> WORK_ENTITIES;
  IEntity[] NO_ELEMENTS = new IEntity[0];

  public Compartment(SchemeObject DescriptionNode, IEntity parent) {

    super(DescriptionNode, parent);

    reactions = new ArrayList<IEntity>();
    entities = new ArrayList<IEntity>();
    compartments = new ArrayList<IEntity>();

    WORK_ENTITIES = new ArrayList<String>();

    WORK_ENTITIES.add("rna");
    WORK_ENTITIES.add("protein");
    WORK_ENTITIES.add("substance");
    WORK_ENTITIES.add("gene");
    WORK_ENTITIES.add("process");
    WORK_ENTITIES.trimToSize();

    List<SchemeObject> childNodes = DescriptionNode.getChildren();
    if (childNodes != null) {
      int sz = childNodes.size();
      for (int i = 0; i < sz; i++) {
        // Every child node needs an "attribute*type" attribute, because getAttribute returns null
        // for a missing name and calling getValue on it throws NullPointerException.
        String tmp =
            childNodes.get(i).getAttribute("attribute*type").getValue();
        if (tmp.equals(Compartment.NODE_NAME)) {
          addCompartment(new Compartment(childNodes.get(i), this));
        } else if (tmp.equals("reaction")) {
          addReact(new Reaction(childNodes.get(i), this));
        } else {
          // Every type other than compartment and reaction becomes a Substance, including types
          // such as "gene" or "process".
          addSubstance(new Substance(childNodes.get(i), this));
        }
      }
    }
  }

  private void addSubstance(Substance newS) {
    // indexOf relies on equals, which compares normalized object IDs, so a later child with the
    // same localid is not added.
    if (entities.indexOf(newS) < 0) {
      entities.add(newS);
    }
  }

  private void addReact(Reaction newR) {
    if (reactions.indexOf(newR) < 0) {
      reactions.add(newR);
    }
  }

  private void addCompartment(Compartment newC) {
    if (compartments.indexOf(newC) < 0) {
      compartments.add(newC);
    }
  }

  public IEntity[] getEntities() {
    if (entities.size() > 0)
      return entities.toArray(new IEntity[0]);
    else
      return NO_ELEMENTS;
  }

  public IEntity[] getReactions() {
    if (reactions.size() > 0)
      return reactions.toArray(new IEntity[0]);
    else
      return NO_ELEMENTS;
  }

  public IEntity[] getCompartments() {
    if (compartments.size() > 0)
      return compartments.toArray(new IEntity[0]);
    else
      return NO_ELEMENTS;
  }

  @Override
  public String asString(int tab) {
    // tab is the indent of the opening and closing tags; section tags get one more tab and their
    // children are rendered at tab+2. For example, tab 0 gives "<Compartment ...>", then
    // "\t<entities>", then each entity at two tabs.
    String spaces = "";
    for (int i = 0; i < tab; i++) {
      spaces += "\t";
    }

    String ret = spaces + "<Compartment";
    // super.asString begins with a space, so the entity fields follow the tag name directly.
    ret = ret + super.asString(0);
    ret = ret + ">";
    ret = ret + "\n";

    if (entities.size() > 0) {

      ret = ret + spaces + "\t";
      ret = ret + "<entities>";
      ret = ret + "\n";

      for (IEntity elem : getEntities()) {
        ret = ret + elem.asString(tab + 2);
      }

      ret = ret + spaces + "\t";
      ret = ret + "</entities>";
      ret = ret + "\n";
    }

    if (reactions.size() > 0) {

      ret = ret + spaces + "\t";
      ret = ret + "<reactions>";
      ret = ret + "\n";

      for (IEntity elem : getReactions()) {
        ret = ret + elem.asString(tab + 2);
      }

      ret = ret + spaces + "\t";
      ret = ret + "</reactions>";
      ret = ret + "\n";
    }

    if (compartments.size() > 0) {

      ret = ret + spaces + "\t";
      ret = ret + "<compartments>";
      ret = ret + "\n";

      for (IEntity elem : getCompartments()) {
        if (elem == null)
          System.err.println("catch null");
        else
          ret = ret + elem.asString(tab + 2);
      }

      ret = ret + spaces + "\t";
      ret = ret + "</compartments>";
      ret = ret + "\n";
    }

    ret = ret + spaces + "</Compartment>";
    ret = ret + "\n";
    return ret;
  }

  /**
   * Appends the parent's full name after "__" and skips empty names. For example, with "cyto"
   * inside "cell" inside an unnamed compartment: the unnamed one yields "", "cell" stays "cell",
   * and "cyto" yields "cyto__cell".
   */
  public String getFullName() {
    String ret = this.getName();
    Compartment tmp = (Compartment) getParent();

    if (tmp != null) {
      String subname = tmp.getFullName();
      if (!subname.equals("")) {
        ret += "__" + subname;
      }
    }
    return ret;
  }
}
