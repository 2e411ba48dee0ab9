/*
 * Declares a SiBML name: its string form and a list of attributes that can be read by name,
 * replaced, added, removed or cleared. isEqualButAtribute compares two names while ignoring the
 * listed attributes. Comparable is used raw, so compareTo takes a plain Object.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces;

public interface ISiBMLname extends Comparable
{

    public static final String SiBML_NAME_TERMINATOR = "++++";

    boolean isTerminator();

    String getString();

    String[] getAttributesAsString();

    String[] getAttributes();

    ISiBMLnameAttribute[] getAttributesAsIs();

    boolean hasAttribute(String atrName);

    String getAttributeValue(String atrName);

    ISiBMLnameAttribute getAttribute(String atrName);

    void setAttributes(String[] attributes);

    void addAttribute(String Name, String Value);

    void addAttribute(ISiBMLnameAttribute atrElem);

    void removeAttribute(ISiBMLnameAttribute atrElem);

    void removeAttributes(ISiBMLnameAttribute[] atrElems);

    void clearAttributes();

    boolean isEqualButAtribute(ISiBMLname otherName, String[] ignoredElements);
}
