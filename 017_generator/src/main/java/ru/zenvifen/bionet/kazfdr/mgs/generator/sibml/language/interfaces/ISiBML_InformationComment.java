/*
 * Declares a comment with free text and named attributes whose values are looked up by name.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces;

public interface ISiBML_InformationComment
{

    String getText();

    String[] getAttributes();

    String getInfoByAttrribute(String attrName);
}
