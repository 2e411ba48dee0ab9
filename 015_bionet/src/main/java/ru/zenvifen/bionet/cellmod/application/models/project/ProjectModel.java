/*
 * Models a project as a named list of categories. createProject constructs it, then initialize
 * adds a MOD category and a MAP category, in that order; getFiles always returns an empty
 * iterator.
 */
package ru.zenvifen.bionet.cellmod.application.models.project;

import java.util.ArrayList;
import java.util.Iterator;

public class ProjectModel implements IProject {

	private String name;
	private ArrayList categories;
	
	public static IProject createProject(String name) {
		ProjectModel pm = new ProjectModel(name);
		// A ProjectModel built directly through the protected constructor has no categories until
		// initialize is called.
		pm.initialize();
		return pm;
	}

	protected ProjectModel(String name)
	{
		this.categories = new ArrayList();
		this.name = name;
	}

	protected void initialize() {
		categories.add( CategoryModel.createMODCategory("mod files") );
		categories.add( CategoryModel.createMAPCategory("map files") );
	}

	public String getName() {
		return name;
	}
	
	public void dispose() {
	}

	public ObjectType getType() {
		return ObjectType.PROJECT;
	}

	public Iterator getCategories() {
		return categories.iterator();
	}

	public Iterator getFiles() {
		return new ArrayList().iterator();
	}
	
}
