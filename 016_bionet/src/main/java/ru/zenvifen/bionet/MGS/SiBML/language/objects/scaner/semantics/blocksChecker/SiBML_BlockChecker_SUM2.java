/*
 * Validates a SUM2 block: its variables must come in groups of three, at least one group, and each
 * available extension must have exactly one parameter. Failures are joined into a single message
 * that is printed to standard error and thrown, so callers see either true or the exception.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_SUM2 implements ISiBML_blockChecker { 

	final String BLOCK_ID="SUM2";
	final String BLOCK_INFORMATION="INFORMATION FOR (SUM2)";
	
	private String OutErrors="";
	

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		
		boolean otv=true;
		OutErrors="";
		
		int nvars=block.getVariablePartOfBlock().size();
		   if(nvars<3) {otv=false; OutErrors+="Block \""+block.getHeaderOfBlock()+"\" expected at least 3 variables";
		                 OutErrors+="\n";
		                 }	
		  // Checked separately from the minimum: 0 variables passes this test but fails the one
		  // above, while 4 variables passes the minimum and fails here.
		  if(nvars%3!=0) {otv=false; OutErrors+="Block \""+block.getHeaderOfBlock()+"\" expected 3*n number of variables"; 
		                  OutErrors+="\n";
		                  }
		for(ISiBMLname ext:block.getAvailableExtensionsOfBlock())
			{int nparams=block.getParametersPartOfBlock(ext).length;
			if(nparams!=1) {otv=false; OutErrors+="Block \""+block.getHeaderOfBlock()+"\" expected 1 parameter";
			                OutErrors+="\n";}
			}	
		// The three numeric constructor arguments are always zero here, so the block header
		// embedded in each message is what identifies the failing block.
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
