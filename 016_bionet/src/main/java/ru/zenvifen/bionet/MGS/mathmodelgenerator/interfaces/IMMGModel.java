/*
 * Declares a model that holds substances, compartments, links, reactions and one header
 * compartment, each added through its own add method and read back as an array. Reaction models
 * are attached separately and looked up per reaction through getMathReactionFor and
 * hasMathReactionFor. Links can be read for all compartments or for one given compartment. The
 * contain methods each take an object and return one of the same type.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces;

public interface IMMGModel extends IMMGinformation {
    public void changeName(String name);

    public String getMetaInfo();

    public void setMetaInfo(String metaInfo);

    public IMMGReactionModel[] getMathReactions();

    public IMMGReactionModel getMathReactionFor(IMMGReaction reaction);

    public boolean hasMathReactionFor(IMMGReaction reaction);

    public boolean hasData();

    /**
     * Differs from the void addReaction overload below by parameter type: this one takes a
     * reaction model and returns a boolean, the other takes a plain reaction.
     */
    public boolean addReaction(IMMGReactionModel reactionModel);

    public IMMGSubstance[] getSubstancesOfModel();

    public IMMGLink[] getSubstancesByAllCompartments();

    public IMMGLink[] getSubstancesByCompartment(IMMGCompartment compartment);

    public void addLink(IMMGLink link);

    public void addReaction(IMMGReaction reaction);

    public void addCompartment(IMMGCompartment compartment);

    public void addSubstance(IMMGSubstance substance);

    public void setHeaderCompartment(IMMGCompartment compartment);

    public IMMGLink[] getLinks();

    public IMMGReaction[] getReactions();

    public IMMGCompartment[] getCompartments();

    public IMMGCompartment getHeaderCompartment();

    public IMMGSubstance[] getSubstances();

    public IMMGSubstance containSubstance(IMMGSubstance substance);

    public IMMGLink containLink(IMMGLink link);

    public IMMGReaction containReaction(IMMGReaction reaction);
}
