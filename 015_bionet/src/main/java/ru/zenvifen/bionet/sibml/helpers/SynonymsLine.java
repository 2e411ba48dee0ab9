/*
 * Groups synonymous names around one base name, stores them as SynonymElement entries in a
 * SearchCollection, and is itself searchable by the base name. The collection allows duplicates,
 * so addSynonym and setBaseSynonym check containsSynonym first to keep each name once.
 */
package ru.zenvifen.bionet.sibml.helpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;

public class SynonymsLine implements ISearch, Serializable {

	private SearchCollection synonyms = new SearchCollection(false);
	private String indexSynonym;

	private class SynonymElement implements ISearch {

		private String element;

		public SynonymElement(String setElement) {
			element = setElement;
		}

		public String getSearchName() {
			return element;
		}
	}

	public SynonymsLine(String IndexSynonym) throws SibMLAllReadyExistException {
		indexSynonym = IndexSynonym;
		// The collection is non-unique, so addElement never throws SibMLAllReadyExistException
		// here despite the declaration.
		synonyms.addElement(new SynonymElement(IndexSynonym));
	}

	public Collection<String> getSynonyms() {
		ArrayList<String> ret = new ArrayList<String>();
		int sz = synonyms.getSize();
		for (int i = 0; i < sz; i++) {
			ret.add(((SynonymElement) synonyms.getElementByIndex(i))
					.getSearchName());
		}
		return ret;
	}

	public boolean containsSynonym(String sSyn) {
		if (synonyms.getIndexByName(sSyn) >= 0)
			return true;
		return false;
	}

	public String getBaseSynonym() {
		return indexSynonym;
	}

	public void setBaseSynonym(String setSyn) throws SibMLAllReadyExistException {
		if (!containsSynonym(setSyn))
			addSynonym(setSyn);
		indexSynonym = setSyn;
	}

	public void addSynonym(String addSyn) throws SibMLAllReadyExistException {
		if (!containsSynonym(addSyn))
			synonyms.addElement(new SynonymElement(addSyn));
	}

	public void removeSynonym(String remSyn) {
		if (containsSynonym(remSyn)) {
			synonyms.removeElementByName(remSyn);

			// After removal the base becomes the first remaining synonym, even if a different one
			// was removed: with [x, y, z] and base z, removing y makes x the base.
			if (synonyms.getSize() == 0) {
				indexSynonym = "";
			} else {
				indexSynonym = ((SynonymElement) synonyms.getElementByIndex(0)).getSearchName();
			}
		}
	}

	public String getSearchName() {
		return this.getBaseSynonym();
	}
}
