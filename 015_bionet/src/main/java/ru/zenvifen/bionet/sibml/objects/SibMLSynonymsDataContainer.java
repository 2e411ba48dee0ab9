/*
 * Keeps SynonymsLine entries in a SearchCollection. A line that matches an existing entry is
 * merged into that entry instead of being stored a second time. setSynonyms feeds each line
 * through addSynonyms, so it gets the same merging.
 */
package ru.zenvifen.bionet.sibml.objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.SearchCollection;
import ru.zenvifen.bionet.sibml.helpers.SynonymsLine;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLSynonymsDataContainer;

public class SibMLSynonymsDataContainer extends SibMLFileUnit
implements ISibMLSynonymsDataContainer {

	SearchCollection listOfSynonyms;
	
	public SibMLSynonymsDataContainer() {
		listOfSynonyms = new SearchCollection(false);
	}
	
	@Override
	public String getDescription() {
		return super.getDescription();
	}
	public void addSynonyms(SynonymsLine Synonym) throws SibMLAllReadyExistException {
		// A match found by the collection means the incoming line is merged and the collection
		// size does not change; only unmatched lines are added.
		int pos = listOfSynonyms.getIndexOf(Synonym);
		if ( pos >= 0) {
			// merge the new synonyms into the existing line
			SynonymsLine toAddS = (SynonymsLine)listOfSynonyms.getElementByIndex(pos);
			Iterator<String> it = Synonym.getSynonyms().iterator();
			while( it.hasNext() ) {
				toAddS.addSynonym( it.next() );
			}
		}
		else {
			listOfSynonyms.addElement(Synonym);
		}
	}
	public String getBaseSynonymFor(String Synonym) {
		return null;
	}
	/**
	 * Returns a new list in stored order, which is empty rather than null when there are no lines.
	 */
	public Collection<SynonymsLine> getSynonims() {
		ArrayList<SynonymsLine> ret = new ArrayList<SynonymsLine>();
		int sz = listOfSynonyms.getSize();
		if (sz > 0) {
			for (int i=0; i<sz; ++i) {
				ret.add((SynonymsLine)listOfSynonyms.getElementByIndex(i));
			}
		}
		return ret;
	}
	public SynonymsLine getSynonymsFor(String Synonym) {
		return null;
	}
	public void removeAllSynonymsFor(String Synonym) {
	}
	public void removeSynonym(SynonymsLine SynonymLine) {
	}
	public void removeSynonymByBase(String baseSynonym) {
		listOfSynonyms.removeElementByName(baseSynonym);
	}
	/**
	 * Removes each given line in turn through the collection's own removal.
	 */
	public void removeSynonyms(Collection<SynonymsLine> Synonyms) {
		Iterator<SynonymsLine> it = Synonyms.iterator();
		while(it.hasNext()) {
			listOfSynonyms.removeElement(it.next());
		}
	}
	public void setSynonyms(
			Collection<SynonymsLine> Synonyms)
	throws SibMLAllReadyExistException {
		Iterator<SynonymsLine> it = Synonyms.iterator();
		while(it.hasNext()) {
			this.addSynonyms( it.next() );
		}
	}
	public String getSearchName() {
		// The search name is the backing file's name, so a file must be set before this is called.
		return getFileOfUnit().getName();
	}
	@Override
	public boolean refresh() {
		return super.refresh();
	}

}
