package ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.helpers;

public class StringWorker {

    public static String validateName(String nameIn, boolean eraseSpaces) {
	// These are the same replacements as the export StringWorker. For example, "x/y z" becomes
	// "x_y z".
	nameIn = nameIn.replace(".", "_");
	nameIn = nameIn.replace(",", "_");
	nameIn = nameIn.replace("-", "_");
	nameIn = nameIn.replace("/", "_");
	if (eraseSpaces)
	    nameIn = nameIn.replace(" ", "_");
	return nameIn;
    }

    /**
     * inspect the string if it contains only numbers
     * 
     * @return true if it is
     */
    public static boolean isDigit(String in) {
	boolean ans = true;
	try {

	    // This accepts any Double.parseDouble input, for example "1e3" or "NaN".
	    Double.parseDouble(in);//try to convert
	} catch (NumberFormatException error) {
	    ans = false;
	}
	return ans;
    }

}
