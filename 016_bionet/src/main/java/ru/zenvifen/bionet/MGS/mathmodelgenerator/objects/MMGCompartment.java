/*
 * Holds one compartment of the model tree: a validated name, a sub-name, an optional parent and a
 * list of children. Creating a compartment with a parent registers it in that parent's child list,
 * so the tree is built only by constructing parents before their children. getPathToCompartment
 * walks up through the parents to build a joined path name. getInformation prints the name, the
 * sub-name and the children's names.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects;

import java.util.ArrayList;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.HELPERS.StringWorker;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGCompartment;

public class MMGCompartment implements IMMGCompartment {
	String NAME; // in the model
	String SubNAME;
	IMMGCompartment PARENT;
	ArrayList<IMMGCompartment> SubCompartments;

	public MMGCompartment(String name, String subNAME, IMMGCompartment parent) {
		// The name is stored as StringWorker.validateName returns it, not as passed in.
		name = StringWorker.validateName(name, true);

		NAME = name;
		SubNAME = subNAME;
		PARENT = parent;

		if (null != PARENT) {
			((MMGCompartment) PARENT).addChild(this);
		}

		// Created after the call to the parent, which writes into the parent's own list rather
		// than this one.
		SubCompartments = new ArrayList<IMMGCompartment>();
	}

	@Override
	public String getInformation() {
		String NEXT_LINE = System.getProperty("line.separator");
		String info = "";
		info += "Name: " + getName() + NEXT_LINE;
		info += "subName: " + getSubName() + NEXT_LINE;
		info += "children:" + NEXT_LINE;
		boolean flag = true;
		for (IMMGCompartment c : getSubCompartments()) {
			if (flag) {
				flag = false;
			} else {
				info += "; ";
			}
			info += (c.getName());
		}
		info += (NEXT_LINE);
		return info;
	}

	protected void addChild(IMMGCompartment chld) {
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
		// Example: for "b" whose parent is root "a", the parent path is "a", which becomes "__a",
		// giving "b__a"; the order runs from this compartment up to the root.
		String parentPath = getParent() == null ? "" : getParent()
				.getPathToCompartment();
		if (!parentPath.equals("")) {
			parentPath = "__" + parentPath;
		}
		parentPath = getName() + parentPath;
		return parentPath;
	}

}
