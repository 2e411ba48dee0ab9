/*
 * Holds Variable objects in a SearchCollection and ties them to a variable file. Assigning the
 * file calls refresh, which has the factory's file parser read the file into this container.
 * Lookups by name or index and removals go straight to the collection.
 */
package ru.zenvifen.bionet.sibml.objects;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.SearchCollection;
import ru.zenvifen.bionet.sibml.helpers.Variable;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLVariablesDataContainer;
import ru.zenvifen.bionet.sibml.parsers.SibMLFactory;

public class SibMLVariableDataContainer extends SibMLFileUnit implements
		ISibMLVariablesDataContainer {
	
	SearchCollection listOfVar;
	
	public SibMLVariableDataContainer()
	{
		super();
		listOfVar=new SearchCollection(false); 
	}
	
	public void addVariable(Variable variable)
			throws SibMLAllReadyExistException 
	{
		this.listOfVar.addElement(variable);
	}

	/**
	 * Replaces the collection with a fresh empty one rather than removing elements one by one.
	 */
	public void clearVariables() {
		this.listOfVar=null;
		this.listOfVar=new SearchCollection(false);
	}

	public int getVariableIndexByName(String vName) {
		return listOfVar.getIndexByName(vName);
	}
	
	public Variable getVariableByName(String vName)
	{
		return (Variable) listOfVar.getElementByName(vName);
	}

	/**
	 * Returns a new list in index order, so changing it does not affect the container; an empty
	 * container gives an empty list.
	 */
	public Collection<Variable> getVariables() 
	{
		ArrayList<Variable> ret=new ArrayList<Variable>();
		int sz=this.listOfVar.getSize();
		if (sz>0)
		{
			for (int i=0; i<sz; i++)
				ret.add((Variable) this.listOfVar.getElementByIndex(i));
			return ret;
		}					
		else return ret;
	}

	public void removeVariable(Variable variable) {
		this.listOfVar.removeElement(variable);	
	}

	public void removeVariableByName(String vName) {
		this.listOfVar.removeElementByName(vName);
	}

	public void removeVariables(Collection<Variable> variables) {
		Iterator<Variable> remvars=variables.iterator();
		while (remvars.hasNext()) this.removeVariable(remvars.next());
	}

	/**
	 * Adds to the current variables rather than replacing them; if addVariable throws partway, the
	 * variables added before it remain.
	 */
	public void setVariables(Collection<Variable> variables)
			throws SibMLAllReadyExistException 
	{
		Iterator<Variable> setVars=variables.iterator();
		while (setVars.hasNext()) this.addVariable(setVars.next());
		
	}

	public String getDescription() {
		return super.getDescription();
	}

	/**
	 * Uses the unit's file name, so the file must be set before this container is looked up by
	 * name.
	 */
	public String getSearchName() {
		return getFileOfUnit().getName();
	}

	/**
	 * Returns false when parsing throws an IOException, which is printed.
	 */
	@Override
	public boolean refresh() 
	{
		boolean ret=true;
		try {
			SibMLFactory.getSibmlFileParser().parseVariableFileContent(this);
		} catch (IOException e) {e.printStackTrace(); ret=false;}
		return ret;
	}

	/**
	 * Setting the file re-parses it at once; refresh's boolean result is not passed on.
	 */
	@Override
	public void setFileOfUnit(File setfile) {
		super.setFileOfUnit(setfile);
		this.refresh();
	}
}
