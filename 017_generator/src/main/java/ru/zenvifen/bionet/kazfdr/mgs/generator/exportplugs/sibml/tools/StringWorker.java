/*
 * Helpers for SiBML export names: one replaces punctuation in a name with underscores, one tests
 * whether a string parses as a number, and a test main builds sample variable, constant and
 * extension names, passes them with a formula to BlockRQPLBuilder and prints the resulting model.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.exportplugs.sibml.tools;

import java.util.HashMap;
import java.util.Map;

import ru.zenvifen.bionet.MGS.SiBML.language.objects.utilites.BlockRQPLBuilder;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBML_ObjectsFabric;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmodel;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.SiBML_Fabric;

public class StringWorker {

    /**
     * replaces '.', ',', '-', '/' (and spaces, if asked) with '_'
     * 
     * @param nameIn
     * @param eraseSpaces
     * @return the cleaned name
     */
    public static String validateName(String nameIn, boolean eraseSpaces) {
	// Each replace covers the whole string, so the order of these calls does not change the
	// result; for example "a.b-c/d e" becomes "a_b_c_d e", or "a_b_c_d_e" when eraseSpaces is
	// true. A null nameIn throws NullPointerException.
	nameIn = nameIn.replace(".", "_");
	nameIn = nameIn.replace(",", "_");
	nameIn = nameIn.replace("-", "_");
	nameIn = nameIn.replace("/", "_");
	if (eraseSpaces)
	    nameIn = nameIn.replace(" ", "_");
	return nameIn;
    }

    /**
     * inspect the string, if it contains only numbers
     * 
     * @return true if it is
     */
    public static boolean isDigit(String in) {
	boolean ans = true;
	try {
	    // Any string Double.parseDouble accepts counts, so "-3", "2.5", "1e3" and "NaN" give true
	    // while "abc" gives false; a null input throws NullPointerException, which this catch does
	    // not handle.
	    Double.parseDouble(in);//try to convert
	} catch (NumberFormatException error) {
	    ans = false;
	}
	return ans;
    }

    //test
    public static void main(String[] args) {

	ISiBML_ObjectsFabric fabric = SiBML_Fabric.getFabric();

	// The keys put into these maps are the identifiers a, b, c and k1 that appear in the formula
	// string below.
	HashMap<String, ISiBMLname> variables = new HashMap<String, ISiBMLname>();
	HashMap<String, ISiBMLname> constants = new HashMap<String, ISiBMLname>();

	//build variable 1)
	ISiBMLname tmpName = SiBML_Fabric.getFabric().makeSiBMLname();
	tmpName.addAttribute(fabric.makeSiBMLnameAttribute("I", new String[] {},
		"a", true));
	variables.put("a", tmpName);

	//build variable 2)
	tmpName = SiBML_Fabric.getFabric().makeSiBMLname();
	tmpName.addAttribute(fabric.makeSiBMLnameAttribute("I", new String[] {},
		"b", true));
	variables.put("b", tmpName);

	//build variable 3)
	tmpName = SiBML_Fabric.getFabric().makeSiBMLname();
	tmpName.addAttribute(fabric.makeSiBMLnameAttribute("I", new String[] {},
		"c", true));
	variables.put("c", tmpName);

	//build const value
	tmpName = SiBML_Fabric.getFabric().makeSiBMLname();
	tmpName.addAttribute(fabric.makeSiBMLnameAttribute("K", new String[] {},
		"k1", true));
	constants.put("k1", tmpName);

	//construct math formula
	String mathFormula = "a+b*k1*c^(a+b^c)";
	// get extension block
	ISiBMLname extBlock = fabric.makeSiBMLname();
	extBlock.addAttribute(fabric.makeSiBMLnameAttribute("t",
		new String[] { "##" }, "vlct", true));
	// get extension vlcty
	ISiBMLname vlctyName = SiBML_Fabric.getFabric().makeSiBMLname();
	vlctyName.addAttribute(fabric.makeSiBMLnameAttribute("I", new String[0],
		"vlct", true));
	vlctyName.addAttribute(fabric.makeSiBMLnameAttribute("C", new String[0],
		"TOP_CMP", true));

	ISiBMLmodel mod = BlockRQPLBuilder.getRQPLBuilder().generateRQPLBlock(
		mathFormula, variables, constants, extBlock, vlctyName);

	// The built model is printed to standard error through its toString.
	System.err.println(mod);

    }

    @SuppressWarnings("unused")
    private static void make_X_pow_X_block(String subFormula,
	    Map<String, ISiBMLname> variables, Map<String, ISiBMLname> parameters) {

    }

}
