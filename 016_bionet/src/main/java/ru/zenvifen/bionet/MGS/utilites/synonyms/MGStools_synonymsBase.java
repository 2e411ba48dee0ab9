package ru.zenvifen.bionet.MGS.utilites.synonyms;

import java.util.ArrayList;

/**
 * Groups of synonym names. The first name of a group is its canonical name: with the group
 * "I,i,NAME,name", getCanonicalNameFor("name") gives "I". Names are compared exactly.
 */
public class MGStools_synonymsBase implements IMGStools_synonyms {

	private String name;
	private String[] nameSynonyms;
	private String information;

	private ArrayList<String[]> groups = new ArrayList<String[]>();

	public MGStools_synonymsBase(String name, String[] nameSynonyms, String info) {
		this.name = name;
		this.nameSynonyms = nameSynonyms;
		this.information = info;
	}

	public String getNameOfIt() {
		return name;
	}

	public String[] getNameSynonymsOfIt() {
		return nameSynonyms;
	}

	public String getInformationOfIt() {
		return information;
	}

	/**
	 * @param newSynonyms one group a line, its names separated by commas
	 */
	public void addSynonymsFromText(String newSynonyms) {
		for (String line : newSynonyms.split("[\r\n]+")) {
			ArrayList<String> group = new ArrayList<String>();
			for (String synonym : line.split(",")) {
				if (synonym.trim().length() > 0) group.add(synonym.trim());
			}
			if (group.size() > 0) groups.add(group.toArray(new String[0]));
		}
	}

	public boolean isOneOfSynonyms(String someName) {
		return getSynonymsFor(someName).length > 0;
	}

	/**
	 * @return the first name of the first group that holds the name, else the name itself
	 */
	public String getCanonicalNameFor(String someNamePart) {
		String[] group = getSynonymsFor(someNamePart);
		return group.length > 0 ? group[0] : someNamePart;
	}

	/**
	 * @return the first group that holds the name, else EMPTY_ARRAY
	 */
	public String[] getSynonymsFor(String someName) {
		for (String[] group : groups) {
			for (String synonym : group) {
				if (synonym.equals(someName)) return group;
			}
		}
		return EMPTY_ARRAY;
	}

	/**
	 * @return true if the names are equal or stand together in a group
	 */
	public boolean isTheSame(String firstName, String secondName) {
		if (firstName.equals(secondName)) return true;
		for (String[] group : groups) {
			boolean first = false, second = false;
			for (String synonym : group) {
				first |= synonym.equals(firstName);
				second |= synonym.equals(secondName);
			}
			if (first && second) return true;
		}
		return false;
	}
}
