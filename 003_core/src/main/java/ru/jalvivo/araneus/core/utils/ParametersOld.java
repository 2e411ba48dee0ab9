/*
 * Lists property keys, each with a readable description. The static getComment finds the
 * description that matches a key.
 */
package ru.jalvivo.araneus.core.utils;

public enum ParametersOld {
	ac("ac", "Compartment name"), 
	at("at", "Influence"),
	bordercolor("bordercolor", "Foreground color"),
	cell("cell", "Cell"),
	color("color", "Background color"),
	de("de", "Description"), 
	dt("dt", "Date of the entry creation and editing"),
	ef("ef", "Direct/Indirect"),
	fn("fn", "Functional state of the protein"),
	/**
	 * The key is lowercase "gid" while the constant is GID, so lookups go by key, not constant
	 * name.
	 */
	GID("gid", "Global identifier"),
	height("height", "Height of shape"),
	input("input", "Input object"),
	LID("lid", "Local identifier"),
	md("md", "Modification of the protein"),
	mm("mm", "Multimeric state of the protein"),
	name("name", "Full name of the diagram"),
	nm("nm", "Full name"), 
	os("os", "Organism Species"),
	output("output", "Output object"),
	ref("ref", "Literature reference"),
	sn("sn", "Short name"), 
	sy("sy", "Synonymous name"),
	width("width", "Width of shape"),
	x("x", "X position"),
	y("y", "Y position");
	
	private final String comment;
	private final String nameProperty;
	
	/**
	 * Does a linear, case-insensitive scan of the keys, so "GID" and "gid" both match. A null
	 * argument matches nothing.
	 */
	public static String getComment(String nameProperty) {
		for (ParametersOld element : ParametersOld.values()) {
			if (element.getName().equalsIgnoreCase(nameProperty)) {
				return element.getComment();
			}
		}
		// Returns an empty string, not null, when no key matches.
		return "";
	}
	
	ParametersOld(String nameProperty, String comment) {
		this.nameProperty = nameProperty;
		this.comment = comment;
	}
	
	public String getComment() {
		return this.comment;
	}
	
	public String getName() {
		return this.nameProperty;
	}
}
