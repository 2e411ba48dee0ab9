/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package ru.zenvifen.bionet.cellmod.application.models.project;

public interface IFileContainer {

}
