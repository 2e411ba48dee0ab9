/*
 * Validates a SUM block: it needs at least 2 variables, with no parity rule, and each available
 * extension must supply exactly one parameter. Violations are accumulated in one message, printed
 * to standard error and thrown, so check returns true only when every rule holds.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_SUM implements ISiBML_blockChecker { 

	final String BLOCK_ID="SUM";
	final String BLOCK_INFORMATION="INFORMATION FOR (SUM)";
	
	private String OutErrors="";
	

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		boolean otv=true;
		OutErrors="";
		
		int nvars=block.getVariablePartOfBlock().size();
		if(nvars<2) {otv=false; OutErrors+="Block \""+block.getHeaderOfBlock()+"\" need at least 2 variables"; 
		              OutErrors+="\n";
		              }
		
		// One parameter-count message is added per offending extension, so two bad extensions
		// produce the same line twice, and a block with no extensions skips this rule entirely.
		for(ISiBMLname ext:block.getAvailableExtensionsOfBlock())
		 {int nparams=block.getParametersPartOfBlock(ext).length;
		 if(nparams!=1) {otv=false; OutErrors+="Block \""+block.getHeaderOfBlock()+"\" expected only 1 parameter";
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
