/*
 * Builds a tree of named compartments: each node keeps its name, short name and parent, and adds
 * itself to its parent's child list when it is constructed. A tree is therefore built by passing
 * an existing parent into each child's constructor. The path of a node is built recursively, from
 * the node up to the root.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.export.objects;

import java.util.ArrayList;

import ru.zenvifen.bionet.kazfdr.mgs.generator.export.HELPERS.StringWorker;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGCompartment;

/**
 * Class represents compartment in MMG
 * created by objects fabric
 * 
 *
 */
public class MMGCompartment implements IMMGCompartment {
	String NAME;
	String SubNAME;
	IMMGCompartment PARENT;
	
	/**
	 * Filled only through addChild, which child constructors call; a compartment starts with no
	 * children.
	 */
	ArrayList<IMMGCompartment> SubCompartments;
	
	/**
	 * constructor
	 * @param name
	 * @param subNAME
	 * @param parent
	 */
	public MMGCompartment(String name, String subNAME, IMMGCompartment parent){
		name = StringWorker.validateName(name, true);
		NAME = name;
		this.SubNAME = subNAME;
		this.PARENT = parent;
		// The parent must be an MMGCompartment or the cast throws ClassCastException; a null
		// parent makes this compartment a root.
		if (PARENT != null){
			((MMGCompartment)PARENT).addChild(this);
		}
		SubCompartments = new ArrayList<IMMGCompartment> ();
	};
	
	@Override
	public String getInformation() {
		String info = "";
		info += "Name: "+getName()+"\n";
		info += "subName: "+getSubName()+"\n";
		info += "children:\n";
		boolean flag = true;
		// Child names are joined with "; " between entries and nothing after the last.
		for (IMMGCompartment c : getSubCompartments()){
			if (flag){
				flag = false;
			} else {
				info += "; ";
			}
			info += c.getName();
		}
		info += "\n";
		return info;
	}
	
	protected void addChild (IMMGCompartment chld){
		SubCompartments.add(chld);
	}

	@Override
	public IMMGCompartment[] getSubCompartments() {
		return SubCompartments.toArray(new IMMGCompartment[0]);
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public IMMGCompartment getParent() {
		return PARENT;
	}

	@Override
	public String getSubName() {
		return SubNAME;
	}

	@Override
	public String getPathToCompartment() {
		// The node's own name comes first, then "__" and the parent's path: root "a" gives "a",
		// and its child "b" gives "b__a".
		String parentPath = getParent() == null ? "" : getParent().getPathToCompartment();
		if (!parentPath.equals("")){
			parentPath = "__"+parentPath;
		}
		parentPath = getName()+parentPath;
		return parentPath;
	}

}
