/*
 * Directed edge between two graph nodes, labelled with a type string; the graph model uses
 * substrate, product, or a regulator's influence.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.representation;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphConnection;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphNode;

public class MMGGraphConnection implements IMMGGraphConnection{

	private IMMGGraphNode from;
	private IMMGGraphNode to;
	private String type;
	
	public MMGGraphConnection(IMMGGraphNode from, IMMGGraphNode to, String type){
		this.from = from; this.to = to;
		this.type = type;
	}
	
	@Override
	public IMMGGraphNode getFromConnection() {
		return from;
	}

	@Override
	public IMMGGraphNode getToConnection() {
		return to;
	}

	/**
	 * product,
	 * substrate,
	 * or the influence of a regulator
	 */
	@Override
	public String getType() {
		return type;
	}

}
