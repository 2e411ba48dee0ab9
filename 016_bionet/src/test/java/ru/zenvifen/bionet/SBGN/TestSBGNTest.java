/*
 * Runs TestSBGN.main on a glycolysis SBGN-ML file and checks the SBML and Matlab files it writes.
 * Species ids and Matlab variables are found by name with find, then glucose must be the reactant,
 * glucose_6P the product and the hexokinase the modifier, with the matching rate law and balance
 * lines.
 */
package ru.zenvifen.bionet.SBGN;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import ru.zenvifen.bionet.MGS.utilites.MGSfilesHelper;

/**
 * SBGN-ML to SBML and Matlab. TestSBGN writes sbml/ and Matlab/ in the working directory
 * (target/ under Maven). The species are numbered in no fixed order, so they are found by name.
 */
public class TestSBGNTest {

	/**
	 * Returns capture group 1 of the first match; with no match the test fails, printing the
	 * pattern and the text.
	 */
	private static String find(String regex, String text) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(m.find(), regex + " in " + text);
		return m.group(1);
	}

	@Test
	public void catalysedProcessBecomesAnEnzymaticReaction() throws Exception {
		String sbgn = new File(getClass().getResource("/glycolysis.sbgn").toURI()).getPath();
		TestSBGN.main(new String[] { sbgn });

		// All whitespace is removed so the checks do not depend on how the XML is indented or
		// broken into lines.
		String sbml = MGSfilesHelper.getFileContent("sbml/The_Model.xml").replaceAll("\\s+", "");
		String glc = find("id=\"(s_id_\\d_substance)\"initialConcentration=\"0.0\"name=\"glucose\"", sbml);
		String g6p = find("id=\"(s_id_\\d_substance)\"initialConcentration=\"0.0\"name=\"glucose_6P\"", sbml);
		String hk = find("id=\"(s_id_\\d_protein)\"initialConcentration=\"0.0\"name=\"hexokinase_P@S15\"", sbml);
		assertTrue(sbml.contains("<listOfReactants><speciesReferenceid=\"_spRef_1\"species=\"" + glc + "\"/>"), sbml);
		assertTrue(sbml.contains("<listOfProducts><speciesReferenceid=\"_spRef_2\"species=\"" + g6p + "\"/>"), sbml);
		assertTrue(sbml.contains("<modifierSpeciesReferenceid=\"_spRef_3\"species=\"" + hk + "\"/>"), sbml);
		// (ks0*e0*(s1/kms0))/((1+s1/kms0)): the divisor is 1 / (1 + s1 * 1/kms0)
		assertTrue(sbml.contains("<apply><divide/><cn>1</cn><apply><plus/><cn>1</cn><apply><times/><ci>" + glc + "</ci>"), sbml);

		String matlab = MGSfilesHelper.getFileContent("Matlab/The_Model.m");
		String x_glc = find("% (x\\(\\d\\)) substance: \tglucose \t", matlab);
		String x_g6p = find("% (x\\(\\d\\)) substance: \tglucose_6P \t", matlab);
		String x_hk = find("% (x\\(\\d\\)) protein: \thexokinase_P@S15 ", matlab);
		// The Matlab rate keeps the brackets of the formula, with constants as entries of the
		// vector k.
		assertTrue(matlab.contains("V1 = (k(2)*" + x_hk + "*(" + x_glc + "/k(1)))/((1+" + x_glc + "/k(1)));"), matlab);
		// Each species comment is followed on the next line by its balance: -V1 for consumed
		// glucose, +V1 for the produced glucose_6P.
		assertTrue(matlab.contains("% " + x_glc + " substance: \tglucose \tcmp: HeaderCompartment" + System.getProperty("line.separator") + " -V1;"), matlab);
		assertTrue(matlab.contains("% " + x_g6p + " substance: \tglucose_6P \tcmp: HeaderCompartment" + System.getProperty("line.separator") + " +V1;"), matlab);
		assertTrue(new File("Matlab/doInit.m").isFile() && new File("Matlab/Run_The_Model.m").isFile());
	}
}
