/*
 * Parses several plain-text formats (variation, mod, map, cmp, parameter and evolution-parameter
 * files) from a whole file held as a string into objects built through SiBML_Fabric. Each public
 * read method wraps the text in a fresh character scanner and hands it to a private file-level
 * reader. That reader loops over lines or blocks and calls shared primitives for blanks, numbers
 * and bracketed names of the form <attr(value), ...>. The scanner position is the only shared
 * state, and each helper either pushes its stop character back or consumes it by a fixed rule, so
 * callers depend on exactly where the previous step stopped. File readers stop on markers such as
 * a leading '+', end of input, a '{' followed by 'q', or a name whose attribute value holds
 * "++++".
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLVariationElement;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLcmp;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLevolParameter;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmap;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmod;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmodel;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnameAttribute;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnamesContainer;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLvariable;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.SiBML_Fabric;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;

public class SiBML_filesReader {

    /**
     * Blanks within a line; joined with stringOfLineSpaces to skip whole blank lines, and used by
     * getNumber as token delimiters.
     */
    private static final String stringOfSpaces = " \t";

    /**
     * A new scanner per call, so the public readers never share a read position.
     */
    private static SiBMLcharacterScaner getScanerFor(String inText) {
        return new SiBMLcharacterScaner(inText);
    }


// Read Variation File
    public static ISiBMLVariationElement[] readVariationFile(String varFile) {
        ISiBMLVariationElement[] out;
        SiBMLcharacterScaner scaner = getScanerFor(varFile);
        out = getListOfSiBMLvariationElements(scaner);
        return out;
    }

    /**
     * Reads variation lines until one whose name has an attribute value containing "++++"; that
     * terminating line is parsed but left out of the result, unlike getSiBMLparametersFile which
     * keeps its terminator.
     */
    private static ISiBMLVariationElement[] getListOfSiBMLvariationElements(SiBMLcharacterScaner scaner) {
        ArrayList<ISiBMLVariationElement> ret = new ArrayList<ISiBMLVariationElement>();
        boolean exitFlag = false;
        for (;;) {
            ignoreSpaces(scaner, SiBML_filesReader.stringOfLineSpaces + SiBML_filesReader.stringOfSpaces);
            ISiBMLVariationElement tmp = getSiBMLvariatioLine(scaner);
            // Substring match, so a value such as "a++++" also ends the list; the break only
            // leaves this inner loop, and the flag is what returns.
            for (ISiBMLnameAttribute atr : tmp.getSiBMLname().getAttributesAsIs()) {
                if (atr.getValue().indexOf("++++") >= 0) {
                    exitFlag = true;
                    break;
                }
            }
            if (exitFlag) {
                return ret.toArray(new ISiBMLVariationElement[0]);
            }
            ret.add(tmp);
        }
    }

    /**
     * Parses one line of the form start end step followed by a quoted name, e.g. 0 10 0.5 '<k(x)>'
     * gives start 0.0, end 10.0, step 0.5 and a name with attribute k holding "x".
     */
    private static ISiBMLVariationElement getSiBMLvariatioLine(SiBMLcharacterScaner scaner) {
        ignoreSpaces(scaner, "");
        double start = getNumber(scaner);
        ignoreSpaces(scaner, "");
        double end = getNumber(scaner);
        ignoreSpaces(scaner, "");
        double step = getNumber(scaner);
        // Anything before the opening quote is discarded; the second quote loop consumes what
        // follows the '>' up to the closing quote.
        while (scaner.read() != '\'') {
        }
        ISiBMLname name = getSiBMLName(scaner);
        while (scaner.read() != '\'') {
        }
        return SiBML_Fabric.getFabric().makeSiBMLvariationElement(start, end, step, name);
    }

// Read Mod File
    public static ISiBMLmod readMod(String modFile) {
        ISiBMLmod mod;
        SiBMLcharacterScaner scaner = getScanerFor(modFile);
        mod = getListOfSiBMLBlocks(scaner);
        return mod;
    }

    /**
     * Reads the older mod syntax, where groups are <...> name lists ending in '.' and the model
     * ends at a name whose value is exactly "++++"; see getSiBMLBlock_old.
     */
    public static ISiBMLmod readMod_old(String modFile) {
        ISiBMLmod mod;
        SiBMLcharacterScaner scaner = getScanerFor(modFile);
        mod = getListOfSiBMLBlocks_old(scaner);
        return mod;
    }

// Read MAP File
    public static ISiBMLmap readMap(String mapFile) {
        // The map starts with an empty name and receives each quoted line, including the
        // terminator line that stopped the reader.
        ISiBMLmap map = SiBML_Fabric.getFabric().makeSiBMLmap("");
        SiBMLcharacterScaner scaner = getScanerFor(mapFile);
        ISiBMLnamesContainer tmp = getSiBMLlinesFile(scaner);
        map.addNames(tmp.getNames(), new int[0]);
        return map;
    }

// Read CMP File
    public static ISiBMLcmp readCmp(String mapFile) {
        // Same line format as map files; only the container type differs.
        ISiBMLcmp cmp = SiBML_Fabric.getFabric().makeSiBMLcmp("");
        SiBMLcharacterScaner scaner = getScanerFor(mapFile);
        cmp.addNames(getSiBMLlinesFile(scaner).getNames(), new int[0]);
        return cmp;
    }

// Read Parameters File
    public static ISiBMLnamesContainer readParameters(String paramsFile) {
        ISiBMLnamesContainer namesRet;
        SiBMLcharacterScaner scaner = getScanerFor(paramsFile);
        namesRet = getSiBMLparametersFile(scaner);
        return namesRet;
    }


// Read EVOL_PRM
    public static ISiBMLevolParameter[] readEVOL_PRM(String evolParamsFile) {
        ISiBMLevolParameter[] evolRet;
        SiBMLcharacterScaner scaner = getScanerFor(evolParamsFile);
        evolRet = getSiBMLevolPrmFile(scaner);
        return evolRet;
    }

// Base Internal functions
    private static final String stringOfLineSpaces = "\n" + "\r" + MGSstringHelper.NEXT_LINE;

    /**
     * Consumes characters from the given set, then pushes back the first character outside it so
     * the caller reads it next. An empty set means space, tab and carriage return but not newline,
     * so default calls stay on the current line.
     */
    private static void ignoreSpaces(ISiBMLCharacterScaner scaner, String inSpaces) {
        String spaces, defaultSpaces = " " + "\t" + "\r";
        int ss;
        spaces = inSpaces.equals("") ? defaultSpaces : inSpaces;
        for (;;) {
                ss = scaner.read();
                if (ss < 0) {
                    break;
                }
                if (spaces.indexOf(ss) < 0) {
                    break;
                }
        }
        scaner.unread();
    }

    /**
     * Opposite of ignoreSpaces: skips characters not in stopSimbols and leaves the matched stop
     * character unread, e.g. with "<;." the text ab;c stops with ';' as the next read.
     */
    private static void ignoreAllButSelected(ISiBMLCharacterScaner scaner, String stopSimbols) {
        int ss;
        for (;;) {
                ss = scaner.read();
                if (ss < 0) {
                    break;
                }
                if (stopSimbols.indexOf(ss) >= 0) {
                    break;
                }
        }
        scaner.unread();
    }

    /**
     * Reads an attribute name up to and including '(' and returns the name at index 0 followed by
     * one-character flags for other symbols; letters, digits and '_' build the name.
     */
    private static List<String> getAttributeName(ISiBMLCharacterScaner scaner) {
        ArrayList<String> val = new ArrayList<String>();
        ignoreSpaces(scaner, "");
        String AtrName = "";
        String AtrFlag = "";
        char simb = '*';
        while ((simb = (char) scaner.read()) != '(') {
            if (!Character.isLetterOrDigit(simb) && (simb != '_')) {
                AtrFlag += simb;
                // Two '#' collapse into one "##" flag even if not adjacent: k#x#( gives [kx, ##].
                // A third '#' adds a separate "#" again, because the list then holds "##", not
                // "#".
                if (!AtrFlag.equals("#")) {
                    val.add(AtrFlag);
                } else if (val.indexOf("#") < 0) {
                    val.add(AtrFlag);
                } else {
                    val.remove("#");
                    val.add("##");
                }
                AtrFlag = "";
            } else {
                AtrName += simb;
            }
        }
        // The name goes in front only after all flags are known, matching the index layout
        // getAttribute relies on.
        val.add(0, AtrName);
        return val;
    }

    /**
     * Reads one blank-delimited token and parses it with Double.valueOf, which throws
     * NumberFormatException for a non-numeric or empty token; the delimiter is pushed back so
     * getListOfNumbers can test it.
     */
    private static double getNumber(ISiBMLCharacterScaner scaner) {
        ignoreSpaces(scaner, "");
        String numName = "";
        char simb = '*';
        while (true) {
            simb = (char) scaner.read();
            if ((SiBML_filesReader.stringOfSpaces.indexOf(simb) != -1) || (SiBML_filesReader.stringOfLineSpaces.indexOf(simb) != -1)) {
                break;
            }
            numName += simb;
        }
        scaner.unread();
        return Double.valueOf(numName);
    }

    /**
     * Reads numbers up to the end of the current line, e.g. 1 2.5 3 followed by a newline gives
     * [1.0, 2.5, 3.0]. The default skip set swallows '\r', so the end is detected on the first
     * line character other than '\r'.
     */
    private static Double[] getListOfNumbers(ISiBMLCharacterScaner scaner) {
        ArrayList<Double> arr = new ArrayList<Double>();
        char simb = '*';
        Double dbl;
        while (true) {
            dbl = getNumber(scaner);
            if (dbl != null) {
                arr.add(dbl);
            }
            ignoreSpaces(scaner, "");
            simb = (char) scaner.read();
            // The line character is consumed here, so the caller resumes on the next line.
            if (SiBML_filesReader.stringOfLineSpaces.indexOf(simb) != -1) {
                return arr.toArray(new Double[0]);
            }
            scaner.unread();
        }
    }

    /**
     * Collects raw characters up to the first ')' and trims them, so a value cannot itself contain
     * ')'; the ')' is consumed.
     */
    private static String getAttributeValue(ISiBMLCharacterScaner scaner) {
        String ret = "";
        ignoreSpaces(scaner, "");
        char simb = ' ';
        while (true) {
            simb = (char) scaner.read();
            if (simb != ')') {
                ret += simb;
            } else {
                ret = ret.trim();
                return ret;
            }
        }
    }

    private static ISiBMLnameAttribute getAttribute(ISiBMLCharacterScaner scaner) {
        ISiBMLnameAttribute retAtr = null;
        ignoreSpaces(scaner, "");
        List<String> ret = getAttributeName(scaner);
        String val = getAttributeValue(scaner);
        // Index 0 is the name; the remaining entries are the flags from getAttributeName.
        if (ret.size() > 1) {
            retAtr = SiBML_Fabric.getFabric().makeSiBMLnameAttribute(ret.get(0), ret.subList(1, ret.size()).toArray(new String[0]), val, true);
        } else {
            retAtr = SiBML_Fabric.getFabric().makeSiBMLnameAttribute(ret.get(0), new String[0], val, true);
        }
        return retAtr;

    }

    /**
     * Called after '<' was consumed; parses attributes until '>', which is consumed. Commas are
     * optional separators, since any other non-blank character is pushed back for the next
     * attribute. < > gives an empty list, and <a(1), b#(2)> gives a = "1" and b with flag # and
     * value "2".
     */
    private static List<ISiBMLnameAttribute> getListOfAttributes(ISiBMLCharacterScaner scaner) {
        char simb;
        ISiBMLnameAttribute atr;
        ArrayList<ISiBMLnameAttribute> ret = new ArrayList<ISiBMLnameAttribute>();
        ignoreSpaces(scaner, "");
        simb = (char) scaner.read();
        if (simb != '>') {
            scaner.unread();
            for (;;) {
                atr = getAttribute(scaner);
                ret.add(atr);
                ignoreSpaces(scaner, "");
                simb = (char) scaner.read();
                if (simb != '>') {
                    if (simb != ',') {
                        scaner.unread();
                    }
                } else {
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Discards everything up to the next '<', so callers may point the scanner anywhere before the
     * name.
     */
    private static ISiBMLname getSiBMLName(ISiBMLCharacterScaner scaner) {
        List<ISiBMLnameAttribute> atrList;
        ignoreSpaces(scaner, "");
        ISiBMLname ret = SiBML_Fabric.getFabric().makeSiBMLname();
        while (scaner.read() != '<') {
        }
        atrList = getListOfAttributes(scaner);
        for (ISiBMLnameAttribute atr : atrList) {
            ret.addAttribute(atr);
        }
        return ret;
    }

    /**
     * Reads consecutive names until the next non-blank character after a name is '.' or ';'. That
     * terminator is pushed back so the caller can tell a continuing list (';') from a final one
     * ('.').
     */
    private static ISiBMLname[] getListOfSiBMLNames(ISiBMLCharacterScaner scaner) {
        ArrayList<ISiBMLname> ret = new ArrayList<ISiBMLname>();
        ignoreSpaces(scaner, "");
        char simb = ' ';
        ISiBMLname currName;
        while (true) {
            currName = getSiBMLName(scaner);
            ret.add(currName);
            ignoreSpaces(scaner, "");
            simb = (char) scaner.read();
            if ((simb == '.') || (simb == ';')) {
                break;
            }
            scaner.unread();
        }
        scaner.unread();
        return ret.toArray(new ISiBMLname[0]);
    }
    /**
     * Reads a name group starting after the next '}'. With listType 'c' each name becomes a
     * variable valued from the number line after the terminator; other types keep the names as
     * parsed. A ';' terminator chains another group of the same type, read recursively, while '.'
     * ends the list.
     */
    private static ISiBMLname[] getSiBMLNamedList(ISiBMLCharacterScaner scaner, char listType) {
        ArrayList<ISiBMLname> ret = new ArrayList<ISiBMLname>();
        ignoreSpaces(scaner, "");
        while (scaner.read() != '}') {
        }
        ignoreSpaces(scaner, "");
        ISiBMLname[] tmp = getListOfSiBMLNames(scaner);
        char endChar = (char) scaner.read();
        if ((endChar == ';') || (endChar == '.')) {
            ignoreSpaces(scaner, SiBML_filesReader.stringOfLineSpaces + SiBML_filesReader.stringOfSpaces);
            if (listType == 'c') {
                double setValue;
                Double[] num = getListOfNumbers(scaner);
                for (int i = 0; i < tmp.length; i++) {
                    setValue = (i >= num.length) ? 1 : num[i];
                    // Each new variable takes the parsed name's attributes, so a 'c' result holds
                    // only variables, which is what lets getSiBMLBlock cast it.
                    ISiBMLvariable newVar = SiBML_Fabric.getFabric().makeSiBMLvariable("", setValue);
                    for (ISiBMLnameAttribute atr : tmp[i].getAttributesAsIs()) {
                        newVar.addAttribute(atr);
                    }
                    ret.add(newVar);

                }
            } else {
                Collections.addAll(ret, tmp);
            }
            if (endChar == ';') {
                ISiBMLname[] tmp2 = getSiBMLNamedList(scaner, listType);
                Collections.addAll(ret, tmp2);
            }
        }
        return ret.toArray(new ISiBMLname[0]);

    }
    /**
     * Parses one block of the newer mod syntax: a header group, a variable group, then repeated
     * extension groups each followed by a 'c' parameter group, until a '{' directly followed by
     * 'q'.
     */
    private static ISiBMLblock getSiBMLBlock(ISiBMLCharacterScaner scaner) {
        ISiBMLblock outBlock = SiBML_Fabric.getFabric().makeSiBMLblock();
        ignoreSpaces(scaner, SiBML_filesReader.stringOfLineSpaces + SiBML_filesReader.stringOfSpaces);
        ISiBMLname[] tmp = getSiBMLNamedList(scaner, 'b');
        outBlock.setHeaderOfBlock(tmp);
        tmp = null;
        ignoreSpaces(scaner, SiBML_filesReader.stringOfLineSpaces + SiBML_filesReader.stringOfSpaces);
        tmp = getSiBMLNamedList(scaner, 'v');
        outBlock.getVariablePartOfBlock().addNames(tmp, new int[0]);
        tmp = null;
        ignoreSpaces(scaner, SiBML_filesReader.stringOfLineSpaces + SiBML_filesReader.stringOfSpaces);
        for (;;) {
            if (scaner.read() != '{') {
                continue;
            }
            // The character after '{' is consumed either way; for extensions that is harmless
            // because getSiBMLNamedList skips ahead to the next '}'.
            if (scaner.read() == 'q') {
                ignoreSpaces(scaner, SiBML_filesReader.stringOfLineSpaces + SiBML_filesReader.stringOfSpaces);
                // Names after the q marker are read only to move the scanner past them; the block
                // does not keep them.
                tmp = getListOfSiBMLNames(scaner);
                tmp = null;
                return outBlock;
            } else {
                tmp = getSiBMLNamedList(scaner, 'e');
                outBlock.addExtensionsOfBlock(tmp);
                ISiBMLname[] params = getSiBMLNamedList(scaner, 'c');
                ISiBMLvariable[] varParams = new ISiBMLvariable[params.length];
                for (int i = 0; i < params.length; i++) {
                    varParams[i] = (ISiBMLvariable) params[i];
                }
                for (ISiBMLname ext : tmp) {
                    // Each extension in the group gets the same parameter array.
                    outBlock.setParametersForExtensionOfBlock(ext, varParams);
                }
                tmp = null;
            }
        }
    }

    /**
     * Parses one block of the older syntax and returns null when the first name list marks the end
     * of the model, which is how getListOfSiBMLBlocks_old stops.
     */
    private static ISiBMLblock getSiBMLBlock_old(ISiBMLCharacterScaner scaner) {
        ISiBMLblock outBlock = SiBML_Fabric.getFabric().makeSiBMLblock();
        ignoreAllButSelected(scaner, "</");
        ignoreCommentaries_Old(scaner);
        ISiBMLnamesContainer tmp = getSiBMLnamesContainer_old(scaner, null);
        boolean endModelFlag = false;
        // Only the first name's attributes are checked, and the value must equal "++++" exactly.
        for (ISiBMLnameAttribute atr : tmp.getNameByIndex(0).getAttributesAsIs()) {
            if (atr.getValue().equals("++++")) {
                endModelFlag = true;
                break;
            }
        }
        if (!endModelFlag) {
            outBlock.setHeaderOfBlock(tmp.getNames());
            tmp = null;
            ignoreAllButSelected(scaner, "<");
            tmp = getSiBMLnamesContainer_old(scaner, null);
            outBlock.getVariablePartOfBlock().addNames(tmp.getNames(), new int[0]);
            tmp = null;
            boolean exitFlag = false;
            for (;;) {
                ignoreAllButSelected(scaner, "<");
                tmp = getSiBMLnamesContainer_old(scaner, null);
                for (ISiBMLnameAttribute atr : tmp.getNameByIndex(0).getAttributesAsIs()) {
                    if (atr.getValue().equals("++++")) {
                        exitFlag = true;
                        break;
                    }
                }
                if (exitFlag) {
                    return outBlock;
                }
                outBlock.addExtensionsOfBlock(tmp.getNames());
                ArrayList<Double> values = new ArrayList<Double>();
                ignoreAllButSelected(scaner, "<");
                // Passing a list makes the container also collect the number line after each ';'
                // or '.'; those numbers pair with parameter names by index, so there must be at
                // least one number per name.
                ISiBMLnamesContainer paramsNames = getSiBMLnamesContainer_old(scaner, values);
                ISiBMLvariable[] varParams = new ISiBMLvariable[paramsNames.size()];
                for (int i = 0; i < paramsNames.size(); i++) {
                    varParams[i] = SiBML_Fabric.getFabric().makeSiBMLvariable("", values.get(i));
                    for (ISiBMLnameAttribute attr : paramsNames.getNameByIndex(i).getAttributesAsIs()) {
                        varParams[i].addAttribute(attr);
                    }
                }
                for (ISiBMLname ext : tmp.getNames()) {
                    outBlock.setParametersForExtensionOfBlock(ext, varParams);
                }
                tmp = null;
            }
        } else {
            outBlock = null;
        }
        return outBlock;
    }

    private static void ignoreCommentaries_Old(ISiBMLCharacterScaner scaner) {
        if (scaner.read() != '/') {
            scaner.unread();
        } else if (scaner.read() == '*') {
            ignoreAllButSelected(scaner, stringOfLineSpaces);
            ignoreSpaces(scaner, SiBML_filesReader.stringOfLineSpaces + SiBML_filesReader.stringOfSpaces);
            if (scaner.read() != '/') {
                scaner.unread();
            } else {
                // Pushed back so the recursive call reads the '/' again.
                scaner.unread();
                ignoreCommentaries_Old(scaner);
            }
        } else {
            scaner.unread();
            scaner.unread();
        }
    }

    /**
     * Collects names until a '.' terminator; ';' separates groups without ending the container.
     * With a non-null value list, the number line after each terminator is appended to it;
     * otherwise the rest of that line is skipped.
     */
    private static ISiBMLnamesContainer getSiBMLnamesContainer_old(ISiBMLCharacterScaner scaner, List<Double> value) {
        ISiBMLnamesContainer ret = SiBML_Fabric.getFabric().makeSiBMLnamesContainer();
        ISiBMLname tmpName;
        boolean exitFlag = false;
        do {
            ignoreAllButSelected(scaner, "<;.");
            switch (scaner.read()) {
                case '<' :
                    scaner.unread();
                    tmpName = getSiBMLName(scaner);
                    ret.addName(tmpName, -1);
                    break;
                case ';':
                    if (value != null) {
                        // Skips to the line end given by NEXT_LINE before reading the numbers on
                        // the following line.
                        ignoreAllButSelected(scaner, MGSstringHelper.NEXT_LINE);
                        ignoreSpaces(scaner, SiBML_filesReader.stringOfLineSpaces + SiBML_filesReader.stringOfSpaces);
                        for (Double d : getListOfNumbers(scaner)) {
                            value.add(d);
                        }

                    } else {
                        ignoreAllButSelected(scaner, MGSstringHelper.NEXT_LINE);
                    }
                    break;
                case '.':
                    if (value != null) {
                        ignoreAllButSelected(scaner, MGSstringHelper.NEXT_LINE);
                        ignoreSpaces(scaner, SiBML_filesReader.stringOfLineSpaces + SiBML_filesReader.stringOfSpaces);
                        for (Double d : getListOfNumbers(scaner)) {
                            value.add(d);
                        }
                    }
                    exitFlag = true;
                    break;
                default:
                    break;
            }
        } while (!exitFlag);
        return ret;
    }

    /**
     * All blocks go into a single model inside a single mod, both with empty names. The loop skips
     * to each '{'; if the next character is 'q' the file ends, otherwise that character is pushed
     * back and a block is parsed.
     */
    private static ISiBMLmod getListOfSiBMLBlocks(ISiBMLCharacterScaner scaner) {
        ISiBMLmod outMod = SiBML_Fabric.getFabric().makeSiBMLmod("");
        ISiBMLmodel outModel = SiBML_Fabric.getFabric().makeSiBMLmodel("", "");
        ISiBMLblock bl;
        for (;;) {
            ignoreSpaces(scaner, SiBML_filesReader.stringOfLineSpaces + SiBML_filesReader.stringOfSpaces);
            while (scaner.read() != '{') {
            }
            if (scaner.read() == 'q') {
                outMod.addSubModel(outModel);
                return outMod;
            } else {
                scaner.unread();
                bl = getSiBMLBlock(scaner);
                outModel.addBlock(bl);
            }
        }

    }

    /**
     * Keeps reading old-syntax blocks until getSiBMLBlock_old returns null, then wraps them in one
     * model inside one mod.
     */
    private static ISiBMLmod getListOfSiBMLBlocks_old(ISiBMLCharacterScaner scaner) {
        ISiBMLmod outMod = SiBML_Fabric.getFabric().makeSiBMLmod("");
        ISiBMLmodel outModel = SiBML_Fabric.getFabric().makeSiBMLmodel("", "");
        ISiBMLblock bl;
        int counter = 0;
        for (;;) {
            bl = getSiBMLBlock_old(scaner);
            if (bl == null) {
                outMod.addSubModel(outModel);
                return outMod;
            } else {
                counter++;
                outModel.addBlock(bl);
            }
        }
    }

    /**
     * Reads one quoted name ('<...>' between single quotes) and skips the rest of its line,
     * leaving the line character, if any, for the next skip.
     */
    private static ISiBMLname getSiBMLline(ISiBMLCharacterScaner scaner) {
        ignoreSpaces(scaner, SiBML_filesReader.stringOfSpaces);
        while (scaner.read() != '\'') {
        }
        ISiBMLname ret = getSiBMLName(scaner);
        while (scaner.read() != '\'') {
        }
        int tmp;
        // skip the rest of the line, stopping at end of input
        for (;;) {
                tmp = scaner.read();
                if (tmp < 0) {
                    break;
                }
                if (SiBML_filesReader.stringOfLineSpaces.indexOf(tmp) >= 0) {
                    break;
                }
        }
        scaner.unread();
        return ret;
    }

    /**
     * Reads quoted lines until end of input or a name reporting isTerminator(); the terminator
     * line is added before the check, so it is part of the result.
     */
    private static ISiBMLnamesContainer getSiBMLlinesFile(ISiBMLCharacterScaner scaner) {
        ISiBMLname newLine;
        ISiBMLnamesContainer ret = SiBML_Fabric.getFabric().makeSiBMLnamesContainer();
        do {
            ignoreSpaces(scaner, SiBML_filesReader.stringOfLineSpaces + SiBML_filesReader.stringOfSpaces);
            int chr = scaner.read();
            if (chr < 0) {
                return ret;
            } else {
                scaner.unread();
            }
            newLine = getSiBMLline(scaner);
            ret.addName(newLine, -1);
        } while (newLine.isTerminator() == false);
        return ret;
    }

    /**
     * Parses number 'name' into a variable whose initial concentration is the number.
     */
    private static ISiBMLvariable getSiBMLparameterLine(ISiBMLCharacterScaner scaner) {
        ISiBMLvariable ret = SiBML_Fabric.getFabric().makeSiBMLvariable("", 0);
        ignoreSpaces(scaner,"");
        ret.setInitialConcentr(getNumber(scaner));
        while (scaner.read() != '\'') {
        }
        ISiBMLname tmp = getSiBMLName(scaner);
        for (String atr : tmp.getAttributesAsString()) {
            // Attributes are rebuilt from name and trimmed value only, so flags such as # parsed
            // with the name are dropped.
            ret.addAttribute(SiBML_Fabric.getFabric().makeSiBMLnameAttribute(atr, new String[0], tmp.getAttributeValue(atr).trim(), true));
        }
        while (scaner.read() != '\'') {
        }
        return ret;
    }

    /**
     * Reads parameter lines until a line starting with '+', end of input, or a parsed line with an
     * attribute value exactly "++++"; that last line stays in the result.
     */
    private static ISiBMLnamesContainer getSiBMLparametersFile(ISiBMLCharacterScaner scaner) {
        ISiBMLnamesContainer ret = SiBML_Fabric.getFabric().makeSiBMLnamesContainer();
        boolean isFinish = false;
        while (!isFinish) {
            ignoreSpaces(scaner, SiBML_filesReader.stringOfLineSpaces + SiBML_filesReader.stringOfSpaces);
            int chh = scaner.read();
            if ((chh == '+') || (chh == -1)) {
                scaner.unread();
                break;
            } else {
                scaner.unread();
                if (!isFinish) {
                    ISiBMLvariable newvar = getSiBMLparameterLine(scaner);
                    ret.addName(newvar, -1);
                    for (ISiBMLnameAttribute atr : newvar.getAttributesAsIs()) {
                        if (atr.getValue().equals("++++")) {
                            isFinish = true;
                            break;
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Parses number 'name' 'compartment': each of the two quoted names is found by skipping to its
     * opening quote, parsed, then closed by consuming up to the closing quote.
     */
    private static ISiBMLevolParameter getSiBMLevolPrmLine(ISiBMLCharacterScaner scaner) {
        ignoreSpaces(scaner,"");
        double val = getNumber(scaner);
        while (scaner.read() != '\'') {
        }
        ISiBMLname name = getSiBMLName(scaner);
        while (scaner.read() != '\'') {
        }
        while (scaner.read() != '\'') {
        }
        ISiBMLname compartment = getSiBMLName(scaner);
        while (scaner.read() != '\'') {
        }
        return SiBML_Fabric.getFabric().makeSiBMLevolParameter(val, name, compartment);
    }

    /**
     * Reads lines until a '+' or end of input at the start of a line; the '+' is consumed and
     * belongs to no line.
     */
    private static ISiBMLevolParameter[] getSiBMLevolPrmFile(ISiBMLCharacterScaner scaner) {
        ArrayList<ISiBMLevolParameter> ret = new ArrayList<ISiBMLevolParameter>();
        for (;;) {
            ignoreSpaces(scaner, SiBML_filesReader.stringOfLineSpaces + SiBML_filesReader.stringOfSpaces);
            int val = scaner.read();
            if ((val == '+') || (val < 0)) {
                break;
            }
            scaner.unread();
            ret.add(getSiBMLevolPrmLine(scaner));
        }
        return ret.toArray(new ISiBMLevolParameter[0]);
    }
}
