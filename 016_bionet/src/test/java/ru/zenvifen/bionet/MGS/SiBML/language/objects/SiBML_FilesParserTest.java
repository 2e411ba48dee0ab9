/*
 * Runs the command-line SiBML check on test resources and asserts on the text it prints. check
 * swaps System.out for a UTF-8 buffer around Tester.CALCmain, and path turns a classpath resource
 * name into a file path. The three tests cover a valid model and map, a syntax error reported with
 * its position and message, and a semantic error whose message names the block.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * The SiBML check of a .mod and a .map file, as Tester.CALCmain runs it.
 */
public class SiBML_FilesParserTest {

	/**
	 * The leading slash looks the name up at the classpath root; going through toURI gives a file
	 * path even when the location holds escaped characters such as spaces.
	 */
	private static String path(String resource) throws Exception {
		return new File(SiBML_FilesParserTest.class.getResource("/" + resource).toURI()).getPath();
	}

	/** runs the check of "-O file.mod" or "-A file.map" and returns what it printed */
	private static String check(String flag, String resource) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Tester.CALCmain(new String[] { flag, path(resource) });
		} finally {
			System.setOut(out);
		}
		// Decoded with the same charset the PrintStream was made with, so non-ASCII messages
		// compare correctly.
		return printed.toString("UTF-8");
	}

	@Test
	public void goodModelAndMapPass() throws Exception {
		String printed = check("-O", "good.mod");
		assertTrue(printed.contains("Check syntax: true"), printed);
		assertTrue(printed.contains("Check semantics: true"), printed);
		assertTrue(check("-A", "good.map").contains("Check syntax: true"));
		assertNotNull(SiBML_FilesParser.parseModFile(path("good.mod")).getBlocks()[0]);
	}

	@Test
	public void syntaxErrorIsReportedWithItsLine() throws Exception {
		String printed = check("-O", "syntax_error.mod");
		assertTrue(printed.contains("Check syntax: false"), printed);
		assertTrue(printed.contains("[4:36]") && printed.contains("Wrong attribute format"), printed);
		// A file that fails the syntax check must also give null from the parser, not a partial
		// model.
		assertNull(SiBML_FilesParser.parseModFile(path("syntax_error.mod")));
	}

	@Test
	public void semanticErrorNamesTheBlock() throws Exception {
		String printed = check("-O", "semantic_error.mod");
		assertTrue(printed.contains("Check syntax: true"), printed);
		assertTrue(printed.contains("Check semantics: false"), printed);
		assertTrue(printed.contains("Block \"<B(W=>N), J(4)>.\" extension: \"<C(cell), T#(geneA -> mrnaA)>\" need (N+1) parameters"), printed);
	}
}
