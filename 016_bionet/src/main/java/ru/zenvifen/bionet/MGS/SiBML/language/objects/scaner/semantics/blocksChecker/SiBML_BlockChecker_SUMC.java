/*
 * Validates a SUMC block with fixed counts: exactly 2 variables and exactly 2 parameters on every
 * available extension. All violations are concatenated with newlines, echoed to standard error and
 * thrown as a SiBML_LanguageTextException rather than returned as false.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_SUMC implements ISiBML_blockChecker { 

	final String BLOCK_ID="SUMC";
	final String BLOCK_INFORMATION="INFORMATION FOR (SUMC)";
	
	private String OutErrors="";
	

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		
		boolean otv=true;
		OutErrors="";
		
		int nvars=block.getVariablePartOfBlock().size();
		if(nvars!=2) {otv=false; OutErrors+="Block \""+block.getHeaderOfBlock()+"\" expected 2 variables";
		             OutErrors+="\n";
		             }		
		// Each extension is checked on its own; if the block reports no extensions, only the
		// variable count can fail.
		for(ISiBMLname ext:block.getAvailableExtensionsOfBlock())
			{int nparams=block.getParametersPartOfBlock(ext).length;
			if(nparams!=2) {otv=false; OutErrors+="Block \""+block.getHeaderOfBlock()+"\" expected 2 parameters";  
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
