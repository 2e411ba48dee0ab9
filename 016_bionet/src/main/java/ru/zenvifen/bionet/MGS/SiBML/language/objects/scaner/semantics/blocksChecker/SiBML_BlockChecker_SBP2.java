/*
 * Validates an SBP2 block. First the inherited check runs, configured with the rejims "0" and "4".
 * Then each parameters part must start with an integer n and hold exactly n + 2 + the number of
 * variables values. Errors from every part are grouped under that part's name and thrown as one
 * exception headed by the block name, so check returns true or throws.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLvariable;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_SBP2 extends SiBML_BlockChecker_abstract implements ISiBML_blockChecker {

    public SiBML_BlockChecker_SBP2() {
        setSuportedRejims(new String[]{"0", "4"});
    }
    final String BLOCK_ID = "SBP2";
    final String BLOCK_INFORMATION = "INFORMATION FOR (" + "RQPL" + ")";
    int variableCounter = 0;
    private String OutErrors = "";

    @Override
    public boolean check(ISiBMLblock block) throws SiBML_LanguageException {

        boolean otv = true;
        OutErrors = "";

        // A base-class failure is kept as text so that the parameter checks below still run and
        // report their own errors.
        try {
            super.check(block);
        } catch (SiBML_LanguageException e) {
            OutErrors += e.getMessage();
            otv = false;
        }

        // The count is read once because every parameters part is measured against the same number
        // of variables.
        int varSize = block.getVariablePartOfBlock().size();

        for (ISiBMLname ext : block.getAvailableExtensionsOfBlock()) {

            ISiBMLvariable[] parameters = block.getParametersPartOfBlock(ext);

            if (!checkParams(parameters, varSize, ext.getString())) {
                otv = false;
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
     * This part's errors are collected locally and added to OutErrors only on failure, prefixed
     * with the extension name, so that each part's messages stay grouped.
     */
    private boolean checkParams(ISiBMLvariable[] parameters, int varSize, String extName) {
        boolean otv = true;
        String outText = "";
        if (parameters.length < 3) {
            otv = false;
            outText += "parameters are not enough";
            outText += "\n";
        } else {

            double tmp = parameters[0].getInitialConcentration();
            if (!isInt(tmp)) {
                otv = false;
                outText += "first parameter " + "\"" + parameters[0].getString() + "\"" + " is not an integer";
                outText += "\n";
            } else {

                int nSize = (Double.valueOf(tmp)).intValue();

                // These three range tests are exclusive, so only the first one that fails is
                // reported for this part.
                if (nSize < 0) {
                    otv = false;
                    outText += "First parameter " + "\"" + parameters[0].getString() + "\"" + " is less then zero";
                    outText += "\n";

                } else if (nSize > parameters.length - 2) {
                    otv = false;
                    outText += "First parameter " + "\"" + parameters[0].getString() + "\"" + " has wrong value";
                    outText += "\n";
                } else if (nSize + varSize + 2 != parameters.length) {
                    otv = false;
                    outText += "Parameters part is not correspond with variables part";
                    outText += "\n";
                }
            }

        }
        if (!otv) {
            outText = "Parameters part \"" + extName + "\" errors:\n" + outText;
            OutErrors += outText;
        }
        return otv;
    }

    /**
     * A value counts as whole when its remainder modulo 1 compares equal to zero. For example, 4.0
     * passes, while 4.2 and NaN fail.
     */
    private boolean isInt(double value) {
        return Double.compare(0, value % 1) == 0;
    }
}
