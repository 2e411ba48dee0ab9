/*
 * Bundles one IMMGModel with an IMMG_ODESystem and an IMMGGraphModel under a model name whose
 * setter returns a boolean. It also offers a changed flag, a clear operation and an initial layout
 * step.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.math.IMMG_ODESystem;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphModel;

public interface IMMG_ComplexModel {
    public boolean setModelName(String modelName);

    public String getModelName();

    public void clearModel();

    public boolean isChanged();

    public IMMGModel getModel();

    public IMMG_ODESystem getODESystem();

    public IMMGGraphModel getGraphModel();

    public void doInitialLayout();
}
