/*
 * Holds one model constant: a trimmed index name, a numeric value, units, free meta info, a
 * current name and a duplicate-free list of synonyms. setName records the name as a synonym and
 * also makes it the current name. clearSynonyms empties the list and blanks the current name
 * together, so the name never points outside the list after clearing. getInformation prints each
 * field on its own line, with synonyms joined by "; ".
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects;

import java.util.ArrayList;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGConstant;

public class MMGConstant implements IMMGConstant {
	String indexName = ""; // in the model
	String UNITS = "";
	String metaInfo = "";
	String metaName = "";
	Double VALUE = 0.0;
	ArrayList<String> synonyms;

	public MMGConstant(String indNme) {
		// trim strips surrounding whitespace, so " k1 " is stored as "k1"; a null argument throws
		// NullPointerException.
		indexName = indNme.trim();
		synonyms = new ArrayList<String>();
	}

	@Override
	public void addSynonym(String syn) {
		// contains compares with equals, so setting the same name twice leaves one entry, while
		// each distinct name set later is kept.
		if (!synonyms.contains(syn)) {
			synonyms.add(syn);
		}
	}

	@Override
	public void clearSynonyms() {
		synonyms.clear();
		metaName = "";
	}

	@Override
	public String[] getSynonyms() {
		return synonyms.toArray(new String[0]);
	}

	@Override
	public String getInformation() {
		String NEXT_LINE = System.getProperty("line.separator");
		String info = "";
		info += "ID: " + getIndexName();
		info += (NEXT_LINE);
		info += "Value: " + getValue();
		info += (NEXT_LINE);
		info += "Units: " + getUnits();
		info += (NEXT_LINE);
		info += "Name: " + getName();
		info += (NEXT_LINE);
		info += "Synonyms: ";
		info += (NEXT_LINE);
		boolean flag = true;
		for (String s : getSynonyms()) {
			if (flag) {
				flag = false;
			} else {
				info += "; ";
			}
			info += (s);
		}
		info += (NEXT_LINE);
		info += "metaInfo: " + getMetaInfo();
		info += (NEXT_LINE);
		return info;
	}

	@Override
	public String getIndexName() {
		return indexName;
	}

	@Override
	public String getMetaInfo() {
		return metaInfo;
	}

	@Override
	public String getName() {
		return metaName;
	}

	@Override
	public String getUnits() {
		return UNITS;
	}

	@Override
	public double getValue() {
		return VALUE;
	}

	@Override
	public void setMetaInfo(String inf) {
		metaInfo = inf;
	}

	@Override
	public void setName(String nme) {
		addSynonym(nme);
		metaName = nme;
	}

	@Override
	public void setUnits(String inU) {
		UNITS = inU;
	}

	@Override
	public void setValue(double newVal) {
		VALUE = newVal;
	}
}
