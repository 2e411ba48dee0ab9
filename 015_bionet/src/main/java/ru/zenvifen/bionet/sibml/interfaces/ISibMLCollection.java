/*
 * Declares a collection of ISearch elements that sit at integer positions and can also be reached
 * by a name string, on top of the shared descriptive data of ISibMLInformation. Name lookup has a
 * single-result form and a collection form. getElementByName and getElementByIndex return plain
 * Object, so callers cast the result.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.util.Collection;

import ru.zenvifen.bionet.sibml.helpers.ISearch;

/**
 *
 * ISibMLCollection
 *
 * Коллекция элементов
 *
 */

public interface ISibMLCollection extends ISibMLInformation {

    public void setElements(Collection<ISearch> elements);

    public void addElement(ISearch element);

    public void addElement(ISearch element, int index);

    public void removeElement(ISearch element);

    public void removeElementByName(java.lang.String name);

    public void removeElementByIndex(int index);

    public void removeElements(Collection<ISearch> elements);

    public int getSize();

    public int getIndexOf(ISearch element);

    public int getIndexByName(java.lang.String name);

    public Object getElementByName(java.lang.String name);

    public Object getElementByIndex(int index);

    public boolean allreadyExist(java.lang.String name);

    public Collection<Object> getElementsByName(java.lang.String name);
}
