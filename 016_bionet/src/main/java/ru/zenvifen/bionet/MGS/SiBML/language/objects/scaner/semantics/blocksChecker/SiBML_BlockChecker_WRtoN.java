/*
 * Validates a WR>N block: it needs at least three variables, and each extension must carry exactly
 * two more parameters than there are variables. Every failure is appended to OutErrors, printed to
 * standard error and thrown as one SiBML_LanguageTextException, so check returns only true.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_WRtoN implements ISiBML_blockChecker {
	final String BLOCK_ID = "WR>N";
	final String BLOCK_INFORMATION = "INFORMATION FOR (WR>N)";
	private String OutErrors;

	public SiBML_BlockChecker_WRtoN(){
		OutErrors ="";
	}


	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		boolean otv = true;
		OutErrors ="";
		int nvars = block.getVariablePartOfBlock().size(); 
		if(nvars < 3){
			otv = false;
			//full error message:
			OutErrors += "Block \""+block.getHeaderOfBlock()+"\"" +" expected at least 3 variables";
			OutErrors += "\n";
		}
		
		//all blocks must have same length
		for(ISiBMLname ext:block.getAvailableExtensionsOfBlock()) {
			int nparams = block.getParametersPartOfBlock(ext).length;
			// nparams-4 != nvars-2 is the same test as nparams != nvars+2; for 3 variables, each
			// extension needs 5 parameters.
			if(nparams-4 != nvars-2){
				otv = false;
				//full error message:
				OutErrors += "Block \""+block.getHeaderOfBlock()+"\"" +" expected "+(nvars+2)+" parameters";
				OutErrors += "\n";
			}
		}	
		
		if(otv == false) {
			System.err.println(OutErrors);
			throw new SiBML_LanguageTextException(0, 0, 0, OutErrors);
		}
		
		return otv;
	}

	@Override
	public String getBlockInformation() {
		return "INFORMATION FOR (WR>N)";
		
	}

	@Override
	public String getSupportedBlockID() {
		return "WR>N";
	}

}
