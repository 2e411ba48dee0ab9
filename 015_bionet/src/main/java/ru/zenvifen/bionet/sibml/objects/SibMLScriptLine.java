/*
 * Builds one textual script line from four ordered SearchCollections (active compartments, passive
 * compartments, map data, mod data) and a set of attributes. getScriptLineAsString joins these
 * into a single angle-bracketed string. That string is also the search name, so the search name
 * changes whenever the contents change. The add and remove methods pass straight through to the
 * matching collection, and the add methods may raise SibMLAllReadyExistException from it.
 */
package ru.zenvifen.bionet.sibml.objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.ParametricString;
import ru.zenvifen.bionet.sibml.helpers.SearchCollection;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLCompartment;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLMapData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLParametricString;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScriptLine;

public class SibMLScriptLine implements ISibMLScriptLine {
	
	/**
	 * Tag texts written verbatim in front of each parenthesised list in the script line.
	 */
	private static final String ACTCOMPLABEL = "ACTCOMP#";
	private static final String PASCOMPLABEL = "PASCOMP#";
	private static final String MAPLABEL = "MAP_ADRES#%";
	private static final String MODLABEL = "MOD_ADRES#%";

	private SearchCollection activCompartments;
	private SearchCollection passivCompartments;
	private SearchCollection mapContainer;
	private SearchCollection modContainer;
	private ParametricString attributesList;
	
	public SibMLScriptLine() {
		activCompartments = new SearchCollection(true);
		passivCompartments = new SearchCollection(true);
		mapContainer = new SearchCollection(true);
		modContainer = new SearchCollection(true);
		attributesList = new ParametricString();
		// Every new line starts with the attribute stroka set to "+", so the output ends with "
		// stroka(+)" unless that attribute is removed.
		attributesList.addAttribute("stroka", "+");
	}
	
	public String getSearchName() {
		return getScriptLineAsString();
	}
	
	/**
	 * Joins the names with commas and trims the trailing comma, so [c1, c2] gives "c1,c2". An
	 * empty list gives "0", while the other list builders give "".
	 */
	private String getActivCompList() {
		String ret = "";
		int sz = activCompartments.getSize();
		if (sz > 0) {
			for (int i = 0; i < sz; ++i) {
				ret += ( (ISibMLCompartment) activCompartments.getElementByIndex(i) ).getName();
				ret += ",";
			}
			ret = ret.substring(0, ret.length() - 1);
		}
		else {
			ret = "0";
		}
		return ret;
	}
	private String getPassivCompList() {
		String ret = "";
		int sz = passivCompartments.getSize();
		if (sz > 0) {
			for (int i = 0; i < sz; ++i) {
				ret += ( (ISibMLCompartment) passivCompartments.getElementByIndex(i) ).getName();
				ret += ",";
			}
			ret = ret.substring(0, ret.length() - 1);
		}
		return ret;
	}
	private String getMapList() {
		String ret = "";
		int sz = mapContainer.getSize();
		if (sz > 0) {
			for (int i = 0; i < sz; ++i) {
				// Map entries are listed by the file name of each unit, not by a unit name.
				ret += ( (ISibMLMapData) mapContainer.getElementByIndex(i) ).getFileOfUnit().getName();
				ret += ",";
			}
			ret = ret.substring(0, ret.length() - 1);
		}
		return ret;
	}
	private String getModList() {
		String ret = "";
		int sz = modContainer.getSize();
		if (sz > 0) {
			for (int i = 0; i < sz; ++i) {
				ret += ( (ISibMLModData) modContainer.getElementByIndex(i) ).getFileOfUnit().getName();
				ret += ",";
			}
			ret = ret.substring(0, ret.length() - 1);
		}
		return ret;
	}
	
	public void addActivCompartment(ISibMLCompartment newComp)
	throws SibMLAllReadyExistException {
		activCompartments.addElement(newComp);
	}
	public void addMapData(ISibMLMapData addMap) 
	throws SibMLAllReadyExistException {
		mapContainer.addElement(addMap);
	}
	public void addModData(ISibMLModData addMod) 
	throws SibMLAllReadyExistException {
		modContainer.addElement(addMod);
	}
	public void addPassivCompartment(ISibMLCompartment newComp) 
	throws SibMLAllReadyExistException {
		passivCompartments.addElement(newComp);
	}
	/**
	 * Returns null rather than an empty collection when nothing is stored; otherwise it returns a
	 * new list in collection order. The other three getters follow the same rule.
	 */
	public Collection<ISibMLCompartment> getActivCompartments() {
		ArrayList<ISibMLCompartment> ret = null;
		int sz = activCompartments.getSize();
		if (sz > 0) {
			ret = new ArrayList<ISibMLCompartment>();
			for (int i = 0; i < sz; ++i) {
				ret.add( (ISibMLCompartment) activCompartments.getElementByIndex(i) ); 
			}
		}
		return ret;
	}
	public Collection<ISibMLMapData> getMapData() {
		ArrayList<ISibMLMapData> ret = null;
		int sz = mapContainer.getSize();
		if (sz > 0) {
			ret = new ArrayList<ISibMLMapData>();
			for (int i = 0; i < sz; ++i) {
				ret.add( (ISibMLMapData) mapContainer.getElementByIndex(i) );
			}
		}
		return ret;
	}
	public Collection<ISibMLModData> getModData() {
		ArrayList<ISibMLModData> ret = null;
		int sz = modContainer.getSize();
		if (sz > 0) {
			ret = new ArrayList<ISibMLModData>();
			for (int i = 0; i < sz; ++i) {
				ret.add( (ISibMLModData) modContainer.getElementByIndex(i) );
			}
		}
		return ret;
	}
	public Collection<ISibMLCompartment> getPassivCompartments() {
		ArrayList<ISibMLCompartment> ret = null;
		int sz = passivCompartments.getSize();
		if (sz > 0) {
			ret = new ArrayList<ISibMLCompartment>();
			for (int i = 0; i < sz; ++i) {
				ret.add( (ISibMLCompartment) passivCompartments.getElementByIndex(i) );
			}
		}
		return ret;
	}
	public void removeActivCompartment(ISibMLCompartment remComp) {
		activCompartments.removeElement(remComp);
	}
	public void removeActivCompartmentByName(String compName) {
		activCompartments.removeElementByName(compName);
	}
	public void removeMapData(ISibMLMapData remMap) {
		mapContainer.removeElement(remMap);
	}
	public void removeMapDataByFileName(String mapName) {
		mapContainer.removeElementByName(mapName);
	}
	public void removeModData(ISibMLModData remMod) {
		modContainer.removeElement(remMod);
	}
	public void removeModDataByFileName(String modName) {
		modContainer.removeElementByName(modName);
	}
	public void removePassivCompartments(ISibMLCompartment remComp) {
		passivCompartments.removeElement(remComp);
	}
	public void removePassivCompartmentsByName(String compName) {
		passivCompartments.removeElementByName(compName);
	}
	public ISibMLParametricString getScriptLine() {
		return null;
	}
	/**
	 * With active [c1], no passive, map file m.map, no mod data and the default attribute, this
	 * builds "<ACTCOMP#(c1) MAP_ADRES#%(m.map) MOD_ADRES#%() stroka(+)>"; the passive block
	 * appears only when it is non-empty.
	 */
	public String getScriptLineAsString() {
		String ret = "";
		ret += "<";
		ret += ACTCOMPLABEL;
		ret += "(";
		ret += getActivCompList();
		ret += ")";
		ret += " ";
		if (passivCompartments.getSize() > 0) {
			ret += PASCOMPLABEL;
			ret += "(";
			ret += getPassivCompList();
			ret += ")";
			ret += " ";
		}
		ret += MAPLABEL;
		ret += "(";
		ret += getMapList();
		ret += ")";
		ret += " ";
		ret += MODLABEL;
		ret += "(";
		ret += getModList();
		ret += ")";
		// Attributes follow the active, passive, map and mod blocks, in the iteration order of the
		// attribute map, each as " key(value)".
		Map attr = attributesList.getAttributes();
		Iterator<Map.Entry> it = attr.entrySet().iterator();
		while ( it.hasNext() ) {
			Map.Entry curr = it.next();
			ret += " ";
			ret += curr.getKey();
			ret += "(";
			ret += curr.getValue();
			ret += ")";
		}
		ret += ">";
		return ret;
	}
	public void addAttribute(String attrName, String attrValue) {
		attributesList.addAttribute(attrName, attrValue);
	}
	public String getAttribute(String attrName) {
		return attributesList.getAttribute(attrName);
	}
	public Collection<String> getAttributes() {
		return attributesList.getAttributes().keySet();
	}
	public void removeAttributeByName(String attrName) {
		attributesList.removeAttribute(attrName);
	}
}
