/*
 * Declares the contents of a mod file as a collection of model blocks on top of the file-unit
 * data. The bulk setter and single adder declare SibMLAllReadyExistException. Unlike map lines,
 * blocks have no index-based insertion and no lookup here.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.util.Collection;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;

/**
 *
 * ISibMLModData
 *
 * Интерфейс для получения данных от файла mod
 *
 */

public interface ISibMLModData extends ISibMLFileUnit {

    public Collection<ISibMLModelBlock> getModelBlocks();

    public void setModelBlocks(Collection<ISibMLModelBlock> modelBlocks) throws SibMLAllReadyExistException;

    public void addModelBlock(ISibMLModelBlock modelBlock) throws SibMLAllReadyExistException;

    public void removeModelBlock(ISibMLModelBlock modelBlock);

    public void removeModelBlocks(Collection<ISibMLModelBlock> modelBlocks);
}
