/*
 * Validates a TRAM block: it needs at least 2 variables, and each available extension must have
 * exactly as many parameters as the block has variables. Violations are collected into one
 * message, printed to standard error and thrown, so check returns true only when every rule
 * passes.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_TRAM implements ISiBML_blockChecker { 

	final String BLOCK_ID="TRAM";
	final String BLOCK_INFORMATION="INFORMATION FOR (TRAM)";
	
	
	private String OutErrors="";
	

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		boolean otv=true;
		OutErrors="";
		
		int nvars=block.getVariablePartOfBlock().size();
		if(nvars<2) {otv=false; OutErrors+="Block \""+block.getHeaderOfBlock()+"\" need at least 2 variables";
		             OutErrors+="\n";
		             }		
		for(ISiBMLname ext:block.getAvailableExtensionsOfBlock())
			{int nparams=block.getParametersPartOfBlock(ext).length;
			// Example: 3 variables require 3 parameters per extension; an extension with 2 fails,
			// and the message quotes the expected 3.
			if(!(nvars==nparams)) {otv=false; OutErrors+="Block \""+block.getHeaderOfBlock()+"\" expected "+nvars+" parameters";
			                       OutErrors+="\n";
			                       }
			}	
		if(!otv) {System.err.println(OutErrors);
		          throw new SiBML_LanguageTextException(0, 0, 0, OutErrors);}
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
