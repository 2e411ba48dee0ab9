/*
 * Declares a holder of meta information text and of sub-models that can be added or removed, with
 * a view of its blocks.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces;

public interface ISiBMLmod
{

    String getMetaInformation();

    void setMetaInformation(String MetaInformation);

    ISiBMLmodel[] getSubModels();

    ISiBMLblock[] getBlocks();

    void addSubModel(ISiBMLmodel subModel);

    void removeSubModel(ISiBMLmodel subModel);

}
