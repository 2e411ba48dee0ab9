package ru.zenvifen.bionet.sibml.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.zenvifen.bionet.cellmod.application.core.StringFilesReplacer;
import ru.zenvifen.bionet.cellmod.modules.inverse.logic.InverseCalculationsScenario;
import ru.zenvifen.bionet.cellmod.modules.inverse.logic.InverseProblemDescription;
import ru.zenvifen.bionet.sibml.helpers.GridResult;
import ru.zenvifen.bionet.sibml.helpers.Variable;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLResultSet;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.parsers.SibMLFabric;
import ru.zenvifen.bionet.sibml.parsers.SibMLFileParser;

/**
 * Building a script and its direct and inverse problems, with the solver stand-ins of
 * stubs/cellmod-solver copied into the build folder as TestApplication copies them.
 */
public class CalculationsTest {

	/** a -> b (k1 = 0.5), b -> c (k2 = 0.2), c -> (k3 = 0.1), one reaction a script line */
	static String mod(String from, String to, String k, String value) {
		return " {bb}  <B(1->" + (to == null ? 0 : 1) + "),J(4)>.\n {pp}  <I(" + from + ")>" + (to == null ? "" : ";\n {pp}  <I(" + to + ")>")
				+ ".\n {ee}  <*type#(t)>.\n {cc}  <K(" + k + ")>.\n  " + value + "\n {ee}  <E(++++)>.\n {ee}  <E(++++)>.\n";
	}

	static String line(String comp, String mod) {
		return " '<ACTCOMP#(" + comp + ") MAP_ADRES#%(m.map) MOD_ADRES#%(" + mod + ") stroka(+)>'\n";
	}

	static final String END = " 0.0 '<I(++++)>' '<I(++++)>'\n";

	File build, p, c;
	ISibMLProject project;
	ISibMLScript script;

	static void write(File f, String text) throws Exception {
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	@BeforeEach
	void project() throws Exception {
		File tmp = Files.createTempDirectory("cellmod").toFile();
		build = new File(tmp, "build_data");
		StringFilesReplacer.moveFiles(build.getPath(), new File("../stubs/cellmod-solver").getAbsolutePath(), "##@@##",
				build.getPath() + File.separator);
		p = new File(tmp, "ws/p");
		p.mkdirs();
		c = new File(p, "s");
		write(new File(p, "m.map"), " '<A(x)>'\n '<e(++++)>'\n");
		write(new File(p, "k1.mod"), mod("a", "b", "k1", "0.5"));
		write(new File(p, "k2.mod"), mod("b", "c", "k2", "0.2"));
		write(new File(p, "k3.mod"), mod("c", null, "k3", "0.1"));
		write(new File(p, "s.cmp"), line("c1", "k1.mod") + line("c2", "k2.mod") + line("c3", "k3.mod") + " '<C(++++)>'\n");
		project = new SibMLFileParser(new SibMLFabric()).parseProject(p);
		script = project.getScriptByName("s");
	}

	boolean compile() {
		SibMLModelCompiler mc = new SibMLModelCompiler(p, build);
		mc.setScriptForCompilation(script);
		return mc.compileModel();
	}

	/** Builds the script, starts a with 1.0 and prints c. */
	void built() throws Exception {
		assertTrue(compile());
		write(new File(c, "s_din.vrp"), " 1.0 '<I(a)>'\n 1.0 '<Sp(1)>'\n" + END);
		write(new File(c, "s_outDat.prm"), " '<I(c)>'\n '<I(++++)>' '<I(++++)>'\n");
		script.refresh();
	}

	static List<String> names(Iterable<Variable> vars) {
		List<String> names = new ArrayList<String>();
		for (Variable v : vars)
			names.add(v.getName().getString() + "=" + v.getInitialConcentr());
		return names;
	}

	@Test
	public void buildScript() throws Exception {
		assertTrue(compile());
		assertTrue(script.isReadyToCalculate());
		assertFalse(script.isReadyToControl());
		assertEquals(List.of("<I(a)>=0.0", "<I(b)>=0.0", "<I(c)>=0.0", "<Sp(1)>=1.0"), names(script.getAllVariables().getVariables()));
		assertEquals(List.of("<K(k1)>=0.5", "<K(k2)>=0.2", "<K(k3)>=0.1"), names(script.getAllParameters().getVariables()));
		assertEquals(new File(c, "s_mMap.map"), script.getModelMap().getFileOfUnit());
		assertTrue(new File(c, "s_mMod.mod").isFile());
		assertFalse(new File(p, "tmp.MD").exists());
	}

	@Test
	public void buildIsRefusedWithoutTheSystemFiles() throws Exception {
		new File(build, "PR_.PRM").delete();
		assertFalse(compile());
		assertFalse(script.isReadyToCalculate());
		assertFalse(new File(c, "s_all.vrp").exists());
	}

	@Test
	public void directProblem() throws Exception {
		built();
		SibMLDirectProblem dp = new SibMLDirectProblem(build);
		dp.setScriptForCalculation(script);
		assertTrue(dp.makeCalculation("r1"));
		ISibMLResultSet r = script.getActivResult();
		assertEquals("r1", r.getName());
		GridResult v = r.getVarResult();
		assertEquals(21, v.varraw);
		List<Double> last = v.grid.get(20);
		assertEquals(10.0, last.get(0), 1e-9);
		assertEquals(Math.exp(-5), last.get(1), 1e-7);
		assertEquals(0.5 / (0.2 - 0.5) * (Math.exp(-5) - Math.exp(-2)), last.get(2), 1e-7);
		assertEquals(last.get(3), r.getPtResult().grid.get(20).get(1), 1e-9);
		assertEquals(last.get(1), r.getlastDotValue().getVariableByName("<I(a)>").getInitialConcentr(), 1e-7);
		assertTrue(new File(c, "s_r1_Vkinetics.xls").isFile());
	}

	@Test
	public void solverThatFailsIsReported() throws Exception {
		built();
		write(new File(build, "calculateIt.bat"), "#!/bin/sh\nexit 3\n");
		SibMLDirectProblem dp = new SibMLDirectProblem(build);
		dp.setScriptForCalculation(script);
		assertFalse(dp.makeCalculation("r1"));
		assertFalse(new File(c, "s_r1_Vkinetics.rst").exists());
	}

	InverseCalculationsScenario inverseProblem() throws Exception {
		InverseProblemDescription problem = new InverseProblemDescription(project);
		problem.addSibMLScript(script);
		problem.addParameter("<K(k1)>", 0.2, 0.05, 2.0);
		problem.setFunctionalName("MSDFunctional");
		InverseCalculationsScenario scenario = new InverseCalculationsScenario(problem, "sc");
		scenario.setModelType("sibml");
		scenario.setIterations(8);
		scenario.setPopSize(8);
		scenario.setProbMute(0.3);
		scenario.setProbCross(0.6);
		scenario.setSchemeType("DARWIN");
		scenario.setElitismType("PARENTS_SURVIVE");
		scenario.setSelectType("bestof2");
		scenario.setCrossType("mean");
		scenario.setMuteType("spd");
		return scenario;
	}

	@Test
	public void inverseProblemFindsTheConstant() throws Exception {
		built();
		write(new File(c, "s_outDat.prm"), " '<I(a)>'\n '<I(++++)>' '<I(++++)>'\n");
		script.refresh();
		String etalon = "<S#(s)> script N=           1\n\n     TIME                 P\n     TIME\n";
		for (int t = 0; t <= 10; t += 2)
			etalon += " " + t + ".0 " + Math.exp(-0.5 * t) + "\n";
		write(new File(c, "etalon.###"), etalon);
		InverseCalculationsScenario scenario = inverseProblem();
		assertTrue(scenario.checkEtalon());
		double value = scenario.execute(build);
		assertTrue(value < 1e-3, "functional " + value);
		Variable k1 = script.getParametersFileByName("sccalculated.inv").getVariableByName("<K(k1)>");
		assertEquals(0.5, k1.getInitialConcentr(), 0.05);
		assertTrue(new File(c, "sccalculated.inv").isFile());
	}
}
