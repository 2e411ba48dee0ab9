/*
 * Graph node that wraps an IMMGReaction. Its name and type come straight from that reaction.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.representation;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReaction;

/**
 * Node type "Reaction"
 */
public class MMGGraphNodeProcess extends MMGGraphNode {

    private IMMGReaction sourceObj;

    public MMGGraphNodeProcess(IMMGReaction rct) {
        this.sourceObj = rct;
    }

    public int getNodeType() {
        // This is the numeric code for reaction nodes; link nodes return 2.
        return 1;
    }

    public String getNodeName() {
        return this.sourceObj.getName();
    }

    public String getType() {
        return sourceObj.getType();
    }

    public Object getSourceObject() {
        return this.sourceObj;
    }

}
