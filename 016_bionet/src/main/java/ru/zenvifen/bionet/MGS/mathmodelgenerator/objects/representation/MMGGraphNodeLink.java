/*
 * Graph node that wraps an IMMGLink. When it is built, it resolves the link's compartment to the
 * graph model's matching compartment. Its type comes from the substance the link carries.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.representation;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphCompartment;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphModel;

/**
 * Node type "link"
 */
public class MMGGraphNodeLink extends MMGGraphNode {

    private IMMGLink sourceObj;

    public MMGGraphNodeLink(IMMGLink link, IMMGGraphModel Gmodel) {
        this.sourceObj = link;
        // bind the compartment taken from the graph model
        IMMGGraphCompartment compartment = Gmodel.getCompartmentFor(link.getCompartment());
        this.setCompartment(compartment);
    }

    public int getNodeType() {
        // This is the numeric code for link nodes, as opposed to reaction nodes, which return 1.
        return 2;
    }

    public String getType() {
        // The node type is the type of the linked substance, not a property of the link itself.
        return this.sourceObj.getSubstance().getType();
    }

    public String getNodeName() {
        return this.sourceObj.getName();
    }

    public Object getSourceObject() {
        return this.sourceObj;
    }

}
