/*
 * Declares the descriptive metadata shared by units. Most fields are strings with matching getters
 * and setters, alongside the backing File. The creation and last modify dates are read-only at
 * this level, and database references are kept as raw Map.Entry pairs.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public interface ISibMLUnit {

    public String getBioType();

    public String getDescription();

    public File getFileOfUnit();

    public String getInformation();

    public String getLanguage();

    public String getName();

    public String getProjectType();

    public void setBioType(String biotype);

    public void setDescription(String description);

    public void setFileOfUnit(File file);

    public void setInformation(String information);

    public void setLanguage(String language);

    public void setName(String name);

    public void setProjectType(String type);

    /**
     * The entries are raw Map.Entry, so keys and values carry no type. addDbReference builds one
     * from two strings, and getDbReference selects one by a criteria string.
     */
    public Collection<Map.Entry> getDbReferences();

    public Map.Entry getDbReference(String criteria);

    public void setDbReferences(Collection<Map.Entry> refs);

    public void addDbReference(String key, String value);

    public Date getCreationDate();

    public Date getLastModifyDate();
}
