/*
 * Validates a MULP block. It needs at least two variables, and every parameters part, one per
 * available extension, must hold exactly one value. All failures are reported together in a single
 * thrown exception after being printed to standard error.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_MULP implements ISiBML_blockChecker {

    final String BLOCK_ID = "MULP";
    final String BLOCK_INFORMATION = "INFORMATION FOR (" + BLOCK_ID + ")";
    private String OutErrors = "";

    @Override
    public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
        boolean otv = true;
        // The error text is cleared per call so that each exception describes only the current
        // block.
        OutErrors = "";

        int nvars = block.getVariablePartOfBlock().size();
        if (nvars < 2) {
            otv = false;
            OutErrors += "Block \"" + block.getHeaderOfBlock() + "\"" + " expected at least 2 variables";
            OutErrors += "\n";
        }

        for (ISiBMLname ext : block.getAvailableExtensionsOfBlock()) {

            int nparams = block.getParametersPartOfBlock(ext).length;
            // For example, 3 variables with one value in every part passes, while any part with 0
            // or 2 values adds this message.
            if (nparams != 1) {
                otv = false;
                OutErrors += "Block \"" + block.getHeaderOfBlock() + "\"" + " expected 1 parameter";
                OutErrors += "\n";
            }
        }

        if (!otv) {
            System.err.println(OutErrors);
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

}
