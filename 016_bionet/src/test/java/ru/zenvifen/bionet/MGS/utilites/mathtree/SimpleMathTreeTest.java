/*
 * Builds root trees (depth 0, prefix '+', no parent) from short formulas, checks their shape and
 * checks that printing them gives the formula back.
 */
package ru.zenvifen.bionet.MGS.utilites.mathtree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class SimpleMathTreeTest {

	@Test
	public void subtractedQuotientIsAProductUnderTheSum() {
		SimpleMathTree tree = new SimpleMathTree("a-b/c", 0, '+', null);
		assertEquals('+', tree.getOperation());
		SimpleMathTree[] terms = tree.getChildren();
		assertEquals("a", terms[0].getNodeName());
		assertEquals('-', terms[1].getNodePrefix());
		assertEquals('*', terms[1].getOperation());
		assertEquals("b", terms[1].getChildren()[0].getNodeName());
		assertEquals('/', terms[1].getChildren()[1].getNodePrefix());
		assertEquals("a-b/c", tree.toString());
	}

	@Test
	public void negativeExponentKeepsItsSign() {
		// The '-' after '^' is no subtraction; the exponent text -1 is then a single term with a
		// leading sign, so it becomes the leaf 1 with prefix '-'.
		SimpleMathTree tree = new SimpleMathTree("x^-1", 0, '+', null);
		assertEquals('^', tree.getOperation());
		SimpleMathTree exponent = tree.getChildren()[1];
		assertEquals('-', exponent.getNodePrefix());
		assertEquals("-1", exponent.getAsString());
		assertEquals("x^-1", tree.toString());
	}

	@Test
	public void bracketedBaseOfAPowerIsAFormula() {
		SimpleMathTree tree = new SimpleMathTree("(a+b)^2", 0, '+', null);
		SimpleMathTree base = tree.getChildren()[0];
		assertEquals('+', base.getOperation());
		assertEquals(2, base.getChildren().length);
		assertEquals("(a+b)^2", tree.toString());
	}

	@Test
	public void negatedBracketsAreANegatedFormula() {
		// A lone negated term sets the root's own prefix to '-' and reparses the bracket content,
		// so the root is the sum of a and b.
		SimpleMathTree tree = new SimpleMathTree("-(a+b)", 0, '+', null);
		assertEquals('+', tree.getOperation());
		assertEquals('-', tree.getNodePrefix());
		assertEquals("-(a+b)", tree.getAsString());
	}

	@Test
	public void exponentOfANumberIsNoSubtraction() {
		// Here '-' follows the exponent letter of a number, which isExponentSign detects, so the
		// formula stays one product.
		assertEquals('*', new SimpleMathTree("1e-3*x", 0, '+', null).getOperation());
		assertEquals('*', new SimpleMathTree("k*1e-3", 0, '+', null).getOperation());
	}
}
