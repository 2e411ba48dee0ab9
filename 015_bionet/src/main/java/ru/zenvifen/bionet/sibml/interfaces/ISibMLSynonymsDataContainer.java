/*
 * Declares a file unit holding SynonymsLine entries. Entries can be looked up from a string to its
 * base synonym, or from a base synonym to its whole line. They can be removed by object, by base,
 * by any string, or in bulk.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.util.Collection;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.SynonymsLine;

public interface ISibMLSynonymsDataContainer extends ISibMLFileUnit{

    public void setSynonyms(Collection<SynonymsLine> synonyms) throws SibMLAllReadyExistException;

    /**
     * The getter is spelled getSynonims while the setter is setSynonyms, so callers and
     * implementations must use these exact names.
     */
    public Collection<SynonymsLine> getSynonims();

    public void addSynonyms(SynonymsLine synonym) throws SibMLAllReadyExistException;

    public String getBaseSynonymFor(String substring);

    public SynonymsLine getSynonymsFor(String baseSynonim);

    public void removeSynonym(SynonymsLine synonym);

    public void removeSynonymByBase(String synonym);

    public void removeAllSynonymsFor(String s);

    public void removeSynonyms(Collection<SynonymsLine> synonyms);

}
