/*
 * Each test builds the file text in memory and passes a valid version and a broken version to
 * check. Error lines are counted from 1: in modFile the two head lines put the broken line at 3.
 */
package ru.zenvifen.bionet.parsers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

/**
 * The syntax check of each file kind, with the parser ParseFileAction.check picks for it: a good
 * file passes, a broken one is refused with its error line.
 */
public class ParsersTest {

	/**
	 * The good text must parse without throwing. The broken text must throw ParseException with
	 * getLine equal to errorLine, and the exception's text is shown if the line differs. Both
	 * texts are fed as UTF-8 byte streams.
	 */
	private static void check(Parser parser, String good, String broken, int errorLine) throws Exception {
		parser.parse(new ByteArrayInputStream(good.getBytes("UTF-8")));
		ParseException e = assertThrows(ParseException.class,
				() -> parser.parse(new ByteArrayInputStream(broken.getBytes("UTF-8"))));
		assertEquals(errorLine, e.getLine(), e.toString());
	}

	@Test
	public void modFile() throws Exception {
		String head = " {bb}  <B(1->1),J(4)>.\n {pp}  <I(a)>;\n";
		String tail = " {ee}  <*type#(t)>.\n {cc}  <K(k1)>.\n  0.5\n {ee}  <E(++++)>.\n {ee}  <E(++++)>.\n";
		check(ParsersFactory.getModFileParser(), head + " {pp}  <I(b)>.\n" + tail, head + " {pp}  I(b).\n" + tail, 3);
		// a second block of the same type after a constant value: each line is counted once
		String first = head + " {pp}  <I(b)>.\n {ee}  <*type#(t)>.\n {cc}  <K(k1)>.\n  0.5\n {ee}  <*type#(t2)>.\n {cc}  <K(k2)>.\n";
		String end = " {ee}  <E(++++)>.\n {ee}  <E(++++)>.\n";
		check(ParsersFactory.getModFileParser(), first + "  1.5E-3\n" + end, first + "  x\n" + end, 9);
	}

	@Test
	public void mapAndPrmFile() throws Exception {
		check(ParsersFactory.getMapFileParser(), " '<A(x),R(y)>'\n '<e(++++)>'\n",
				" '<A(x)>'\n '<B(z>'\n '<e(++++)>'\n", 2);
	}

	@Test
	public void cmpFile() throws Exception {
		check(ParsersFactory.getCmpFileParser(),
				" '<ACTCOMP#(c1) MAP_ADRES#%(m1.map) MOD_ADRES#%(k1.mod) stroka(+)>'\n '<C(++++)>'\n",
				" '<ACTCOMP#(c1) stroka(+)>'\n <ACTCOMP#(c2)>\n '<C(++++)>'\n", 2);
	}

	@Test
	public void snmFile() throws Exception {
		check(ParsersFactory.getSnmFileParser(), "'<SINONIM(A, B)>'\n'<X(++++)>'\n",
				"'<SINONIM(A, B)>'\n'<SYN(A)>'\n'<X(++++)>'\n", 2);
	}

	@Test
	public void vrcAndVrpFile() throws Exception {
		check(ParsersFactory.getVrpFileParser(), " 1.0 '<Sp(1)>'\n 1.5E-3 '<K(k)>'\n 0.0 '<I(++++)>' '<I(++++)>'\n",
				" 1.0 '<Sp(1)>'\n x1 '<K(k)>'\n 0.0 '<I(++++)>' '<I(++++)>'\n", 2);
	}

	@Test
	public void etalonFile() throws Exception {
		String head = "<S#(s)> script N=           1\n\n     TIME                 P\n     TIME\n";
		check(ParsersFactory.getEtalonFileParser(), head + " 0.0 1.0\n 1.0 2.0\n", head + " 0.0 1.0\n 1.0 abc\n", 6);
	}
}
