/*
 * Declares a named numeric constant with an index name, units, meta text and a list of synonym
 * strings; unlike IMMGinformation it adds setters, so its values can be changed through this
 * interface.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces;

public interface IMMGConstant extends IMMGinformation {
    public String getIndexName();

    public String getUnits();

    public double getValue();

    public String getName();

    public String getMetaInfo();

    public void setUnits(String units);

    public void setValue(double value);

    public void setName(String name);

    public void setMetaInfo(String metaInfo);

    public void addSynonym(String synonym);

    public String[] getSynonyms();

    public void clearSynonyms();
}
