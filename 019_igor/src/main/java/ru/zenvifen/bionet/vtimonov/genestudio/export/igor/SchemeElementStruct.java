package ru.zenvifen.bionet.vtimonov.genestudio.export.igor;

import ru.jalvivo.araneus.core.model.ISchemeElement;

/**
 * provides structure handler for araneus element
 */
public class SchemeElementStruct {
	
	/**
	 * key of current parsed element
	 */
	private final String schemeElementKey;
	/**
	 * value of current parsed element
	 */
	private final ISchemeElement schemeElementValue;
	
	/**
	 * stores hash of the last processed child
	 * is null while no child has been processed
	 */
	private Integer currentMaxChildHash = null;
		
	/**
	 * creates new structure from ISchemeElement element
	 * @param newKey
	 * @param newValue
	 */
	public SchemeElementStruct(String newKey, ISchemeElement newValue) {
		// Key and element never change. Only the child marker does, and it starts null, meaning no
		// child has been visited.
		schemeElementKey = newKey;
		schemeElementValue = newValue;
	}
	
	/**
	 * returns scheme element key
	 * @return schemeElementKey
	 */
	public String getSchemeElementKey(){
		return this.schemeElementKey;
	}
	
	/**
	 * returns scheme element itself
	 * @return schemeElementValue
	 */
	public ISchemeElement getSchemeElementValue(){
		return this.schemeElementValue;
	}
	
	/**
	 * set current MAX value of child hash
	 * @param currentMaxChildHash
	 */
	public void setCurrentMaxChildHash(int currentMaxChildHash) { 
		// Overwrites rather than keeps a maximum. Children are visited in ascending hash order, so
		// the latest value is also the largest.
		this.currentMaxChildHash = new Integer(currentMaxChildHash);
	}

	/**
	 * returns current MAX value of child hash
	 * @return currentMaxChildHash
	 */
	public Integer getCurrentMaxChildHash() { 
		return this.currentMaxChildHash;
	}

}
