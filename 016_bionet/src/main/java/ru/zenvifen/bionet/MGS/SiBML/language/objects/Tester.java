/*
 * Static entry points exercise the SiBML tooling on files. main parses one mod file, and CALCmain
 * picks a map or mod parse from a command-line flag. tester_main and AKBmain syntax-check a
 * variables and a parameters file, build maps of names, and ask BlockRQPLBuilder for a model from
 * a formula. Syn_main only reports syntax errors, and smain reads evolution parameters and writes
 * two sorted tables. Only main runs when the class is launched, and no member is shared between
 * methods apart from NEXT_LINE.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects;

import java.util.ArrayList;
import java.util.TreeMap;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBML_LanguageError;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBML_ObjectsFabric;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLevolParameter;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmod;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmodel;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnameAttribute;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnamesContainer;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLvariable;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.SiBML_SyntaxChecker;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.SiBML_filesReader;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.utilites.BlockRQPLBuilder;
import ru.zenvifen.bionet.MGS.utilites.MGSfilesHelper;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;
import ru.zenvifen.bionet.MGS.utilites.mathtree.SimpleMathTree;

public class Tester {

    /**
     * Line separator used for every message and every file body built here.
     */
    static final String NEXT_LINE = MGSstringHelper.NEXT_LINE;


    public static void main(String[] args) {
        String fileName = "D:/USER01/MGS/SIBML/workfolder/UserA/root_models_2011_10_17/Models/models/4x35cells/MMOD_E.mod";
        System.out.println("Reading File: " + fileName);
        ISiBMLmod mod = SiBML_FilesParser.parseModFile(fileName);
        // The success line prints only for a non-null result; a null result prints nothing after
        // the reading line.
        if (mod != null) {
            System.out.println("Model reading finished correctly");
        }
    }


    public static void CALCmain(String[] args) {
        final String ERROR_MESSAGE =
                "Empty or wrong quantity of parameters." + NEXT_LINE +
                        "To Check MAP file set: -A filename.map" + NEXT_LINE +
                        "To Check MOD file set: -O filename.mod" + NEXT_LINE;
        boolean isError = false;

        // Exactly two arguments are required, a flag and a file name, e.g. "-O model.mod".
        if (2 != args.length) {
            isError = true;
        } else {
            String flag = args[0].toLowerCase();
            // The flag is lowercased first, so "-A" and "-a" both pass; it must be a dash followed
            // by exactly one letter.
            if (('-' == flag.charAt(0)) && (2 == flag.length())) {
                String fileName = args[1];
                System.out.println("Start checking.");
                switch (flag.toLowerCase().charAt(1)) {
                    // Map
                    case 'a':
                        SiBML_FilesParser.parseMapFile(fileName);
                        break;
                    // Mod
                    case 'o':
                        SiBML_FilesParser.parseModFile(fileName);
                        break;

                    // An unknown letter such as "-x" still prints both the start and the finished
                    // lines before the usage text.
                    default:
                        isError = true;

                }

                System.out.println("Checking is finished.");

            } else {
                isError = true;
            }
        }

        // The usage text reflects only the shape of the arguments; results of the parse calls are
        // ignored.
        if (isError) {
            System.out.println(ERROR_MESSAGE);
        }


    }


    public static void tester_main(String[] args) {

        BlockRQPLBuilder rqpl = new BlockRQPLBuilder();

        String fileVariables = "D:/USER01/MGS/SIBML/docs/tasks/test_rqpl/var.vrp";
        String fileParameters = "D:/USER01/MGS/SIBML/docs/tasks/test_rqpl/prm.vrc";
        String varContent = MGSfilesHelper.getFileContent(fileVariables);
        String prmContent = MGSfilesHelper.getFileContent(fileParameters);


        SiBML_SyntaxChecker syntaxChecker = new SiBML_SyntaxChecker();
        ArrayList<ISiBML_LanguageError> errorsList = new ArrayList<ISiBML_LanguageError>();

        // Both contents report into one list, so errors from the two files are mixed and can't be
        // told apart by file.
        syntaxChecker.checkVariablesFile(varContent, errorsList);
        syntaxChecker.checkVariablesFile(prmContent, errorsList);

        // Any error stops the run before reading; the line index is shifted by one, so an error at
        // index 0 prints as [1:pos].
        if (errorsList.size() > 0) {
            for (ISiBML_LanguageError err : errorsList) {
                System.out.println("[" + (err.getLine() + 1) + ":" + err.getLinePosition() + "] " + err.getMessage());
            }
            return;
        }

        // TreeMap keys stay sorted, and a repeated key replaces the earlier name.
        TreeMap<String, ISiBMLname> MapOfVariables = new TreeMap<String, ISiBMLname>();
        TreeMap<String, ISiBMLname> MapOfParameters = new TreeMap<String, ISiBMLname>();

        ISiBMLnamesContainer VARIABLES = SiBML_filesReader.readParameters(varContent);
        for (ISiBMLname var : VARIABLES.getNames()) {
            // Names carrying an "sp" attribute are left out; variables are keyed by "id".
            if (!var.hasAttribute("sp")) {
                MapOfVariables.put(var.getAttributeValue("id"), var);
            }
        }

        ISiBMLnamesContainer PARAMETERS = SiBML_filesReader.readParameters(prmContent);
        System.out.println("---PRM------------------------");
        for (ISiBMLname prm : PARAMETERS.getNames()) {
            if (!prm.hasAttribute("sp")) {
                // Parameters are keyed by the trimmed "k" value, so padded keys such as " k1 "
                // still match "k1".
                MapOfParameters.put(prm.getAttributeValue("k").trim(), prm);
            }
        }

        ISiBML_ObjectsFabric fabric = SiBML_Fabric.getFabric();
        ISiBMLname extension = fabric.makeSiBMLname();
        // Extension name carrying attribute "t" with values "*" and "#" and text "akb", handed to
        // the builder.
        extension.addAttribute(fabric.makeSiBMLnameAttribute("t", new String[]{"*", "#"}, "akb", false));

        String mathFormula = "+k1^2";
        // The tree is built only to print its form to standard error; it is not passed to the
        // builder.
        SimpleMathTree tree = new SimpleMathTree(mathFormula,0,' ',null);

        System.err.println("in : " + mathFormula);
        System.err.println("out: " + tree);

        ISiBMLname velocity_1 = fabric.makeSiBMLname();
        // Velocity name carrying attribute "I" with text "V9", passed as the builder's last
        // argument.
        velocity_1.addAttribute(fabric.makeSiBMLnameAttribute("I", new String[]{}, "V9", false));

        // The builder gets the formula, both maps, the extension and the velocity, and its model
        // is printed.
        ISiBMLmodel model_1 = rqpl.generateRQPLBlock(mathFormula, MapOfVariables, MapOfParameters, extension, velocity_1);


        System.out.println("============");
        System.out.println(model_1);

    }


    public static void AKBmain(String[] args) {

        BlockRQPLBuilder rqpl = new BlockRQPLBuilder();

        String fileVariables = "D:/USER01/MGS/MGS_HPC/отчеты/P857/model/variables.vrp";
        String fileParameters = "D:/USER01/MGS/MGS_HPC/отчеты/P857/model/Params.vrc";
        String varContent = MGSfilesHelper.getFileContent(fileVariables);
        String prmContent = MGSfilesHelper.getFileContent(fileParameters);


        SiBML_SyntaxChecker syntaxChecker = new SiBML_SyntaxChecker();
        ArrayList<ISiBML_LanguageError> errorsList = new ArrayList<ISiBML_LanguageError>();

        syntaxChecker.checkVariablesFile(varContent, errorsList);
        syntaxChecker.checkVariablesFile(prmContent, errorsList);

        if (errorsList.size() > 0) {
            for (ISiBML_LanguageError err : errorsList) {
                System.out.println("[" + (err.getLine() + 1) + ":" + err.getLinePosition() + "] " + err.getMessage());
            }
            return;
        }

        TreeMap<String, ISiBMLname> MapOfVariables = new TreeMap<String, ISiBMLname>();
        TreeMap<String, ISiBMLname> MapOfParameters = new TreeMap<String, ISiBMLname>();

        ISiBMLnamesContainer VARIABLES = SiBML_filesReader.readParameters(varContent);
        for (ISiBMLname var : VARIABLES.getNames()) {
            if (!var.hasAttribute("sp")) {
                MapOfVariables.put(var.getAttributeValue("id"), var);
            }
        }

        ISiBMLnamesContainer PARAMETERS = SiBML_filesReader.readParameters(prmContent);
        System.out.println("---PRM------------------------");
        for (ISiBMLname prm : PARAMETERS.getNames()) {
            if (!prm.hasAttribute("sp")) {
                MapOfParameters.put(prm.getAttributeValue("k").trim(), prm);
            }
        }

        ISiBML_ObjectsFabric fabric = SiBML_Fabric.getFabric();
        ISiBMLname extension = fabric.makeSiBMLname();
        extension.addAttribute(fabric.makeSiBMLnameAttribute("t", new String[]{"*", "#"}, "akb", false));

        // Formula mixing indexed x[3], x[4] terms with parameter names such as kf4 and kmdoroa4.
        String mathFormula = "(kf4*(x[3]/kmdoroa4)-kr4*(x[4]/kmoroa4))/(k4*(1+(x[3]/kmdoroa4)*(1+(x[4]/koroa4))+(x[4]/kmoroa4)))";

        ISiBMLname velocity_1 = fabric.makeSiBMLname();
        velocity_1.addAttribute(fabric.makeSiBMLnameAttribute("I", new String[]{}, "V4", false));
        // Unlike tester_main, the velocity here also carries an "sp" attribute with an empty
        // value.
        velocity_1.addAttribute(fabric.makeSiBMLnameAttribute("sp", new String[]{}, "", false));

        ISiBMLmodel model_1 = rqpl.generateRQPLBlock(mathFormula, MapOfVariables, MapOfParameters, extension, velocity_1);


        System.out.println("============");
        System.out.println(model_1);

    }


    public static void Syn_main(String[] args) {
        String fileName = "D:/USER01/MGS/MGS_HPC/отчеты/P857/model/SIBML_folder/akb_m_outDat.prm";
        String Content = MGSfilesHelper.getFileContent(fileName);

        SiBML_SyntaxChecker syntaxChecker = new SiBML_SyntaxChecker();
        ArrayList<ISiBML_LanguageError> errorsList = new ArrayList<ISiBML_LanguageError>();
        // The checker's returned status is printed, followed by every collected error in
        // [line:pos] form.
        boolean status = syntaxChecker.checkVariablesFile(Content, errorsList);
        System.out.println("file: " + fileName);
        System.out.println("Status: " + status);
        for (ISiBML_LanguageError Myerror : errorsList) {
            System.out.println("[" + (Myerror.getLine() + 1) + ":" + Myerror.getLinePosition() + "] " + Myerror.getMessage());
        }

    }


    public static void smain(String[] args) {
        ISiBML_ObjectsFabric fabric = SiBML_Fabric.getFabric();

        // Reads the path from args[0]; with no arguments this throws
        // ArrayIndexOutOfBoundsException.
        ISiBMLevolParameter[] cont = SiBML_filesReader.readEVOL_PRM(MGSfilesHelper.getFileContent(args[0]));
        ISiBMLnamesContainer values = fabric.makeSiBMLnamesContainer();
        for (ISiBMLevolParameter prm : cont) {
            // Parameters whose names carry "Sp" or "F" are skipped; note the case differs from the
            // "sp" checks above.
            if (!(prm.getName().hasAttribute("Sp") || prm.getName().hasAttribute("F"))) {
                // A variable with an empty name and the parameter's value gets a copy of every
                // attribute of the parameter's name.
                ISiBMLvariable var = fabric.makeSiBMLvariable("", prm.getValue());
                for (ISiBMLnameAttribute atr : prm.getName().getAttributesAsIs()) {
                    var.addAttribute(atr);
                }
                values.addName(var, -1);
            }
        }
        // Sorts by the "I" attribute, then by "C".
        values.sortIt(new String[]{"I", "C"});

// выдаём файл отсортированный по I & C
        String FileCont = "";
        for (ISiBMLname prm : values.getNames()) {

            // Each output line holds the initial concentration, a tab, then the name's string
            // form.
            FileCont += ((ISiBMLvariable) prm).getInitialConcentration() + "\t" + prm + NEXT_LINE;
        }
        MGSfilesHelper.writeStringInFile(FileCont, "SortedList.txt");
// выдаём файл отсортированный по C для каждого набора
        TreeMap<String, ISiBMLnamesContainer> MapOfNames = new TreeMap<String, ISiBMLnamesContainer>();
        // Groups variables by their "I" value; within a group the order from the sort is kept, and
        // groups come out in key order.
        for (ISiBMLname var : values.getNames()) {
            String nameVal = var.getAttributeValue("I");
            // The first occurrence of a key creates its container before the add.
            if (MapOfNames.keySet().contains(nameVal)) {
                MapOfNames.get(nameVal).addName(var, -1);
            } else {
                MapOfNames.put(nameVal, fabric.makeSiBMLnamesContainer());
                MapOfNames.get(nameVal).addName(var, -1);
            }

        }
        // Builds a table whose rows are positions within groups and whose column pairs are groups
        // in key order.
        String out = "";
        int counter = -1;
        boolean hasValues = false;

        // Row k takes entry k of each group. With groups of sizes 2 and 1: row 0 has two values,
        // row 1 has a value then "---", and row 2 is all dashes. Row 2 leaves hasValues false and
        // ends the loop, but that dash row is still written.
        do {
            counter++;
            hasValues = false;
            for (String key : MapOfNames.keySet()) {
                ISiBMLvariable var = null;
                // Groups shorter than the current row index contribute a "---\t---" pair instead.
                if (MapOfNames.get(key).size() > counter) {
                    var = (ISiBMLvariable) MapOfNames.get(key).getNameByIndex(counter);
                }
                if (var != null) {
                    if (!hasValues)
                        hasValues = true;
                    out += "\t" + var.getInitialConcentration() + "\t" + var;
                } else {
                    out += "\t---\t---";
                }
            }
            // Each row begins with a tab, since every cell pair is prefixed by one.
            out += NEXT_LINE;
        } while (hasValues);
        MGSfilesHelper.writeStringInFile(out, "BarList.txt");

    }
}
