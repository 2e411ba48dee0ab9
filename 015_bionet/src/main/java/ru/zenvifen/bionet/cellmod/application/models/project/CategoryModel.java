/*
 * A named category whose ObjectType is fixed by one of two factories, MOD_CATEGORY or
 * MAP_CATEGORY. Its file list starts empty and nothing in this class adds to it.
 */
package ru.zenvifen.bionet.cellmod.application.models.project;

import java.util.ArrayList;
import java.util.Iterator;

public class CategoryModel implements ICategory
{
	private String name;
	private ObjectType type;
	private ArrayList files;
	
	public static ICategory createMODCategory(String name) {
		return new CategoryModel(name, ObjectType.MOD_CATEGORY);
	}
	
	public static ICategory createMAPCategory(String name) {
		return new CategoryModel(name, ObjectType.MAP_CATEGORY);
	}

	protected CategoryModel(String name, ObjectType type)
	{
		this.files = new ArrayList();
		this.name = name;
		this.type = type;
	}

	public ObjectType getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	/**
	 * Categories here do not nest, so each call returns a fresh iterator over a new empty list.
	 */
	public Iterator getCategories() {
		return new ArrayList().iterator();
	}

	public Iterator getFiles() {
		return files.iterator();
	}
	
}
