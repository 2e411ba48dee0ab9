/*
 * Contract for containers of Element children: adding with or without id, lookup, listing,
 * removal.
 */
package ru.jalvivo.araneus.ui.neteditor.model;

import java.util.List;

public interface ISubContainer {
    void addChild(Element element);

    void addChild(String id, Element element);

    Element findElementById(String id);

    List<Element> getChildren();

    void removeChild(Element element);
}
