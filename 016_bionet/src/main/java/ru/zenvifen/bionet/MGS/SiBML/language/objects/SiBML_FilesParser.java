/*
 * Loads a mod or map file by path, validates it, and prints the outcome to standard output. Each
 * parse method runs a chain of stages: the file exists, its content is neither null nor blank, a
 * syntax check fills the error list, and SiBML_filesReader reads the text. For mod files, a
 * semantic check then runs on each block. One status flag carries through the chain, and once it
 * turns false the later stages are skipped. Errors are ISiBML_LanguageError objects made by the
 * shared SiBML_Fabric and are printed as "[line:column] message".
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects;

import java.io.File;
import java.util.ArrayList;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBML_LanguageError;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmap;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmod;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnamesContainer;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.SiBML_SyntaxChecker;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.SiBML_filesReader;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.SiBML_blocksSemanticsChecker;
import ru.zenvifen.bionet.MGS.utilites.MGSfilesHelper;

/**
 * The class represents simple parser of SibML language files.
 */
public class SiBML_FilesParser {

    /**
     * Returns null when the file is missing or empty, fails the syntax check, or cannot be read.
     * When only the semantic checks fail, the mod that was read is still returned and the errors
     * are only printed.
     */
    public static ISiBMLmod parseModFile(String modelFile) {
        ISiBMLmod model = null;
        boolean status = true;
        ArrayList<ISiBML_LanguageError> errorsList = new ArrayList<ISiBML_LanguageError>();
        System.out.println("====");
        System.out.println("file: " + modelFile);
        // Existence is checked first, so the file content is only fetched for a path that exists.
        if (!(new File(modelFile)).exists()) {
            errorsList.add(SiBML_Fabric.getFabric().makeSiBMLlangugeError("File not found.", 0, 0, 0, 0));
            status = false;
        }
        if (status == true) {
            String content = MGSfilesHelper.getFileContent(modelFile);
            // Null content and blank content are both reported as "The file is empty.".
            if (content == null) {
                errorsList.add(SiBML_Fabric.getFabric().makeSiBMLlangugeError("The file is empty.", 0, 0, 0, 0));
                status = false;
            } else {
                if (content.trim().equals("")) {
                    errorsList.add(SiBML_Fabric.getFabric().makeSiBMLlangugeError("The file is empty.", 0, 0, 0, 0));
                    status = false;
                } else {
                    SiBML_SyntaxChecker syntaxChecker = new SiBML_SyntaxChecker();
                    // The checker adds its own positioned errors to the list, and a false result
                    // skips reading.
                    status = syntaxChecker.checkMODFile(content, errorsList);
                    System.out.println("Check syntax: " + status);
                    if (status == true) {
                        model = SiBML_filesReader.readMod(content);
                        if (model != null) {
                            // Every block is checked. A failing block adds an error, but the loop
                            // goes on, so errors from all the blocks are collected. These errors
                            // carry position 0 because the exception supplies only a message.
                            for (ISiBMLblock block : model.getBlocks()) {
                                try {
                                    SiBML_blocksSemanticsChecker.getChecker().checkBlock(block);
                                } catch (SiBML_LanguageException e) {
                                    errorsList.add(SiBML_Fabric.getFabric().makeSiBMLlangugeError(e.getMessage(), 0, 0, 0, 0));
                                    status = false;
                                }
                            }
                        } else {
                            errorsList.add(SiBML_Fabric.getFabric().makeSiBMLlangugeError("Problems during model parsing.", 0, 0, 0, 0));
                            status = false;
                        }
                        System.out.println("Check semantics: " + status);
                    }
                }
            }
        }
        if (status == false) {
            System.out.println("Errors:");
            for (ISiBML_LanguageError Myerror : errorsList) {
                System.out.println("[" + (Myerror.getLine() + 1) + ":" + Myerror.getLinePosition() + "] " + Myerror.getMessage());
            }
        }
        return model;
    }

    /**
     * Runs the same chain as parseModFile but has no semantic stage. The result stays null on any
     * failure, because it is assigned only after the syntax check passes, and a null result from
     * the reader is itself reported as an error.
     */
    public static ISiBMLmap parseMapFile(String mapFile) {
        ISiBMLmap mapList = null;

        boolean status = true;
        ArrayList<ISiBML_LanguageError> errorsList = new ArrayList<ISiBML_LanguageError>();
        if (!(new File(mapFile)).exists()) {
            errorsList.add(SiBML_Fabric.getFabric().makeSiBMLlangugeError("File not found.", 0, 0, 0, 0));
            status = false;
        }
        if (status == true) {
            String content = MGSfilesHelper.getFileContent(mapFile);
            if (content == null) {
                errorsList.add(SiBML_Fabric.getFabric().makeSiBMLlangugeError("The file is empty.", 0, 0, 0, 0));
                status = false;
            } else {
                if (content.trim().equals("")) {
                    errorsList.add(SiBML_Fabric.getFabric().makeSiBMLlangugeError("The file is empty.", 0, 0, 0, 0));
                    status = false;
                } else {
                    SiBML_SyntaxChecker syntaxChecker = new SiBML_SyntaxChecker();
                    status = syntaxChecker.checkMAPFile(content, errorsList);
                    if (status == true) {
                        mapList = SiBML_filesReader.readMap(content);
                        if (mapList == null) {
                            errorsList.add(SiBML_Fabric.getFabric().makeSiBMLlangugeError("Problems during model parsing.", 0, 0, 0, 0));
                            status = false;
                        }
                    }
                }
            }
        }
        // Unlike parseModFile, the header is printed after all checks. "Check syntax" shows the
        // final status, which also covers a missing or empty file.
        System.out.println("====");
        System.out.println("file: " + mapFile);
        System.out.println("Check syntax: " + status);
        if (status == false) {
            System.out.println("Errors:");
            for (ISiBML_LanguageError Myerror : errorsList) {
                System.out.println("[" + (Myerror.getLine() + 1) + ":" + Myerror.getLinePosition() + "] " + Myerror.getMessage());
            }
        }
        return mapList;
    }

    public static ISiBMLnamesContainer parseVariablesFile(String varFile) {
        return null;
    }
}
