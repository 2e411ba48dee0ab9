package ru.zenvifen.bionet.MGS.utilites;

import java.io.StringWriter;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * String helpers of the MGS library.
 */
public class MGSstringHelper {

	/** the line separator of this system */
	public static final String NEXT_LINE = System.getProperty("line.separator");

	/** a name (x, k0, x[3]) or a number (1, 0.5, 1e-3) in a formula */
	private static final Pattern EQUATION_TOKEN = Pattern.compile("[A-Za-z_][A-Za-z_0-9]*|(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");

	/**
	 * @return true if the text is a number: "11" gives true, "b1" and "1b" give false
	 */
	public static boolean isDigit(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Replaces every space with "_": "SIMPLE CHEMICAL" gives "SIMPLE_CHEMICAL".
	 */
	public static String changeAllSpacesOn_(String text) {
		return text.replace(' ', '_');
	}

	/**
	 * Replaces with "_" every character of text that is one of chars.
	 */
	public static String changeAllSpacesOn_(String text, String chars) {
		StringBuilder ret = new StringBuilder(text);
		for (int i = 0; i < ret.length(); i++) {
			if (chars.indexOf(ret.charAt(i)) >= 0) {
				ret.setCharAt(i, '_');
			}
		}
		return ret.toString();
	}

	/**
	 * @return the document as XML text (UTF-8 declared), or "" if it can't be written
	 */
	public static String parseXMLToString(Document doc) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter out = new StringWriter();
			transformer.transform(new DOMSource(doc), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			System.err.println("Can't write the XML document: " + e.getMessage());
			return "";
		}
	}

	/**
	 * Renames the whole names of an equation: with s1 -> x(3), "k1*s1" gives "k1*x(3)", and
	 * s10 or 1e5 stay as they are.
	 */
	public static String replaceElementsOfEquation(String equation, Map<String, String> names) {
		StringBuffer ret = new StringBuffer();
		Matcher m = EQUATION_TOKEN.matcher(equation);
		while (m.find()) {
			String newName = names.get(m.group());
			m.appendReplacement(ret, Matcher.quoteReplacement(newName == null ? m.group() : newName));
		}
		m.appendTail(ret);
		return ret.toString();
	}
}
