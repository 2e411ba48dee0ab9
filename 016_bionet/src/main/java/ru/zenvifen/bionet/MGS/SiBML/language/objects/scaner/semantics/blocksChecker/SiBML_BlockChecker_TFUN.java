/*
 * Validates a TFUN block: at least 2 variables, and for each available extension a parameter count
 * of the form 8*n+1 with n at least 1. Messages from every failed rule are gathered, printed to
 * standard error and thrown together, so check only returns when the block conforms.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_TFUN implements ISiBML_blockChecker { 

	final String BLOCK_ID="TFUN";
	final String BLOCK_INFORMATION="INFORMATION FOR (TFUN)";
	
	
	private String OutErrors="";
	

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		boolean otv=true;
		OutErrors="";
		
		int nvars=block.getVariablePartOfBlock().size();
		if(nvars<2) {otv=false; OutErrors+="Block \""+block.getHeaderOfBlock()+"\" expected at least 2 variables";
				        OutErrors+="\n";}		
		for(ISiBMLname ext:block.getAvailableExtensionsOfBlock())
			{int nparams=block.getParametersPartOfBlock(ext).length;
			if(nparams<9) {otv=false; OutErrors+="Block \""+block.getHeaderOfBlock()+"\" expected at least 9 parameters";
			               OutErrors+="\n";}
			// With 17 parameters (17-1)%8 is 0 and both tests pass; 10 fails only this one; 1
			// passes this test but fails the minimum above; 0 gives -1%8 = -1 in Java and fails
			// both.
			if((nparams-1)%8!=0) {otv=false; OutErrors+="Block \""+block.getHeaderOfBlock()+"\" expected 8*n+1 parameters";
			                       OutErrors+="\n";}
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
