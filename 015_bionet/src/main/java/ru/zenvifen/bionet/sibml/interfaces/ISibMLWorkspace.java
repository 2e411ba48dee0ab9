/*
 * Declares a file unit holding projects. Projects can be found and removed by name, and
 * allreadyExistProject checks whether a name is already used.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.util.Collection;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;

public interface ISibMLWorkspace extends ISibMLFileUnit {

    public Collection<ISibMLProject> getProjects();

    public ISibMLProject getProjectByName(String name);

    /**
     * Setting, adding one, or adding many projects can throw SibMLAllReadyExistException, while
     * the removals declare no checked exception.
     */
    public void setProjects(Collection<ISibMLProject> projects) throws SibMLAllReadyExistException;

    public void addProject(ISibMLProject project) throws SibMLAllReadyExistException;

    public void addProjects(Collection<ISibMLProject> projects) throws SibMLAllReadyExistException;

    public void removeProjects(Collection<ISibMLProject> projects);

    public void removeProjectByName(String name);

    public boolean allreadyExistProject(String projectName);
}
