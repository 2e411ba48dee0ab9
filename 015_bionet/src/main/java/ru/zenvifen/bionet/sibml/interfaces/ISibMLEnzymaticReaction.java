/*
 * Pairs a reaction's descriptive information with one ISibMLModData and one ISibMLMapData, each
 * read and replaced through a getter and setter pair.
 */
package ru.zenvifen.bionet.sibml.interfaces;

/**
 *
 * ISibMLEnzymaticReaction Структура, описывающая реакцию
 *
 */

public interface ISibMLEnzymaticReaction extends ISibMLInformation {

    public ISibMLModData getModData();

    public void setModData(ISibMLModData modData);

    public ISibMLMapData getMapData();

    public void setMapData(ISibMLMapData mapData);
}
