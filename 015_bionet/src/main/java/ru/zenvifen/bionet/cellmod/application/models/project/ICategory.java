/*
 * Model object exposing child categories and files through raw iterators.
 */
package ru.zenvifen.bionet.cellmod.application.models.project;

import java.util.Iterator;

public interface ICategory extends IObject 
{

	public Iterator getCategories();
	public Iterator getFiles();

}
