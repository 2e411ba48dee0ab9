/*
 * Names container subtype with no members of its own, giving this kind of container a separate
 * type.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces;

public interface ISiBMLmap extends ISiBMLnamesContainer
{

}
