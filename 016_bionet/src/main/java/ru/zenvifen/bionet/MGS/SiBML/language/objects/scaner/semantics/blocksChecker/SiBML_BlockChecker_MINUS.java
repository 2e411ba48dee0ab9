/*
 * Validates the shape of a MINUS block before it is accepted. The number of variables must be a
 * positive multiple of three, and each parameters part (one per available extension) must hold
 * exactly one value. check gathers every failed rule into one message, prints it to standard error
 * and throws it. A call therefore either returns true or ends in an exception.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_MINUS implements ISiBML_blockChecker {

    final String BLOCK_ID = "MINUS";
    final String BLOCK_INFORMATION = "INFORMATION FOR (" + BLOCK_ID + ")";
    private String OutErrors = "";

    @Override
    public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
        boolean otv = true;
        // The field is reset on each call so that messages about an earlier block are not carried
        // into this one.
        OutErrors = "";
        int nvars = block.getVariablePartOfBlock().size();
        if (nvars < 3) {
            otv = false;
            OutErrors += "Block \"" + block.getHeaderOfBlock() + "\"" + " expected at least " + 3 + " variables";
            OutErrors += "\n";
        }
        // Both size rules can fire together. For example, 2 variables fails both, 4 fails only
        // this one, and 0 fails only the first because 0 % 3 is 0.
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
