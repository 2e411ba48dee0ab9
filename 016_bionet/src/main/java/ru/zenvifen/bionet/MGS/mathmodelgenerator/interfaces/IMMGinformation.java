/*
 * Provides a name and an information string, the base that substances, compartments, links,
 * reactions and models extend.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces;

public interface IMMGinformation {
    public String getName();

    public String getInformation();
}
