/*
 * Checks a MUL2 block. The variable count must be at least three and divisible by three, and every
 * parameters part must contain a single value. All failures are joined into one text, written to
 * standard error and thrown. check never returns false.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_MUL2 implements ISiBML_blockChecker {

    final String BLOCK_ID = "MUL2";
    final String BLOCK_INFORMATION = "INFORMATION FOR (" + BLOCK_ID + ")";
    private String OutErrors = "";

    @Override
    public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
        boolean otv = true;

        // Errors are accumulated from scratch for each block so that a previous block's text does
        // not leak into this report.
        OutErrors = "";

        int nvars = block.getVariablePartOfBlock().size();
        if (nvars < 3) {
            otv = false;
            OutErrors += "Block \"" + block.getHeaderOfBlock() + "\"" + " expected at least " + 3 + " variables";
            OutErrors += "\n";
        }
        // For example, 6 variables passes, 7 fails only this rule and 1 fails both. Later checks
        // still run after a failure so that every problem is reported at once.
        if (nvars % 3 != 0) {
            otv = false;
            OutErrors += "Block \"" + block.getHeaderOfBlock() + "\"" + " expected 3*n number of variables";
            OutErrors += "\n";
        }

        for (ISiBMLname ext : block.getAvailableExtensionsOfBlock()) {

            int nparams = block.getParametersPartOfBlock(ext).length;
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
