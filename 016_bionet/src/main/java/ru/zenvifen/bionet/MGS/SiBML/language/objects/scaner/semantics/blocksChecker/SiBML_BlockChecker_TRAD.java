/*
 * Validates a TRAD block whose variable and parameter counts are tied: with an even number of
 * variables, each available extension must carry nvars/2+1 parameters, and the block needs at
 * least 2 variables. All violations are joined into one message, printed to standard error and
 * thrown.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_TRAD implements ISiBML_blockChecker { 

	final String BLOCK_ID="TRAD";
	final String BLOCK_INFORMATION="INFORMATION FOR (TRAD)";
	
	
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
		 // The parity test sits inside the extension loop, so it reports once per extension and is
		 // skipped entirely when the block has no extensions.
		 if(nvars%2!=0) {otv=false; OutErrors+="Block \""+block.getHeaderOfBlock()+"\" expected even number of variables(n%2=0)";
		                  OutErrors+="\n";
		                 }
		 else if(nvars!=(nparams-1)*2) {otv=false; OutErrors+="Block \""+block.getHeaderOfBlock()+"\" expected "+(nvars/2+1)+" parameters";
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
