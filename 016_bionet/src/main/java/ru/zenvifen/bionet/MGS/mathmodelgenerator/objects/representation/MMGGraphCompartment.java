/*
 * Wraps a source compartment for the graph view, adding a size value and units, parent and child
 * links, and a list of compartments recorded as touching it. Touching is recorded one way only:
 * setInTouchCompartment adds cmp to this object's list, and isNeighbourCompartments reads only
 * that list.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.representation;

import java.util.ArrayList;
import java.util.List;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGCompartment;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphCompartment;

public class MMGGraphCompartment implements IMMGGraphCompartment{
	private int INDEX = 0;
	private IMMGCompartment sourceObject;
	private double compartmentSize;
	private String compartmentSizeUnits;
	private IMMGGraphCompartment[] childrenCompartments;
	private IMMGGraphCompartment parentCompartment;
	private List<IMMGGraphCompartment> compartmentsInTouchWith = new ArrayList<IMMGGraphCompartment>();
	
	public MMGGraphCompartment(IMMGCompartment cmp){
		this.sourceObject = cmp;
	}
	@Override
	public int getCompartmentIndex() {
		return INDEX;
	}

	@Override
	public IMMGCompartment getSourceObject() {
		return sourceObject;
	}
	
	@Override
	public double getCompartmentSizeValue() {
		return compartmentSize;
	}

	@Override
	public void setCompartmentSizeValue(double val){
		this.compartmentSize = val;
	}
	
	@Override
	public String getCompartmentSizeUnits() {
		return compartmentSizeUnits;
	}
	
	@Override
	public void setCompartmentSizeUnits(String newUnits)
	{compartmentSizeUnits = newUnits;}

	@Override
	public IMMGGraphCompartment[] getChildCompartments() {
		return childrenCompartments;
	}

	@Override
	public IMMGGraphCompartment getParentCompartment() {
		return parentCompartment;
	}

	@Override
	public boolean isNeighbourCompartments(IMMGGraphCompartment cmp) {
		return compartmentsInTouchWith.contains(cmp);
	}

	/**
	 * Accepts cmp as touching when it is this compartment's parent, one of its children, or a
	 * sibling under the same parent that lists this among its children. A cmp without a parent
	 * counts only when it is the parent. Each accepted call appends again, so repeated calls leave
	 * duplicates.
	 */
	public boolean setInTouchCompartment(IMMGGraphCompartment cmp){
		boolean ret = false;
		IMMGGraphCompartment cmpP = cmp.getParentCompartment();
		
		if(cmpP == null){
			if(cmp.equals(this.getParentCompartment())){
				ret = true;
			}
		}else if(!cmp.equals(this.getParentCompartment())){
			if(this.getChildCompartments()!=null)
			for(IMMGGraphCompartment child: this.getChildCompartments()){
				if(child.equals(cmp)){ret=true;break;}
			}
			
			//попробуй найти this среди дочерних компартментов родителя cmp
			if(!ret && (this.getParentCompartment()!=null && this.getParentCompartment().equals(cmpP)) && cmpP.getChildCompartments()!=null){
				for(IMMGGraphCompartment child: cmpP.getChildCompartments()){
					if(child.equals(this)){ret=true;break;}
				}		
			}
			
		} else {
			ret = true;
		}
		if(ret)
			compartmentsInTouchWith.add(cmp);
		return ret;
	}

}
