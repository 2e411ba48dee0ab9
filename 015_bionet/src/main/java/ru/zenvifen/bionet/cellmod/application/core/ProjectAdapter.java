/*
 * Gives empty bodies for all four ProjectListener callbacks, so a subclass overrides only the
 * notifications it needs.
 */
package ru.zenvifen.bionet.cellmod.application.core;

import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;

public abstract class ProjectAdapter implements ProjectListener {

    public void projectImported(ISibMLProject project) {
    }
    public void projectAdded(ISibMLProject project) {
    }

    public void projectRemoving(ISibMLProject project) {  
    }

    public void projectChanged(ISibMLProject project) {
    }
}
