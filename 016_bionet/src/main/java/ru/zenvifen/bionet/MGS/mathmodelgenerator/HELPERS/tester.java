/*
 * Manual run of the objects fabric: it makes model "ss" and four substances, prints whether two
 * substances with different names compare equal, adds three of them to the model and prints
 * whether the fourth is reported as contained.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.HELPERS;

import java.util.ArrayList;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.DriverForMathModelGenerator;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGSubstance;

public class tester {
	public static void main (String args[]) {
		IMMGModel md = null;
		md = DriverForMathModelGenerator.getMMGobjectsFabric().makeModel("ss", null);
		IMMGSubstance sb_1 = DriverForMathModelGenerator.getMMGobjectsFabric().makeSubstance("sed1", "Substance");
		IMMGSubstance sb_2 = DriverForMathModelGenerator.getMMGobjectsFabric().makeSubstance("s1331dsdw" , "substance");
		IMMGSubstance sb_3 = DriverForMathModelGenerator.getMMGobjectsFabric().makeSubstance("s2" , "substance");
		// sb_4 is never passed to addSubstance, so the last print shows what containSubstance
		// answers for a substance outside md.
		IMMGSubstance sb_4 = DriverForMathModelGenerator.getMMGobjectsFabric().makeSubstance("s1w331dsdw" , "substance");
		ArrayList<IMMGSubstance> sbs = new ArrayList<IMMGSubstance>();
		System.err.println("s1 = s2: "+ sb_1.equals(sb_2));
		md.addSubstance(sb_1);
		md.addSubstance(sb_2);
		md.addSubstance(sb_3);
		System.err.println("md contain s4 : "+md.containSubstance(sb_4));
	}
	
	

}
