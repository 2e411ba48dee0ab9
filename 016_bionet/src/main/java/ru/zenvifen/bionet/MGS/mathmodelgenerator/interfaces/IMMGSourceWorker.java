/*
 * Creates, lists, finds and removes IMMGModel instances; removal works by name or by instance and
 * returns a boolean.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces;

public interface IMMGSourceWorker {
    public IMMGModel makeNewModel(String name, String metaInfo);

    public boolean removeModel(String name);

    public boolean removeModel(IMMGModel model);

    public IMMGModel[] getModels();

    public IMMGModel getModelByName(String name);

    public boolean hasModels();
}
