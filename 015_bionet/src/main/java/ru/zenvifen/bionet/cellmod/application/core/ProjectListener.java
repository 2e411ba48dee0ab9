/*
 * Callback interface for project lifecycle events; ProjectManager calls projectAdded,
 * projectImported and projectRemoving on each registered listener.
 */
package ru.zenvifen.bionet.cellmod.application.core;

import java.util.EventListener;

import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;

public interface ProjectListener extends EventListener {

    public void projectAdded(ISibMLProject project);
    public void projectRemoving(ISibMLProject project);
    public void projectChanged(ISibMLProject project);
    public void projectImported(ISibMLProject project);

}
