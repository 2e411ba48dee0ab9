/*
 * Builds a drawable graph from a source model at construction. It creates compartment wrappers
 * first, then one node per link and one per reaction. It then adds edges from substrate link to
 * reaction, from reaction to product link, and from regulator link to reaction. Nodes are kept in
 * creation order and also in maps by link and by reaction. Edges are kept in one list and also per
 * node, where each edge sits under both of its ends. The query methods only read these structures.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.representation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGCompartment;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReaction;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGRegulatorLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGSubstance;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphCompartment;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphConnection;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphNode;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.MMGobjectsFabric;

public class MMGGraphModel implements IMMGGraphModel {

	/**
	 * Keyed 0, 1, 2 and so on in source order, so getCompartment(id) uses that position and
	 * getCompartments returns wrappers in that order.
	 */
	private TreeMap<Integer,IMMGGraphCompartment> compartments;
	private IMMGGraphCompartment theTopCompartment; 

	private ArrayList<IMMGGraphNode> nodes;
	private HashMap<IMMGLink, IMMGGraphNode> linksToNodes;
	private HashMap<IMMGReaction, IMMGGraphNode> reactionsToNodes;
	
	private IMMGModel theSourceModel;
	
	private ArrayList<IMMGGraphConnection> graphConnections;
	/**
	 * Holds every edge touching a node, incoming and outgoing alike; a self-loop is stored twice
	 * in its node's list because from and to are the same key.
	 */
	private HashMap<IMMGGraphNode,List<IMMGGraphConnection>> nodesToConnections;
	
	
	public MMGGraphModel(IMMGModel sourceModel){
		this.theSourceModel = sourceModel;
		
		this.compartments = new TreeMap<Integer,IMMGGraphCompartment>();
		this.nodes = new ArrayList<IMMGGraphNode>();
		
		this.linksToNodes = new HashMap<IMMGLink, IMMGGraphNode>();
		this.reactionsToNodes = new HashMap<IMMGReaction, IMMGGraphNode>();
		
		this.graphConnections = new ArrayList<IMMGGraphConnection>();
		this.nodesToConnections = new HashMap<IMMGGraphNode, List<IMMGGraphConnection>>();
		
		fillTheObject(sourceModel);
	}
	
	/**
	 * Lists are created on demand for both ends before the edge is appended to the global list and
	 * to each end's list.
	 */
	private void addConnection(IMMGGraphNode from, IMMGGraphNode to, String type){
		if(!nodesToConnections.containsKey(from)) nodesToConnections.put(from, new ArrayList<IMMGGraphConnection>());
		if(!nodesToConnections.containsKey(to)) nodesToConnections.put(to, new ArrayList<IMMGGraphConnection>());
		
		List<IMMGGraphConnection> nodeFromConnect = nodesToConnections.get(from);
		List<IMMGGraphConnection> nodeToConnect = nodesToConnections.get(to);
		
		IMMGGraphConnection newConnection = MMGobjectsFabric.getFabric().makeGraphConnection(from,to,type);
		graphConnections.add(newConnection);
		nodeFromConnect.add(newConnection);
		nodeToConnect.add(newConnection);
	}
	private void addNodeToGraph(IMMGGraphNode newNode){
			// Places each new node on a circle of radius 100 around the origin, stepping 5 degrees
			// for each node already present. The third node (size 2) lands near (98.48, 17.36),
			// and from the 73rd node on, positions repeat earlier ones.
			int size = this.getNodesSize();
			double radius = 100;
			// 5 degrees in radians
			double corner = 0.08726646259971647;
			double Y = Math.sin(size*corner)*radius;
			double X = Math.cos(size*corner)*radius;
			newNode.setXY(X,Y);
		nodes.add(newNode);
	}

	private void fillTheObject(IMMGModel sourceModel){
		 
		/*
		 * Для каждого линка создаем ноду.
		 */
		sourceModel.getHeaderCompartment();
		// Graph compartments are made first, numbered in the source model's order, so that link
		// nodes find theirs through getCompartmentFor.
		for(IMMGCompartment cmp:sourceModel.getCompartments())
			compartments.put(compartments.size(), new MMGGraphCompartment(cmp));
		
		// Link nodes must exist before reactions are processed, because the reaction loop looks
		// them up in linksToNodes.
		for(IMMGLink lnk:sourceModel.getLinks()){
			IMMGGraphNode node = MMGobjectsFabric.getFabric().makeGraphNode(lnk,this);
			
			addNodeToGraph(node);
			linksToNodes.put(lnk, node);
		}
		
		/*
		 * Для каждой реакции создаем ноду, связываем ее со всеми нодами входов, выходов и регуляторов.
		 */
		for(IMMGReaction rct:sourceModel.getReactions()){
			IMMGGraphNode node = MMGobjectsFabric.getFabric().makeGraphNode(rct, this);
			
			addNodeToGraph(node);
			reactionsToNodes.put(rct, node);
			
			for(IMMGLink input:rct.getInputs()){
				IMMGGraphNode in = this.linksToNodes.get(input);
				
				this.addConnection(in, node,"substrate");
			}
			
			for(IMMGLink output:rct.getOutputs()){
				IMMGGraphNode out = this.linksToNodes.get(output);
				
				this.addConnection(node,out,"product");
			}
			
			for(IMMGLink regul:rct.getRegulators()){
				IMMGRegulatorLink rLink = rct.getRegulator(regul);
				IMMGGraphNode rgl = this.linksToNodes.get(regul);
				
				// The edge type is the influence string from the reaction's regulator record, not
				// a fixed label.
				this.addConnection(rgl,node,rLink.getInfluence());
			}
		}
		
		
	}
	
	@Override
	public IMMGGraphNode[] getNodes() {
		return this.nodes.toArray(new IMMGGraphNode[0]);
	}

	@Override
	public int getNodesSize() {
		return this.nodes.size();
	}

	@Override
	public IMMGGraphNode getNodeFor(IMMGReaction rct) {
		return this.reactionsToNodes.get(rct);
	}

	@Override
	public IMMGGraphNode getNodeFor(IMMGLink link) {
		return this.linksToNodes.get(link);
	}

	@Override
	public IMMGGraphNode[] getNodesFor(IMMGSubstance sbst) {
		ArrayList<IMMGGraphNode> ret = new ArrayList<IMMGGraphNode>();
		
		// Iterates a HashMap, so the order of the returned nodes is not fixed.
		for(Map.Entry<IMMGLink,IMMGGraphNode> ent: linksToNodes.entrySet()){
			if(ent.getKey().getSubstance().equals(sbst))
				ret.add(ent.getValue());
		}
		
		return ret.toArray(new IMMGGraphNode[0]);
	}

	@Override
	public IMMGGraphNode[] getNodesInCompartment(IMMGGraphCompartment cmp) {
		ArrayList<IMMGGraphNode> ret = new ArrayList<IMMGGraphNode>();
		
		// Nodes without a compartment are skipped rather than compared.
		for(IMMGGraphNode node: this.getNodes())
			if(node.getCompartment() != null && node.getCompartment().equals(cmp))
				ret.add(node);
		return ret.toArray(new IMMGGraphNode[0]);
	}

	@Override
	public IMMGGraphCompartment[] getCompartments() {
		return compartments.values().toArray(new IMMGGraphCompartment[0]);
	}
	
	@Override
	public IMMGGraphCompartment getCompartment(int id) {
		return compartments.get(id);
	}

	@Override
	public int getCompartmentsSize() {
		return this.compartments.size();
	}

	@Override
	public IMMGGraphCompartment getParentCompartment(IMMGGraphCompartment cmp) {
		return cmp.getParentCompartment();
	}

	@Override
	public boolean isNeighbourCompartments(IMMGGraphCompartment cmp1,IMMGGraphCompartment cmp2) {
		return cmp1.isNeighbourCompartments(cmp2);
	}

	@Override
	public IMMGModel getSourceModel() {
		return theSourceModel;
	}

	@Override
	public IMMGGraphCompartment getCompartmentFor(IMMGCompartment cmp) {
		IMMGGraphCompartment ret = null;
		
		// Linear scan by source object, returning null when no wrapper matches.
		for(IMMGGraphCompartment cmpIt: this.compartments.values())
			if(cmpIt.getSourceObject().equals(cmp)){
				ret = cmpIt;
				break;
			}
		
		return ret;
	}

	@Override
	public IMMGGraphConnection[] getConnections() {
		return graphConnections.toArray(new IMMGGraphConnection[0]);
	}

	@Override
	public boolean isConnected(IMMGGraphNode from, IMMGGraphNode to) {
		boolean ret = false;
		
		// The list also holds incoming edges, so the target check keeps only edges leading to
		// `to`. When from equals to, an incoming edge X->from would also match, so it counts only
		// if it appears twice in the list, which happens only for a self-loop.
		List<IMMGGraphConnection> fromConnections = this.nodesToConnections.get(from);
		// A node with no edges has no list and is reported as unconnected.
		if(fromConnections == null)
			return ret;
		
		for(IMMGGraphConnection connect:fromConnections){
			if(connect.getToConnection().equals(to)
					&& (!from.equals(to) || fromConnections.indexOf(connect) != fromConnections.lastIndexOf(connect))){
				ret = true;
				break;
			}
		}
			
		return ret;
	}

	@Override
	public void refresh(IMMGModel model) {
	}

}
