/*
 * Validates an XR>P block: it needs at least three variables, and each extension must carry
 * exactly as many parameters as there are variables. Every violation is appended to OutErrors,
 * printed to standard error and thrown together as one SiBML_LanguageTextException, so check
 * returns only true.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_XRtoP implements ISiBML_blockChecker {

	
	final String BLOCK_ID="XR>P";
	final String BLOCK_INFORMATION="INFORMATION FOR (XRtoP)";
	private String OutErrors;
	
	public SiBML_BlockChecker_XRtoP(){
		OutErrors="";
	}
	
	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		boolean otv = true;
		// Cleared on each call, so one instance can check many blocks without earlier messages
		// leaking in.
		OutErrors="";

		int nvars = block.getVariablePartOfBlock().size(); 
		if( nvars < 3){
			otv=false;
			
			//full error message:
			OutErrors += "Block \""+block.getHeaderOfBlock()+"\"" +" expected at least 3 variables";
			OutErrors += "\n";
			
		}
		//all blocks must have same length
		for(ISiBMLname ext:block.getAvailableExtensionsOfBlock())
		{
			int nparams = block.getParametersPartOfBlock(ext).length;
			// Example: with 4 variables, every extension needs 4 parameters, and one mismatching
			// extension is enough to fail the block.
			if( nparams != nvars)
			{
				otv = false;
				
				//full error message:
				OutErrors += "Block \""+block.getHeaderOfBlock()+"\"" +" expected "+nvars+" parameters";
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
		return BLOCK_INFORMATION;
		
	}

	@Override
	public String getSupportedBlockID() {
		return BLOCK_ID;
	}

}
