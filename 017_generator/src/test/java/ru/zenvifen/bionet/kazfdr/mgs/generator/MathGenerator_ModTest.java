/*
 * Converts a transcription scheme once into a shared model, then exports it in SBML, SiBML, STEP+,
 * Mathematica and Pajek and searches the written files for expected fragments. export writes into
 * a temporary folder made for each test and requires that no problem messages were reported. Three
 * tests need no export: the graph model's compartments and link nodes, a reversible reaction built
 * by hand through the objects factory, and an RQPL block made for a negated constant exponent.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBML_ObjectsFabric;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.SiBML_Fabric;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.SiBML_FilesParser;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.utilites.BlockRQPLBuilder;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.DriverForMathModelGenerator;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.Generator;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.exportplugs.SBML_structure.external.SBMLexportPlug;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGCompartment;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReaction;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReactionModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGobjectsFabric;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation.IMMGGraphModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.representation.MMGGraphModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMG_ProblemMessage;
import ru.zenvifen.bionet.MGS.utilites.MGSfilesHelper;

/**
 * The path of 020's exports: an araneus serial XML scheme (a gene transcribed into an mRNA,
 * activated by a protein through a regulatory event) converted by ConverterToMGS and written in
 * each format by MathGenerator_Mod.
 */
public class MathGenerator_ModTest {

	private static IMMGModel model;

	/**
	 * A new empty folder is made for each test method, so one test never reads files written by
	 * another.
	 */
	@TempDir
	File out;

	@BeforeAll
	public static void convertScheme() throws Exception {
		String scheme = new File(MathGenerator_ModTest.class.getResource("/transcription.xml").toURI()).getPath();
		ConverterToMGS converter = new ConverterToMGS();
		converter.setData(scheme);
		converter.run(null);
		// The converted model is found by the scheme's file name, so this must match the resource
		// name.
		model = DriverForMathModelGenerator.getMMGobjectsFabric().getSourceWorker().getModelByName("transcription.xml");
		assertNotNull(model);
	}

	/** @return the text of the file written under out/transcription_xml_FORMAT/ */
	private String export(String format, String folder, String file) {
		List<IMMG_ProblemMessage> messages = new ArrayList<IMMG_ProblemMessage>();
		// The files are expected under transcription_xml_ plus the folder argument, which differs
		// from the format only for STEP+, written to STEP.
		MathGenerator_Mod.GenerateModelInFolder(model, out.getPath(), format, messages);
		assertEquals(0, messages.size());
		String content = MGSfilesHelper.getFileContent(new File(out, "transcription_xml_" + folder + File.separator + file));
		// The file name is the failure message, so a missing export names itself.
		assertNotNull(content, file);
		return content;
	}

	@Test
	public void sbml() {
		String sbml = export("SBML", "SBML", "transcription_xml.xml").replaceAll("\\s+", "");
		assertTrue(sbml.contains("id=\"s_id_1_gene\"initialConcentration=\"0.0\"name=\"geneA\""), sbml);
		assertTrue(sbml.contains("<reactionid=\"R_ID_1_Type_transcription\""), sbml);
		// The gene is the reactant, the mRNA the product and the protein factor the modifier,
		// numbered _spRef_1 to _spRef_3 in that order.
		assertTrue(sbml.contains("<listOfReactants><speciesReferenceid=\"_spRef_1\"species=\"s_id_1_gene\"/>"), sbml);
		assertTrue(sbml.contains("<listOfProducts><speciesReferenceid=\"_spRef_2\"species=\"s_id_2_rna\"/>"), sbml);
		assertTrue(sbml.contains("<listOfModifiers><modifierSpeciesReferenceid=\"_spRef_3\"species=\"s_id_3_protein\"/>"), sbml);
		// k0*s1*((kba+(r1/kau1)^kh1)/(1+(r1/kad1)^khd1)), the denominator as 1 / (1 + ...)
		assertTrue(sbml.contains("<apply><times/><ci>k0</ci><ci>s_id_1_gene</ci>"), sbml);
		assertTrue(sbml.contains("<apply><divide/><cn>1</cn><apply><plus/><cn>1</cn><apply><power/><apply><times/><ci>s_id_3_protein</ci>"), sbml);
		// The constant kau1 is declared as a parameter with value 1.0 and an empty name.
		assertTrue(sbml.contains("<parameterid=\"kau1\"name=\"\"value=\"1.0\"/>"), sbml);
		// a folder that cannot be made under a file is a failed export
		assertFalse(new SBMLexportPlug().makeExport(model, new File(out, "transcription_xml_SBML/transcription_xml.xml/x").getPath()));
	}

	@Test
	public void sibml() {
		String mod = export("SiBML", "SiBML", "transcription_xml.mod");
		// The .mod keeps the rate formula as written in the scheme.
		assertTrue(mod.contains("reaction velocity: k0*s1*((kba+(r1/kau1)^kh1)/(1+(r1/kad1)^khd1))"), mod);
		assertTrue(mod.contains("<B(RQPL), J(5)>"), mod);
		assertTrue(mod.contains("<C(cell___TOP_), I(factorB), T(protein)>"), mod);
		assertTrue(mod.contains("<B(W=>N), J(4)>"), mod);
		String folder = new File(out, "transcription_xml_SiBML").getPath() + File.separator;
		// Both written files must parse back, a null result meaning they failed the SiBML check.
		assertNotNull(SiBML_FilesParser.parseModFile(folder + "transcription_xml.mod"));
		assertNotNull(SiBML_FilesParser.parseMapFile(folder + "transcription_xml.map"));
	}

	@Test
	public void graphModelPlacesLinksInTheirCompartments() {
		IMMGGraphModel graph = new MMGGraphModel(model);
		// Each model compartment must have one in the graph, and each link's node must lie in the
		// graph compartment made from the link's own compartment.
		assertEquals(model.getCompartments().length, graph.getCompartments().length);
		for (IMMGLink link : model.getLinks())
			assertEquals(link.getCompartment(), graph.getNodeFor(link).getCompartment().getSourceObject());
	}

	@Test
	public void reversibleFamNamesBothProducts() {
		IMMGobjectsFabric fabric = DriverForMathModelGenerator.getMMGobjectsFabric();
		IMMGModel fam = fabric.makeModel("fam", fabric.getSourceWorker());
		IMMGCompartment cell = fabric.makeCompartment("cell", "compartment", null);
		fam.setHeaderCompartment(cell);
		IMMGReaction reaction = fabric.makeReaction(true, true, cell);
		IMMGLink[] links = new IMMGLink[5];
		// Five links in cell: m4 is a protein and the others substances; below, m0 and m1 go in,
		// m2 and m3 come out and m4 regulates.
		for (int i = 0; i < 5; i++) {
			links[i] = fabric.makeLink(fabric.makeSubstance("m" + i, i == 4 ? "protein" : "substance"), cell);
			fam.addLink(links[i]);
		}
		reaction.addInput(links[0]);
		reaction.addInput(links[1]);
		reaction.addOutput(links[2]);
		reaction.addOutput(links[3]);
		reaction.addRegulator(links[4], true, "on");
		fam.addReaction(reaction);
		Generator.generateTemplateModel(fam, new ArrayList<IMMG_ProblemMessage>());
		IMMGReactionModel math = fam.getMathReactionFor(reaction);
		// The index name of the second product m3 must open a quotient, '(' then the name then
		// '/'.
		assertTrue(math.getMathModel().contains("(" + math.getIndexnameForReagent(links[3]) + "/"), math.getMathModel());
	}

	@Test
	public void negatedConstantExponentIsAPowerVariable() {
		ISiBML_ObjectsFabric fabric = SiBML_Fabric.getFabric();
		Map<String, ISiBMLname> names = new TreeMap<String, ISiBMLname>();
		for (String name : new String[] { "I s1", "K k1", "t t", "I V" }) {
			names.put(name.substring(2), fabric.makeSiBMLname());
			// Each entry splits at fixed positions: the first letter is the attribute type and the
			// text from index 2 the name, so "K k1" gives a K attribute named k1.
			names.get(name.substring(2)).addAttribute(fabric.makeSiBMLnameAttribute(name.substring(0, 1), new String[0], name.substring(2), false));
		}
		Map<String, ISiBMLname> variables = new TreeMap<String, ISiBMLname>(Map.of("s1", names.get("s1")));
		// s1 is the only variable and k1 the only constant, so the exponent -k1 is a negated
		// constant.
		String blocks = BlockRQPLBuilder.getRQPLBuilder().generateRQPLBlock("s1^-k1", variables, Map.of("k1", names.get("k1")), names.get("t"), names.get("V")).toString();
		assertTrue(blocks.contains("<B(C:=P), J(3)>") && blocks.contains("<K(k1)>"), blocks);
	}

	@Test
	public void stepPlus() {
		String fcn = export("STEP+", "STEP", "transcription_xml" + File.separator + "Fcn.mpl");
		assertTrue(fcn.contains(" V1 := p[1]*p[9]*((p[4]+(p[10]/p[3])^p[5])/(1+(p[10]/p[2])^p[6]));"), fcn);
		// The balance of x[1], which Comp.cmp maps to mrnaA, must end with the transcription rate
		// V1.
		assertTrue(fcn.contains(" f[1]  := +p[7]-p[8]*x[1] +V1;"), fcn);
		// Read directly because export returns one file only.
		String comp = MGSfilesHelper.getFileContent(new File(out, "transcription_xml_STEP/transcription_xml/Comp.cmp"));
		assertTrue(comp.contains("x[1] -  C(cell___TOP_),  I(mrnaA),  T(rna)"), comp);
	}

	@Test
	public void mathematica() {
		String nb = export("Mathematica", "Mathematica", "transcription_xml.nb");
		// Species are named a1 and constants k1 to k10, and the rate is written inline in the
		// balance instead of as V1.
		assertTrue(nb.contains("a1'[t]  == k7-k8*a1[t]+(k1*k9*((k4+(k10/k3)^k5)/(1+(k10/k2)^k6)))"), nb);
		// Each constant line carries a comment tracing it to its entity, here K(factorB).
		assertTrue(nb.contains("k10 = 1.0; (*  () k10 - K(factorB)"), nb);
		assertTrue(nb.contains("NDSolve["), nb);
	}

	@Test
	public void pajek() {
		String net = export("Pajek", "Pajek", "transcription_xml.net");
		assertTrue(net.contains("*Vertices      4"), net);
		// geneA is a brown box, factorB a red ellipse and the reaction R, vertex 4, a green box.
		assertTrue(net.contains(" 1 \"geneA\"  box ic Brown") && net.contains(" 3 \"factorB\"  ellipse ic Red"), net);
		assertTrue(net.contains(" 4 \"R\" ic Green box"), net);
		// gene -> R, R -> mRNA, regulator -> R
		assertTrue(net.contains(" 1 4 1 c Green") && net.contains(" 4 2 1 c Green") && net.contains(" 3 4 1 c Lavender"), net);
	}
}
