/*
 * Validates a MULC block. It needs at least two variables, and each parameters part must carry
 * exactly as many values as there are variables. All failures are collected, printed to standard
 * error and thrown together, so check never returns false.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_MULC implements ISiBML_blockChecker {

    final String BLOCK_ID = "MULC";
    final String BLOCK_INFORMATION = "INFORMATION FOR (" + BLOCK_ID + ")";
    private String OutErrors = "";

    @Override
    public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
        boolean otv = true;
        OutErrors = "";
        int nvars = block.getVariablePartOfBlock().size();
        if (nvars < 2) {
            otv = false;
            OutErrors += "Block \"" + block.getHeaderOfBlock() + "\"" + " expected at least 2 variables";
            OutErrors += "\n";
        }

        for (ISiBMLname ext : block.getAvailableExtensionsOfBlock()) {

            int nparams = block.getParametersPartOfBlock(ext).length;
            // The required parameter count follows the variable count, so a block with 4 variables
            // needs 4 values in every parameters part. With 1 variable, the variable error fires
            // and each part is still compared against 1.
            if (nparams != nvars) {
                otv = false;
                OutErrors += "Block \"" + block.getHeaderOfBlock() + "\"" + " expected " + nvars + " parameters";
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
