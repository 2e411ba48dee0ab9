/*
 * Declares the graph view built over a source IMMGModel, exposing nodes, compartments and
 * connections as arrays with their counts. Lookups translate source objects into graph objects: a
 * reaction or a link yields one node, while a substance yields an array of nodes. Compartments can
 * be fetched by integer index or by source compartment. Parent and neighbour queries on
 * compartments, and connection tests between two nodes, are answered by the model itself.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGCompartment;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReaction;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGSubstance;

public interface IMMGGraphModel {

	public IMMGModel getSourceModel();

	// --------------------NODES-----------------------------
	public IMMGGraphNode[] getNodes();

	public int getNodesSize();

	public IMMGGraphNode getNodeFor(IMMGReaction reaction);

	public IMMGGraphNode getNodeFor(IMMGLink link);

	/**
	 * Unlike the reaction and link lookups, a substance lookup returns an array, so one substance
	 * can appear as several nodes.
	 */
	public IMMGGraphNode[] getNodesFor(IMMGSubstance substance);

	public IMMGGraphNode[] getNodesInCompartment(IMMGGraphCompartment compartment);

	// --------------------COMPARTMENTS----------------------
	public IMMGGraphCompartment[] getCompartments();

	public IMMGGraphCompartment getCompartment(int index);

	public int getCompartmentsSize();

	public IMMGGraphCompartment getParentCompartment(IMMGGraphCompartment compartment);

	public boolean isNeighbourCompartments(IMMGGraphCompartment compartmentOne, IMMGGraphCompartment compartmentTwo);

	public IMMGGraphCompartment getCompartmentFor(IMMGCompartment compartment);

	// --------------------CONNECTIONS-----------------------
	public IMMGGraphConnection[] getConnections();

	public boolean isConnected(IMMGGraphNode nodeOne, IMMGGraphNode nodeTwo);

	/**
	 * Takes a model as argument; what it rebuilds is left to each implementation.
	 */
	public void refresh(IMMGModel model);

}
