package ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.objects;

/**
 * Read-only view of a scheme entity: its identity, names, text rendering and navigation up through
 * its parents.
 */
public interface IEntity {
    public String getObjectID();
    public String getName();
    public String getType();
    
    public String[] getSynonims();
    
    public String asString(int tab);
    
    public IEntity getDiagramObj();
    public IEntity getCompartmentObj();
    public IEntity getParent();
}
