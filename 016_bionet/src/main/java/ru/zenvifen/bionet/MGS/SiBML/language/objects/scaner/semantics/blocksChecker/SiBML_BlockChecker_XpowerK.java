/*
 * Validates an X^K block: the variable count must be even and at least two, and each extension
 * needs one parameter per pair of variables plus one. Violations are collected in OutErrors,
 * printed to standard error and thrown as one SiBML_LanguageTextException, so check returns only
 * true.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_XpowerK implements ISiBML_blockChecker {

	final String BLOCK_ID = "X^K";
	final String BLOCK_INFORMATION = "INFORMATION FOR (X^K)";
	private String OutErrors;

	public SiBML_BlockChecker_XpowerK(){
		OutErrors ="";
	}


	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		boolean otv = true;
		OutErrors ="";

		int nvars = block.getVariablePartOfBlock().size(); 
		if(nvars < 2){
			otv = false;
			
			//full error message:
			OutErrors += "Block \""+block.getHeaderOfBlock()+"\"" +" expected at least 2 variables";
			OutErrors += "\n";
		}

		// Zero variables pass this parity test but are already caught above; an odd count such as
		// 3 fails here and may also fail the parameter test below.
		if(nvars%2 != 0){
			otv=false;
			
			//full error message:
			OutErrors += "Block \""+block.getHeaderOfBlock()+"\"" +" expected 2*n(even) number of variables";
			OutErrors += "\n";
		}

		//each extension needs one parameter per variable pair plus one
		for(ISiBMLname ext:block.getAvailableExtensionsOfBlock()){
			int nparams = block.getParametersPartOfBlock(ext).length;
			// Example: 6 variables give 6/2+1=4 parameters per extension. With an odd count,
			// integer division drops the remainder, so 3 variables expect 2.
			if(nparams != (nvars/2) + 1){			
				otv = false;
				//full error message:
				OutErrors += "Block \""+block.getHeaderOfBlock()+"\"" +" expected "+((nvars/2) + 1)+" parameters";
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
		return "INFORMATION FOR (X^K)";
		
	}

	@Override
	public String getSupportedBlockID() {
		return "X^K";
	}

}
