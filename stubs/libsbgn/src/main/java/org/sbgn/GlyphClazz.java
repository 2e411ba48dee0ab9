/*
 * Stand-in for org.sbgn.GlyphClazz of the LibSBGN 0.2 library (not served by Maven Central),
 * written for this project from the calls 016 makes: valueOf on the upper-cased class text
 * with spaces turned to "_", and getClazz() for the text itself. It names every glyph class
 * of SBGN-ML, so no valid file aborts the conversion.
 */
package org.sbgn;

/**
 * The SBGN-ML glyph classes ("class" attribute of a glyph).
 */
public enum GlyphClazz {
	UNSPECIFIED_ENTITY("unspecified entity"),
	SIMPLE_CHEMICAL("simple chemical"),
	MACROMOLECULE("macromolecule"),
	NUCLEIC_ACID_FEATURE("nucleic acid feature"),
	SIMPLE_CHEMICAL_MULTIMER("simple chemical multimer"),
	MACROMOLECULE_MULTIMER("macromolecule multimer"),
	NUCLEIC_ACID_FEATURE_MULTIMER("nucleic acid feature multimer"),
	COMPLEX("complex"),
	COMPLEX_MULTIMER("complex multimer"),
	SOURCE_AND_SINK("source and sink"),
	PERTURBATION("perturbation"),
	PERTURBING_AGENT("perturbing agent"),
	BIOLOGICAL_ACTIVITY("biological activity"),
	PHENOTYPE("phenotype"),
	COMPARTMENT("compartment"),
	SUBMAP("submap"),
	TAG("tag"),
	TERMINAL("terminal"),
	PROCESS("process"),
	OMITTED_PROCESS("omitted process"),
	UNCERTAIN_PROCESS("uncertain process"),
	ASSOCIATION("association"),
	DISSOCIATION("dissociation"),
	AND("and"),
	OR("or"),
	NOT("not"),
	DELAY("delay"),
	STATE_VARIABLE("state variable"),
	UNIT_OF_INFORMATION("unit of information"),
	STOICHIOMETRY("stoichiometry"),
	CARDINALITY("cardinality"),
	ENTITY("entity"),
	OUTCOME("outcome"),
	OBSERVABLE("observable"),
	INTERACTION("interaction"),
	INFLUENCE_TARGET("influence target"),
	ANNOTATION("annotation"),
	VARIABLE_VALUE("variable value"),
	IMPLICIT_XOR("implicit xor"),
	EXISTENCE("existence"),
	LOCATION("location");

	private final String clazz;

	private GlyphClazz(String clazz) {
		this.clazz = clazz;
	}

	/** @return the class text as SBGN-ML writes it, e.g. "simple chemical" */
	public String getClazz() {
		return clazz;
	}
}
