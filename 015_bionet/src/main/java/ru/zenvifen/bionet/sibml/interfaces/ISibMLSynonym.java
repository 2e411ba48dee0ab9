/*
 * Declares an index name paired with a collection of synonym strings. isSynonym answers a
 * yes-or-no question for a given name.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.io.Serializable;
import java.util.Collection;

public interface ISibMLSynonym extends Serializable{

    public String getIndexName();

    public void setIndexName(String name);

    public Collection<String> getSynonyms();

    public void setSynonyms(Collection<String> synonyms);

    public boolean isSynonym(String name);

}
