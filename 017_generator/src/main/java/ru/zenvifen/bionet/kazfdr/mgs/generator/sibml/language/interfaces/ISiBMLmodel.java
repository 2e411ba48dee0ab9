/*
 * Declares a model with an information text that can be replaced or appended to, an ordered list
 * of blocks that can be replaced, cleared or edited by object or by index, and a names container
 * of its map lines.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces;

public interface ISiBMLmodel
{

    String getInformation();

    void setInformation(String information);

    void addInformation(String information);

    ISiBMLblock[] getBlocks();

    int getBlocksSize();

    boolean setBlocks(ISiBMLblock[] blocks);

    boolean clearBlocks();

    boolean removeBlock(ISiBMLblock block);

    boolean removeBlock(int ind);

    boolean addBlock(ISiBMLblock block);

    boolean addBlock(ISiBMLblock block, int index);

    boolean addBlocks(ISiBMLblock[] blocks);

    boolean addBlocks(ISiBMLblock[] blocks, int[] indexes);

    ISiBMLnamesContainer getMapLinesOfThis();
}
