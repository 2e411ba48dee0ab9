/*
 * Before each test it writes a temporary project with one map, three mod files and a script s.cmp
 * whose lines point at those mod files, then parses the project. It also fills build_data from
 * ../stubs/cellmod-solver through StringFilesReplacer.moveFiles. compile runs SibMLModelCompiler
 * on script s. built also writes the script's input and output lists and refreshes the script.
 * Each test then breaks one piece, a system file or the solver command, and checks that nothing is
 * reported ready or produced.
 */
package ru.zenvifen.bionet.sibml.objects;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.zenvifen.bionet.cellmod.application.core.StringFilesReplacer;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.parsers.SibMLFabric;
import ru.zenvifen.bionet.sibml.parsers.SibMLFileParser;

/**
 * The error paths of building a script and of its direct problem, with the solver stand-ins of
 * stubs/cellmod-solver copied into the build folder as TestApplication copies them (the jobs
 * themselves are tested in the started program: tests/cellmod/CellModCalculationsTest).
 */
public class CalculationsTest {

	/** a -> b (k1 = 0.5), b -> c (k2 = 0.2), c -> (k3 = 0.1), one reaction a script line */
	static String mod(String from, String to, String k, String value) {
		// When to is null the reaction has no product: B becomes 1->0 and the second {pp} line is
		// left out. For example, mod("c", null, "k3", "0.1") gives the single participant c with
		// constant 0.1.
		return " {bb}  <B(1->" + (to == null ? 0 : 1) + "),J(4)>.\n {pp}  <I(" + from + ")>" + (to == null ? "" : ";\n {pp}  <I(" + to + ")>")
				+ ".\n {ee}  <*type#(t)>.\n {cc}  <K(" + k + ")>.\n  " + value + "\n {ee}  <E(++++)>.\n {ee}  <E(++++)>.\n";
	}

	static String line(String comp, String mod) {
		return " '<ACTCOMP#(" + comp + ") MAP_ADRES#%(m.map) MOD_ADRES#%(" + mod + ") stroka(+)>'\n";
	}

	static final String END = " 0.0 '<I(++++)>' '<I(++++)>'\n";

	/**
	 * c is the folder p/s, named after script s; built writes its inputs there, and the tests look
	 * there for produced files.
	 */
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
		// The stub folder is resolved against the working directory, so these tests only find it
		// when run from the module folder.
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
		// Parsing comes after every file is written, so the parsed script s refers to all three
		// mod files.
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
		// The vrp gives a start value of 1.0 for a and the prm lists c as the output. refresh
		// follows because both files are written after the project was parsed.
		write(new File(c, "s_din.vrp"), " 1.0 '<I(a)>'\n 1.0 '<Sp(1)>'\n" + END);
		write(new File(c, "s_outDat.prm"), " '<I(c)>'\n '<I(++++)>' '<I(++++)>'\n");
		script.refresh();
	}

	@Test
	public void buildIsRefusedWithoutTheSystemFiles() throws Exception {
		// Removing a single system file from build_data must be enough to make compilation fail
		// without producing s_all.vrp.
		new File(build, "PR_.PRM").delete();
		assertFalse(compile());
		assertFalse(script.isReadyToCalculate());
		assertFalse(new File(c, "s_all.vrp").exists());
	}

	@Test
	public void solverThatFailsIsReported() throws Exception {
		built();
		// Replaces the solver command with a shell script that exits with status 3.
		// makeCalculation must then return false and leave no kinetics result for r1.
		write(new File(build, "calculateIt.bat"), "#!/bin/sh\nexit 3\n");
		SibMLDirectProblem dp = new SibMLDirectProblem(build);
		dp.setScriptForCalculation(script);
		assertFalse(dp.makeCalculation("r1"));
		assertFalse(new File(c, "s_r1_Vkinetics.rst").exists());
	}
}
