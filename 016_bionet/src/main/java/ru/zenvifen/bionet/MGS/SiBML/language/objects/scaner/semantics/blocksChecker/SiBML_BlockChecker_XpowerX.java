/*
 * Validates an X^X block: the variable count must be a positive multiple of three, and each
 * extension must carry exactly one parameter. Violations are collected in OutErrors, printed to
 * standard error and thrown as one SiBML_LanguageTextException, so check returns only true.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_XpowerX implements ISiBML_blockChecker {

	final String BLOCK_ID = "X^X";
	final String BLOCK_INFORMATION = "INFORMATION FOR (X^X)";
	private String OutErrors;

	public SiBML_BlockChecker_XpowerX(){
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

		// Zero is a multiple of 3 and passes here, so the minimum test above is what rejects an
		// empty variable list; 4 variables fail only this test.
		if(nvars%3 != 0){
			otv=false;
			
			//full error message:
			OutErrors += "Block \""+block.getHeaderOfBlock()+"\"" +" expected 3*n number of variables";
			OutErrors += "\n";
		}

		//all for the block X_X_X must have 1 parameter (k error)
		for(ISiBMLname ext:block.getAvailableExtensionsOfBlock())
		{
			int nparams = block.getParametersPartOfBlock(ext).length;
			// The parameter count does not grow with the variables: 3 or 6 variables both need
			// exactly 1.
			if(nparams != 1){
				otv = false;
				//full error message:
				OutErrors += "Block \""+block.getHeaderOfBlock()+"\"" +" expected 1 parameter";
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
		return "INFORMATION FOR (X^X)";
		
	}

	@Override
	public String getSupportedBlockID() {
		return "X^X";
	}

}
