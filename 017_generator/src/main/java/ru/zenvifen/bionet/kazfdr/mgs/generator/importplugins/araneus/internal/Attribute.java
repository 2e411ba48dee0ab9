/*
 * A name and value pair, stored exactly as given, with no trimming or null check.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal;

/**
 * One name="..." value="..." attribute of a SchemeElement.
 */
public class Attribute {

	private String name;
	private String value;

	public Attribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
