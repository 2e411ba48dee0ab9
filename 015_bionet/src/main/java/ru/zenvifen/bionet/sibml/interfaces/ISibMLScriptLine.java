/*
 * Declares one line of a script, kept both as text and as a parametric string. Each line carries
 * attached map and mod data, two separate compartment lists labelled activ and passiv, and a set
 * of string attributes stored by property name. The interface extends ISearch and Serializable. A
 * serialized line therefore needs serializable non-transient fields, or Java throws
 * NotSerializableException.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.io.Serializable;
import java.util.Collection;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.ISearch;

public interface ISibMLScriptLine extends ISearch, Serializable{

    public String getScriptLineAsString();

    public ISibMLParametricString getScriptLine();

    /**
     * The map, mod and compartment adders can throw SibMLAllReadyExistException, while
     * addAttribute declares no checked exception.
     */
    public void addMapData(ISibMLMapData Map) throws SibMLAllReadyExistException;

    public void addModData(ISibMLModData Mod) throws SibMLAllReadyExistException;

    public Collection<ISibMLMapData> getMapData();

    public Collection<ISibMLModData> getModData();

    public void removeMapData(ISibMLMapData Map);

    public void removeModData(ISibMLModData Mod);

    public void removeMapDataByFileName(String nameOfFile);

    public void removeModDataByFileName(String nameOfFile);

    public void addActivCompartment(ISibMLCompartment compartment) throws SibMLAllReadyExistException;

    public void addPassivCompartment(ISibMLCompartment compartment) throws SibMLAllReadyExistException;

    public Collection<ISibMLCompartment> getActivCompartments();

    public Collection<ISibMLCompartment> getPassivCompartments();

    public void removeActivCompartment(ISibMLCompartment compartment);

    public void removePassivCompartments(ISibMLCompartment compartment);

    public void removeActivCompartmentByName(String compartmentName);

    public void removePassivCompartmentsByName(String compartmentName);

    public void addAttribute(String property, String value);

    public void removeAttributeByName(String property);

    public Collection<String> getAttributes();

    public String getAttribute(String property);

}
