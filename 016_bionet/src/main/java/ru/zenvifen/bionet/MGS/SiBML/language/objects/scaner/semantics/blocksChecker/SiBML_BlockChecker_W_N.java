/*
 * Validates a W=>N block: it needs at least two variables, and checkParams requires each extension
 * to have exactly one parameter more than the variable count. Errors from every extension are
 * gathered in OutErrors, printed to standard error and thrown together as a single
 * SiBML_LanguageTextException, so check returns only true.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLvariable;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_W_N implements ISiBML_blockChecker {

    final String BLOCK_ID = "W=>N";
    final String BLOCK_INFORMATION = "INFORMATION FOR (W=>N)";
    private String OutErrors;

    public SiBML_BlockChecker_W_N(){
        OutErrors = "";
    }

    @Override
    public boolean check(ISiBMLblock block) throws SiBML_LanguageException {

        boolean otv = true;

        // Reset on each call, so messages from an earlier block are not carried into this block's
        // exception.
        OutErrors="";
        if(block.getVariablePartOfBlock().size() < 2){
            otv = false;
            //full error message:
            OutErrors += "Block \""+block.getHeaderOfBlock()+"\"" + " need more then one variables";
        }

        //all block extensions must have same length
        for(ISiBMLname ext : block.getAvailableExtensionsOfBlock()){
            ISiBMLvariable[] prms = block.getParametersPartOfBlock(ext);

            // Each failing extension adds its own line naming that extension, so several bad
            // extensions produce several lines.
            if(!checkParams(prms, block.getVariablePartOfBlock().size())){
                otv = false;
                //full error message:
                OutErrors += "Block \""+block.getHeaderOfBlock()+"\""
                        + " extension: \"" + ext + "\"" + " need (N+1) parameters (where N is variables count)";
                OutErrors += "\n";
            }
        }

        if(!otv) {
            System.err.println(OutErrors);
            throw new SiBML_LanguageTextException(0,0,0,OutErrors);
        }

        return otv;
    }


    /**
     * A pure length test with no side effects; the calling check writes the message.
     */
    public boolean checkParams(ISiBMLvariable[] prms, int variablesSize){
        boolean otv = true;
        // Example: 2 variables need 3 parameters, and any other length, longer or shorter, fails.
        int parametersSize = variablesSize+1;
        if(prms.length != parametersSize){
            otv = false;
        }

        return otv;
    }

    @Override
    public String getBlockInformation() {
        return "INFORMATION FOR (W=>N)";

    }

    @Override
    public String getSupportedBlockID() {
        return "W=>N";
    }

}
