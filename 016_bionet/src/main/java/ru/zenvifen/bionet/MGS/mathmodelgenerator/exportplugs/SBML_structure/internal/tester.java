/*
 * Passes a null model and a fixed folder to SBMLexportPlug.makeExport, so no folder dialog opens;
 * the export's catch block returns false, and "AllDone" still prints.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.exportplugs.SBML_structure.internal;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.exportplugs.SBML_structure.external.SBMLexportPlug;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;

public class tester {
	public static void main(String[] argc) {
		SBMLexportPlug plug = new SBMLexportPlug();
		IMMGModel md = null;
		plug.makeExport(md, "d:/temp");
		System.err.println("AllDone");
	}

}
