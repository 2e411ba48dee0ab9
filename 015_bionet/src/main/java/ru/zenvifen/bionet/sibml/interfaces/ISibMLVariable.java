/*
 * Declares a variable whose name is a parametric string rather than plain text. It also has a
 * double initial concentration, a units string, and synonyms that can be replaced together or
 * added one at a time.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.util.Collection;

public interface ISibMLVariable {

    public ISibMLParametricString getName();

    public void setName(ISibMLParametricString name);

    public double getInitialConcentr();

    public void setInitialConcentr(double initialConcentr);

    public void setSynonyms(Collection<String> synonyms);
    
    public Collection<String> getSynonyms();

    public void addSynonym(String synonym);

    public String getUnits();

    public void setUnits(String units);

}
