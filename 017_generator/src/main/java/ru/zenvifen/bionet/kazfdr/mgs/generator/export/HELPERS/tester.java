/*
 * Manual check run from main that builds one model and four substances through the fabric. It
 * prints whether the first two substances are equal, adds the first three to the model, then
 * prints whether the model reports containing the fourth.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.export.HELPERS;

import java.util.ArrayList;

import ru.zenvifen.bionet.kazfdr.mgs.generator.export.DriverForMathModelGenerator;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGModel;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGSubstance;

public class tester {
    public static void main (String[] args) {
        // The second argument is null, so no source worker owns this model.
        IMMGModel md = DriverForMathModelGenerator.getMMGobjectsFabric().makeModel("ss", null);
        IMMGSubstance sb_1 = DriverForMathModelGenerator.getMMGobjectsFabric().makeSubstance("sed1", "Substance");
        IMMGSubstance sb_2 = DriverForMathModelGenerator.getMMGobjectsFabric().makeSubstance("s1331dsdw", "substance");
        IMMGSubstance sb_3 = DriverForMathModelGenerator.getMMGobjectsFabric().makeSubstance("s2", "substance");
        IMMGSubstance sb_4 = DriverForMathModelGenerator.getMMGobjectsFabric().makeSubstance("s1w331dsdw", "substance");
        ArrayList<IMMGSubstance> testSet = new ArrayList<IMMGSubstance>();


        System.err.println("s1 = s2: "+(sb_1.equals(sb_2)));
        md.addSubstance(sb_1);
        md.addSubstance(sb_2);
        md.addSubstance(sb_3);
        // sb_4 was never added, so a true result could only come from the model's own
        // substance-matching rule.
        System.err.println("md contain s4 : "+(md.containSubstance(sb_4)));
    }
}
