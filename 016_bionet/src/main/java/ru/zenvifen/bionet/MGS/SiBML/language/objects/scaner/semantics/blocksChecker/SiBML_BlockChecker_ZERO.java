/*
 * Validates a ZERO block: it needs at least one variable and exactly two parameters in every
 * extension. Violations are collected in OutErrors, printed to standard error and thrown as one
 * SiBML_LanguageTextException, so check returns only true.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_ZERO implements ISiBML_blockChecker {

	
	final String BLOCK_ID = "ZERO";
	final String BLOCK_INFORMATION = "INFORMATION FOR (ZERO)"; 
	private String OutErrors;
	
	public SiBML_BlockChecker_ZERO(){
		OutErrors = "";
	}
	
	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		boolean otv = true;
		// Cleared on each call, so an instance reused across blocks reports only the current
		// block's errors.
		OutErrors="";
		
		int nvars = block.getVariablePartOfBlock().size();
		if(nvars < 1){
			otv = false;

			//full error message:
			OutErrors += "Block \""+block.getHeaderOfBlock()+"\"" +" expected at least 1 variable";
			OutErrors += "\n";
		}
		
		// The parameter count is fixed at 2 whatever the number of variables; with no extensions,
		// only the variable check applies.
		for(ISiBMLname ext:block.getAvailableExtensionsOfBlock())
		{
			int nparams = block.getParametersPartOfBlock(ext).length;
			if(nparams != 2){
				otv = false;
				//full error message:
				OutErrors += "Block \""+block.getHeaderOfBlock()+"\"" +" expected 2 parameters";
				OutErrors += "\n";
			}
		}	
		if(!otv) {
			System.err.println(OutErrors);
			throw new SiBML_LanguageTextException(0,0,0,OutErrors);
		}
		return otv;
	}

	@Override
	public String getBlockInformation() {
		return "INFORMATION FOR (ZERO)";
		
	}

	@Override
	public String getSupportedBlockID() {
		return "ZERO";
	}

}
