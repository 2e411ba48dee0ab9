/*
 * A project is a category; it adds no methods to ICategory.
 */
package ru.zenvifen.bionet.cellmod.application.models.project;

public interface IProject extends ICategory 
{

}
