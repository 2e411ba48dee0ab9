/*
 * Validates the shape of a SIN block during semantic scanning: the variable count must be even and
 * at least 2, and every available extension must carry exactly one parameter. All violations are
 * gathered into one newline-separated message, printed to standard error and thrown as a
 * SiBML_LanguageTextException, so check either returns true or throws.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_SIN implements ISiBML_blockChecker { 

	final String BLOCK_ID="SIN";
	final String BLOCK_INFORMATION="INFORMATION FOR (SIN)";
	
	
	/**
	 * Error text of the latest check, cleared at the start of each call so that an earlier block's
	 * messages are not reported again.
	 */
	private String OutErrors="";
	

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		
		boolean otv=true;
		OutErrors="";
		
		int nvars=block.getVariablePartOfBlock().size();
		  // Both count rules are tested independently, so a block with 1 variable gets two
		  // messages: too few and odd.
		  if(nvars<2) {otv=false; OutErrors+="Block \""+block.getHeaderOfBlock()+"\" expected at least 2 variables";  
		                OutErrors+="\n";
		                }
		if(nvars%2!=0) {otv=false; OutErrors+="Block \""+block.getHeaderOfBlock()+"\" expected 2*n(even) number of variables";
		                OutErrors+="\n";
		                }
		for(ISiBMLname ext:block.getAvailableExtensionsOfBlock())
			{int nparams=block.getParametersPartOfBlock(ext).length;
			  if(nparams!=1) {otv=false; OutErrors+="Block \""+block.getHeaderOfBlock()+"\" expected 1 parameter";  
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
