/*
 * Declares factory methods for model elements, reaction models, constants, problem messages,
 * assist containers and graph objects, and exposes one IMMGSourceWorker. The arguments impose an
 * order of creation. A link needs a substance and a compartment, a regulator link needs a link,
 * and a reaction model needs a reaction. Graph nodes need a link or a reaction plus the graph
 * model, and connections need two nodes, so the underlying objects must exist first.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.IMMG_AssistContainer;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphCompartment;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphConnection;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphNode;

public interface IMMGobjectsFabric {
    public IMMGSubstance makeSubstance(String name, String type);

    public IMMGCompartment makeCompartment(String name, String type, IMMGCompartment parentCompartment);

    public IMMGLink makeLink(IMMGSubstance substance, IMMGCompartment compartment);

    public IMMGReaction makeReaction(boolean reversible, boolean direct, IMMGCompartment compartment);

    public IMMGRegulatorLink makeRegulatorLink(IMMGLink substance, boolean direct, String influence);

    public IMMGSourceWorker getSourceWorker();

    public IMMGReactionModel makeReactionModel(IMMGReaction reaction);

    public IMMGConstant makeConstant(String name);

    /**
     * The parent argument has the same type that getSourceWorker returns and that declares
     * makeNewModel.
     */
    public IMMGModel makeModel(String name, IMMGSourceWorker parentSourceWorker);

    /**
     * The arguments match the getters of IMMG_ProblemMessage; offset is a boxed Integer and may be
     * null, while length is a primitive int.
     */
    public IMMG_ProblemMessage makeProblemMessage(String message, int status, Object source, Integer offset, int length);

    public IMMG_AssistContainer makeAssistContainer(String name, String description, String parameter);

    public IMMGGraphCompartment makeGraphCompartment(IMMGModel model);

    public IMMGGraphNode makeGraphNode(IMMGLink link, IMMGGraphModel graphModel);

    /**
     * Overloads makeGraphNode, and the static argument type, link or reaction, selects the
     * overload at compile time.
     */
    public IMMGGraphNode makeGraphNode(IMMGReaction reaction, IMMGGraphModel graphModel);

    public IMMGGraphConnection makeGraphConnection(IMMGGraphNode nodeFrom, IMMGGraphNode nodeTo, String type);
}
