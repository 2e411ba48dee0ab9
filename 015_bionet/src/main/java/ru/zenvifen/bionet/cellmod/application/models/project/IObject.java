/*
 * Common contract for model objects: a name and an ObjectType.
 */
package ru.zenvifen.bionet.cellmod.application.models.project;

public interface IObject {
	String getName();
	ObjectType getType();
}
