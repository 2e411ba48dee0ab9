package ru.zenvifen.bionet.MGS.mathmodelgenerator.HELPERS;

import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;

/**
 * Helper class for string manipulations in MGS_mathModelGenerator
 */

public class StringWorker {

	/**
	 * Make valid model, substance or reaction names 
	 * @param nameIn - input model/substance/reaction name
	 * @param eraseSpaces - if true, spaces are replaced with "_" too
	 * @return OUT valid name
	 */
	public static String validateName(String nameIn,boolean eraseSpaces) {
		// Newline, dot, comma, minus and slash become "_": "a.b-c d" gives "a_b_c d", or "a_b_c_d"
		// with eraseSpaces.
		nameIn = nameIn.replace(MGSstringHelper.NEXT_LINE, "_");
		nameIn = nameIn.replace(".", "_");
		nameIn = nameIn.replace(",", "_");
		nameIn = nameIn.replace("-", "_");
		nameIn = nameIn.replace("/", "_");
		if (eraseSpaces)
			nameIn = nameIn.replace(" ", "_");
		return nameIn;
	}

	/**
	 * True for anything Double.parseDouble accepts, e.g. "1e3"; null throws.
	 */
	public static boolean isDigit(String in) {
		boolean ans = true;
		try {
			Double.parseDouble(in);
		}
		catch (NumberFormatException ex) {
			ans = false;
		}
		return ans;
	}
}
