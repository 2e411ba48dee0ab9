/*
 * Holds a named set of projects in a SearchCollection and is looked up by its own name. Projects
 * are added, removed and found by object or by name through the collection. refresh first
 * refreshes each project and then the workspace itself.
 */
package ru.zenvifen.bionet.sibml.objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.SearchCollection;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLWorkspace;

public class SibMLWorkspace extends SibMLFileUnit implements ISibMLWorkspace 
{
	
	SearchCollection projectsList;
	
	public SibMLWorkspace(String name)	
	{
		super();
		this.setName(name);
		this.projectsList=new SearchCollection(true);
	}

	public void addProject(ISibMLProject inPrj) throws SibMLAllReadyExistException
	{
		this.projectsList.addElement(inPrj);
	}

	public void removeProject(ISibMLProject remPrj) {
		this.projectsList.removeElement(remPrj);
	}
	
	public int getProjectsSize()
	{
		return this.projectsList.getSize();
	}
		

	public ISibMLProject getProjectByIndex(int ind) {
		return (ISibMLProject) this.projectsList.getElementByIndex(ind);
	}

	public String getSearchName() {
		return this.getName();
	}

	/**
	 * Copies the projects into a new list in collection order, so callers cannot change the stored
	 * collection through it.
	 */
	public Collection<ISibMLProject> getProjects() 
	{
		ArrayList<ISibMLProject> ret=new ArrayList<ISibMLProject>();
		Iterator<?> e=this.projectsList.getElements().iterator();
		while (e.hasNext()) ret.add((ISibMLProject) e.next());		
		return ret;
	}

	public ISibMLProject getProjectByName(String pName) 
	{
		return (ISibMLProject) this.projectsList.getElementByName(pName);
	}

	/**
	 * Adds the given projects to those already present instead of replacing them.
	 */
	public void setProjects(Collection<ISibMLProject> projects) throws SibMLAllReadyExistException {
		this.addProjects(projects);
	}

	/**
	 * Stops at the first addElement exception; projects added before it stay in the workspace.
	 */
	public void addProjects(Collection<ISibMLProject> addPrjs) throws SibMLAllReadyExistException 
	{
		Iterator<ISibMLProject> it=addPrjs.iterator();
		while (it.hasNext()) this.projectsList.addElement(it.next());
	}

	public void removeProjects(Collection<ISibMLProject> remPrjs) 
	{
		Iterator<ISibMLProject> e=remPrjs.iterator();
		while (e.hasNext()) this.projectsList.removeElement(e.next());
	}

	public void removeProjectByName(String pName) {
		this.projectsList.removeElementByName(pName);
	}

	public boolean allreadyExistProject(String pName) {
		return this.projectsList.allReadyExist(pName);
	}

	/**
	 * Each project's refresh result is ignored; only the superclass refresh result is returned.
	 */
	@Override
	public boolean refresh() 
	{
		Iterator<ISibMLProject> prjIter=this.getProjects().iterator();
		while (prjIter.hasNext()) prjIter.next().refresh();
		return super.refresh();
	}
	
	
}
