/*
 * Checks getCanonicalNameFor on the attribute service from SiBML_Fabric: a known name gives the
 * first name of its group, an unknown one comes back unchanged.
 */
package ru.zenvifen.bionet.MGS.utilites.synonyms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ru.zenvifen.bionet.MGS.SiBML.language.objects.SiBML_Fabric;

public class MGStools_synonymsBaseTest {

	private final IMGStools_synonyms synonyms = SiBML_Fabric.getFabric().getSiBML_AttributeService();

	@Test
	public void canonicalNameIsTheFirstOfTheFirstGroup() {
		assertEquals("C", synonyms.getCanonicalNameFor("ACTCOMP"));
		assertEquals("I", synonyms.getCanonicalNameFor("name"));
		assertEquals("A", synonyms.getCanonicalNameFor("a"));
	}

	@Test
	public void unknownNameStaysAsItIs() {
		assertEquals("Vx", synonyms.getCanonicalNameFor("Vx"));
	}
}
