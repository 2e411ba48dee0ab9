package ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.objects;

/**
 * Write side of an entity, which EntityElement uses while reading node attributes.
 */
public interface ISetter {
    public void setObjectID(String id);
    public void setName(String name);
    public void setType(String type);
    public void setSynonim(String name);
}
