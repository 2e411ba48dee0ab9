/*
 * Validates an RQPL block in two stages. The first is the inherited check from
 * SiBML_BlockChecker_abstract, configured here with the rejims "0", "3", "5" and "6". The second
 * walks each parameters part to check its layout and to derive how many variables it describes.
 * checkParams writes that count into variableCounter, and check compares it with the real variable
 * count straight after, so the two steps must stay in that order. All messages gather in OutErrors
 * and are thrown as one exception headed by the block name.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLvariable;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_RQPL extends SiBML_BlockChecker_abstract implements ISiBML_blockChecker {

    public SiBML_BlockChecker_RQPL() {
        setSuportedRejims(new String[]{"0", "3", "5", "6"});
    }
    final String BLOCK_ID = "RQPL";
    final String BLOCK_INFORMATION = "INFORMATION FOR (" + BLOCK_ID + ")";
    /**
     * Holds the count only for the parameters part most recently passed to checkParams.
     */
    int variableCounter = 0;
    private String OutErrors = "";

    @Override
    public boolean check(ISiBMLblock block) throws SiBML_LanguageException {

        boolean otv = true;
        OutErrors = "";

        // A base-class failure is kept as text instead of ending the check, so that layout errors
        // are reported alongside it.
        try {
            super.check(block);
        } catch (SiBML_LanguageException e) {
            OutErrors += e.getMessage();
            otv = false;
        }

        for (ISiBMLname ext : block.getAvailableExtensionsOfBlock()) {

            ISiBMLvariable[] parameters = block.getParametersPartOfBlock(ext);

            if (!checkParams(parameters)) {
                otv = false;
            }
            // checkParams counts the variables the parameters part describes
            if (variableCounter != block.getVariablePartOfBlock().size()) {
                otv = false;
                OutErrors += "Parameters part " + "\"" + ext.getString() + "\" " + "is not corresponds with variables part";
                OutErrors += "\n";
            }

        }
        if (!otv) {
            OutErrors = "Block \"" + block.getHeaderOfBlock() + "\"" + "\n" + OutErrors;
            throw new SiBML_LanguageTextException(0, 0, 0, OutErrors);
        }
        return otv;
    }

    @Override
    public String getBlockInformation() {
        return BLOCK_INFORMATION;
    }

    @Override
    public String getSupportedBlockID() {
        return BLOCK_ID;
    }

    /**
     * Expected layout: index 0 is a non-negative number, index 1 is not checked, index 2 is the
     * subformula count k, and then come k subformulas. Each subformula starts with an integer ng
     * followed by ng + 3 further values, 4 + ng entries in all. The derived count is 1 + k + the
     * sum of (ng - 1). For example, k = 1 and ng = 2 needs 3 + 6 = 9 parameters and yields 1 + 1 +
     * 1 = 3 variables.
     */
    private boolean checkParams(ISiBMLvariable[] parameters) {
        boolean otv = true;
        // The count starts at one for the fixed leading part, and the subformulas add to it below.
        // If the walk stops early, the count is partial.
        variableCounter = 1;
        if (parameters.length < 3) {
            otv = false;
            OutErrors += "parameters are not enough";
            OutErrors += "\n";
        } else {

            int startPosition = 0;

            double tmp = parameters[startPosition].getInitialConcentration();
            if (tmp < 0) {
                otv = false;
                OutErrors += "First parameter " + "\"" + parameters[startPosition].getString() + "\"" + " is less then zero";
                OutErrors += "\n";
            }

            // third parameter holds the number of subformulas
            startPosition = 2;
            tmp = parameters[startPosition].getInitialConcentration();
            if (!isInt(tmp)) {
                otv = false;
                OutErrors += "Third parameter " + "\"" + parameters[startPosition].getString() + "\"" + " is not an integer";
                OutErrors += "\n";
            } else {

                int subFormulaSize = (Double.valueOf(tmp)).intValue();
                variableCounter += subFormulaSize;

                startPosition = 3;

                for (int subFormIndex = 0; subFormIndex < subFormulaSize; subFormIndex++) {

                    // This fires when k declares more subformulas than the remaining entries can
                    // start, for example k = 2 with room for only one.
                    if (startPosition >= parameters.length) {
                        otv = false;
                        OutErrors += "parameters are not enough";
                        OutErrors += "\n";
                        break;
                    }

                    tmp = parameters[startPosition].getInitialConcentration();
                    if (!isInt(tmp)) {
                        otv = false;
                        OutErrors += (startPosition + 1) + " parameter " + "\"" + parameters[startPosition].getString() + "\"" + " is not an integer. It's subformula " + "\"ng\"" + " parameter";
                        OutErrors += "\n";
                        break;
                    } else {

                        int powerSize = (Double.valueOf(tmp)).intValue();
                        // A subformula with ng = 1 adds nothing to the count, and one with ng = 3
                        // adds two.
                        variableCounter += powerSize - 1;

                        // The subformula's last entry sits at startPosition + 3 + ng and must be a
                        // valid index. With startPosition 3, ng 2 and 9 parameters, index 8 fits.
                        if (startPosition + 3 + powerSize >= parameters.length) {
                            otv = false;
                            OutErrors += "parameters are not enough";
                            OutErrors += "\n";
                            break;
                        }

                        // Jumps to the index where the next subformula's ng is expected, or to the
                        // end of the data after the last one.
                        startPosition += 4 + powerSize;

                    }
                }
            }

            // The trailing-data test runs only when the walk finished without errors, because
            // after a break startPosition does not mark the end of the parsed data.
            if (otv) {
                if (startPosition < parameters.length) {
                    otv = false;
                    OutErrors += "parameters are more then it needs";
                    OutErrors += "\n";
                }
            }

        }
        return otv;
    }

    /**
     * Whole-number test on the parsed value. For example, 2.0 has remainder 0 and passes, 2.5
     * leaves 0.5 and fails, and NaN fails as well.
     */
    private boolean isInt(double value) {
        return Double.compare(0, value % 1) == 0;
    }
}
