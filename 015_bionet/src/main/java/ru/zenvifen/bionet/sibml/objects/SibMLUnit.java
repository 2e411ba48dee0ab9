/*
 * Abstract base that keeps the metadata shared by SibML units: backing file, name, information
 * text, bio and project types, database references, and creation and modification times. The
 * constructor fixes the language to "SibML" and then resets everything else to defaults. The
 * project type changes only through the protected setProjType.
 */
package ru.zenvifen.bionet.sibml.objects;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import ru.zenvifen.bionet.sibml.helpers.PairKeyValue;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLUnit;

 abstract class SibMLUnit implements ISibMLUnit {

	private File fileOfUnit;
	private String information;
	private String name;
	private String language;
	private String bioType;
	private String projectType;
	/**
	 * Key and value pairs kept in insertion order; duplicate keys are allowed because adding
	 * always appends.
	 */
	private Collection<Map.Entry> dbReferences;
	private Date CreationDate;
	private Date LastModifyDate;

	public SibMLUnit() {
		language = "SibML";
		setInit();
	}
	private void setInit() {
		fileOfUnit = null;
		information = "";
		name = "";
		bioType = "";
		projectType = "";
		dbReferences = new ArrayList<Map.Entry>();
		// Both timestamps are set to the construction time.
		CreationDate = new Date();
		CreationDate.setTime( System.currentTimeMillis() );
		LastModifyDate = new Date();
		LastModifyDate.setTime( System.currentTimeMillis() );
	}
	public void addDbReference(String key, String value) {
		dbReferences.add( new PairKeyValue(key, value) );
	}
	/**
	 * Linear search that returns the first entry whose key equals the given key, or null if there
	 * is none. The cast holds for entries added through addDbReference, which always stores a
	 * PairKeyValue.
	 */
	public Map.Entry getDbReference(String key) {
		Map.Entry ret = null;
		Iterator<Map.Entry> it = dbReferences.iterator();
		while( it.hasNext() ) {
			PairKeyValue  current = (PairKeyValue)it.next();
		    if ( (current.getKey()).equals(key) ) {
		    	ret = current;
		    	String value = (String)ret.getValue();
		        break;
		    }
		}
		return ret;
	}
	/**
	 * Returns the internal collection itself, so changes made by the caller affect this unit.
	 */
	public Collection<Map.Entry> getDbReferences() {
		return dbReferences;
	}
	public void setLanguage(String language) {
	}
	public Date getCreationDate() {
		return CreationDate;
	}
	public File getFileOfUnit() {
		return fileOfUnit;
	}
	public String getInformation() {
		return information;
	}
	public String getLanguage() {
		return language;
	}
	public Date getLastModifyDate() {
		return LastModifyDate;
	}
	public String getName() {
		return name;
	}
	public String getProjectType() {
		return projectType;
	}
	public String getBioType() {
		return bioType;
	}
	public void setBioType(String bioType) {
		this.bioType = bioType;
	}
	/**
	 * Appends to the existing references instead of replacing them; each key and value is cast to
	 * String.
	 */
	public void setDbReferences(Collection<Map.Entry> references) {
		Iterator<Map.Entry> it = references.iterator();
		while (it.hasNext()) {
			Map.Entry current = it.next();
			this.addDbReference( (String)current.getKey(), (String)current.getValue() );
		}
	}
	public void setDescription(String description) {
	}
	public void setFileOfUnit(File file) {
		fileOfUnit = file;
	}
	public void setInformation(String information) {
		this.information = information;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setProjectType(String projectType) {
	}
	protected void setProjType(String projType) {
		this.projectType = projType;
	}
}
