/*
 * Declares a named attribute with a string value and a list of flags. NO_FLAGS is a shared
 * zero-length array, which has no elements that could be changed.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces;

public interface ISiBMLnameAttribute
{

    public static final String[] NO_FLAGS = new String[0];

    String getName();

    void setName(String name);

    String[] getFlags();

    String getValue();

    void setValue(String value);

    void addFlag(String flag);

    void removeFlag(String flag);

    void clearFlags();

    boolean isItSame(String anotherName);
}
