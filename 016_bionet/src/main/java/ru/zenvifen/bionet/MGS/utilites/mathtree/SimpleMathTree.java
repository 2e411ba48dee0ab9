package ru.zenvifen.bionet.MGS.utilites.mathtree;

import java.util.ArrayList;

/**
 * Expression tree of a simple kinetic formula: +, -, *, /, ^, parentheses, names (x, k0, x[3])
 * and numbers (1, 0.5, 1e-3).
 * A sum is a node of operation '+', a product a node of operation '*', a power a node of
 * operation '^' with exactly two children [base, exponent]; a name or a number is a leaf.
 * A subtracted term has the prefix '-', a divisor the prefix '/', and a unary minus gives its
 * operand the prefix '-'. So a-b/c is '+'(a, -'*'(b, /c)).
 */
public class SimpleMathTree {

	private static final SimpleMathTree[] NO_CHILDREN = new SimpleMathTree[0];

	private String nodeName = "";
	private char nodePrefix;
	private char operation = ' ';
	private int deep;
	private SimpleMathTree parent;
	private SimpleMathTree[] children = NO_CHILDREN;

	/**
	 * @param formula the formula text
	 * @param deep the depth of this node (0 for the root)
	 * @param prefix '-' for a subtracted or negated operand, '/' for a divisor, else any other
	 * character ('+', ' ')
	 * @param parent the parent node, null for the root
	 */
	public SimpleMathTree(String formula, int deep, char prefix, SimpleMathTree parent) {
		this.deep = deep;
		this.nodePrefix = prefix;
		this.parent = parent;
		parseSum(stripBrackets(formula == null ? "" : formula.trim()));
	}

	/*
	 * sum level: terms split by the binary + and -; a sign at the start of a term is its prefix
	 */
	private void parseSum(String text) {
		ArrayList<String> terms = new ArrayList<String>();
		ArrayList<Character> signs = new ArrayList<Character>();
		char sign = '+';
		int depth = 0, start = 0;
		boolean empty = true; // nothing but signs and spaces in the current term yet
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '(' || c == '[') depth++;
			else if (c == ')' || c == ']') depth--;
			if (depth == 0 && (c == '+' || c == '-')) {
				if (empty) {
					if (c == '-') sign = (sign == '-') ? '+' : '-';
					start = i + 1;
					continue;
				}
				char before = lastChar(text, i);
				if ("*/^".indexOf(before) < 0 && !isExponentSign(text, Math.max(start, Math.max(text.lastIndexOf('*', i), text.lastIndexOf('/', i)) + 1), i)) {
					terms.add(text.substring(start, i));
					signs.add(Character.valueOf(sign));
					sign = c;
					start = i + 1;
					empty = true;
					continue;
				}
			}
			if (!Character.isWhitespace(c)) empty = false;
		}
		terms.add(text.substring(start));
		signs.add(Character.valueOf(sign));
		if (terms.size() == 1) {
			if (sign == '+') {
				parseProduct(terms.get(0).trim());
				return;
			}
			if (!isNegativePrefix()) {
				nodePrefix = '-';
				parseSum(stripBrackets(terms.get(0).trim()));
				return;
			}
		}
		makeChildren('+', terms, signs);
	}

	/*
	 * product level: factors split by * and /
	 */
	private void parseProduct(String text) {
		ArrayList<String> factors = new ArrayList<String>();
		ArrayList<Character> signs = new ArrayList<Character>();
		char sign = '*';
		int depth = 0, start = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '(' || c == '[') depth++;
			else if (c == ')' || c == ']') depth--;
			else if (depth == 0 && (c == '*' || c == '/')) {
				factors.add(text.substring(start, i));
				signs.add(Character.valueOf(sign));
				sign = c;
				start = i + 1;
			}
		}
		if (factors.isEmpty()) {
			parsePower(text);
			return;
		}
		factors.add(text.substring(start));
		signs.add(Character.valueOf(sign));
		makeChildren('*', factors, signs);
	}

	/*
	 * power level: base ^ exponent, the exponent being all the rest (a^b^c = a^(b^c))
	 */
	private void parsePower(String text) {
		int depth = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '(' || c == '[') depth++;
			else if (c == ')' || c == ']') depth--;
			else if (depth == 0 && c == '^') {
				ArrayList<String> parts = new ArrayList<String>();
				ArrayList<Character> signs = new ArrayList<Character>();
				parts.add(text.substring(0, i));
				parts.add(text.substring(i + 1));
				signs.add(Character.valueOf('^'));
				signs.add(Character.valueOf('^'));
				makeChildren('^', parts, signs);
				return;
			}
		}
		nodeName = stripBrackets(text);
	}

	private void makeChildren(char op, ArrayList<String> parts, ArrayList<Character> prefixes) {
		operation = op;
		children = new SimpleMathTree[parts.size()];
		for (int i = 0; i < children.length; i++) {
			children[i] = new SimpleMathTree(parts.get(i), deep + 1, prefixes.get(i).charValue(), this);
		}
	}

	/** drops brackets that enclose the whole text: ((a+b)) gives a+b */
	private static String stripBrackets(String text) {
		while (text.startsWith("(") && text.endsWith(")")) {
			int depth = 0, i = 0;
			for (; i < text.length(); i++) {
				char c = text.charAt(i);
				if (c == '(') depth++;
				else if (c == ')') depth--;
				if (depth == 0) break;
			}
			if (i != text.length() - 1) break;
			text = text.substring(1, text.length() - 1).trim();
		}
		return text;
	}

	private static char lastChar(String text, int end) {
		for (int i = end - 1; i >= 0; i--) {
			if (!Character.isWhitespace(text.charAt(i))) return text.charAt(i);
		}
		return ' ';
	}

	/** the sign of a number's exponent, as in 1e-3 */
	private static boolean isExponentSign(String text, int start, int signPos) {
		return text.substring(start, signPos).trim().matches("(\\d+\\.?\\d*|\\.\\d+)[eE]");
	}

	public boolean isFormula() {
		return children.length > 0;
	}

	public boolean hasChild() {
		return children.length > 0;
	}

	public SimpleMathTree[] getChildren() {
		return children;
	}

	/** @return the name or number of a leaf, "" for a formula */
	public String getNodeName() {
		return nodeName;
	}

	/** @return '-' (subtracted, negated), '/' (divisor) or the non-negative prefix given */
	public char getNodePrefix() {
		return nodePrefix;
	}

	/** @return '+', '*' or '^' for a formula, ' ' for a leaf */
	public char getOperation() {
		return operation;
	}

	public SimpleMathTree getParent() {
		return parent;
	}

	public boolean isNegativePrefix() {
		return nodePrefix == '-' || nodePrefix == '/';
	}

	public void modifyName(String newName) {
		nodeName = newName;
	}

	/**
	 * @return the formula text of this node, with its own '-' prefix and only the brackets that
	 * are needed: a-b/c, x^-1, (a+b)^2, -(a+b)
	 */
	public String getAsString() {
		if (nodePrefix != '-') return getBody();
		// a negated sum keeps its brackets: -(a+b), not -a+b
		return "-" + (isFormula() && operation == '+' ? "(" + getBody() + ")" : getBody());
	}

	private String getBody() {
		if (!isFormula()) return nodeName;
		String ret = "";
		for (int i = 0; i < children.length; i++) {
			SimpleMathTree child = children[i];
			char pr = child.getNodePrefix();
			if (operation == '+') {
				ret += (pr == '-') ? "-" : (i == 0 ? "" : "+");
				ret += child.getWrappedBody(this);
			} else {
				if (i > 0) ret += (pr == '/') ? "/" : String.valueOf(operation);
				if (pr == '-' && operation == '^' && i == 0) {
					ret += "(-" + child.getWrappedBody(this) + ")";
				} else {
					ret += (pr == '-' ? "-" : "") + child.getWrappedBody(this);
				}
			}
		}
		return ret;
	}

	/** the body in brackets when it binds no tighter than the operation of the parent */
	private String getWrappedBody(SimpleMathTree parentNode) {
		if (isFormula() && rank(operation) <= rank(parentNode.getOperation())) {
			return "(" + getBody() + ")";
		}
		return getBody();
	}

	private static int rank(char op) {
		return op == '+' ? 1 : op == '*' ? 2 : 3;
	}

	public String toString() {
		return getAsString();
	}
}
