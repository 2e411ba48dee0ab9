/*
 * Holds one parameter: an index name fixed at construction, a numeric value that starts at 0.0,
 * units, meta info, a primary name and a list of distinct synonyms. A name set through setName is
 * also added to the synonyms, so getSynonyms lists every primary name given since the last
 * clearSynonyms.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.export.objects;

import java.util.ArrayList;

import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGConstant;

/**
 * Class represents constant (parameter) in MMG:
 * index name, value, units, name, synonyms and meta info
 * 
 *
 */
public class MMGConstant implements IMMGConstant {
	
	String indexName   = "";
	String UNITS       = "";
	String metaInfo    = "";
	String metaName    = "";
	Double VALUE       = (double) 0.0;
	
	ArrayList<String> synonyms;	

	public MMGConstant(String indNme){
		// A null index name throws NullPointerException from trim(); surrounding whitespace is
		// dropped, so " k1 " is stored as "k1".
		indexName = indNme.trim();
		synonyms = new ArrayList<String>();
	}
	
	@Override
	public void addSynonym(String syn){
		// Duplicates are found with String equals, so adding "Km" twice leaves one entry, while
		// "km" would still be kept as a separate one.
		if (!synonyms.contains(syn)){
			synonyms.add(syn);
		}
	}
	
	@Override
	public void clearSynonyms(){
		synonyms.clear();
		// Clearing the synonyms also resets the primary name.
		metaName = "";
	}
	
	@Override
	public String[] getSynonyms(){
		return synonyms.toArray(new String[0]);
	}
	
	@Override
	public String getInformation() {
		String info = "";
		info += "ID: "+getIndexName()+"\n";
		info += "Value: "+getValue()+"\n";
		info += "Units: "+getUnits()+"\n";
		info += "Name: "+getName()+"\n";
		info += "Synonyms: "+"\n";
		boolean flag = true;
		// Synonyms are joined with "; " between entries and nothing after the last.
		for (String s : getSynonyms()){
			if (flag){
				flag = false;
			} else {
				info += "; ";
			}
			info += s;
		}
		info += "metaInfo: "+getMetaInfo()+"\n";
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
		this.metaInfo = inf;		
	}

	@Override
	public void setName(String nme) {
		// The name is registered as a synonym first: after setting "A" and then "B", both stay in
		// the synonym list, but getName returns only "B".
		addSynonym(nme);
		this.metaName = nme;
	}

	@Override
	public void setUnits(String inU) {
		this.UNITS = inU;
	}

	@Override
	public void setValue(double newVal) {
		this.VALUE = newVal;
	}

	
}
