/*
 * Marker for a file object; adds nothing beyond IObject's members.
 */
package ru.zenvifen.bionet.cellmod.application.models.project;

public interface IFile extends IObject 
{

}
