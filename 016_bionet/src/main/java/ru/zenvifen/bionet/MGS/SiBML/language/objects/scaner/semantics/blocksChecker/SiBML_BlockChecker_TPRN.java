/*
 * Validates a TPRN block by first running the inherited check of SiBML_BlockChecker_abstract,
 * configured in the constructor with the values "0" and "3", and then its own rules: at least one
 * variable and a parameter count divisible by 3 on each available extension. A failure in the
 * inherited check is caught and its message kept, so all problems are reported in one exception.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_TPRN extends SiBML_BlockChecker_abstract implements ISiBML_blockChecker { 

	public SiBML_BlockChecker_TPRN()
	{setSuportedRejims(new String[] {"0","3"});
	}
	
	final String BLOCK_ID="TPRN";
	final String BLOCK_INFORMATION="INFORMATION FOR (TPRN)";
	
	
	private String OutErrors="";
	

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		
		boolean otv=true;
		
		OutErrors="";
		// common checks of the base class; their errors are collected with the rest
		try {super.check(block);}
		catch(SiBML_LanguageException e) {OutErrors+=e.getMessage(); otv=false;}
		
		int nvars=block.getVariablePartOfBlock().size();
		if(nvars<1) {otv=false; 
				OutErrors+="Block \""+block.getHeaderOfBlock()+"\" expected at least 1 variable";
		        OutErrors+="\n";
		        }		
		 for(ISiBMLname ext:block.getAvailableExtensionsOfBlock())
			{int nparams=block.getParametersPartOfBlock(ext).length;
				
			// Zero parameters satisfies this rule since 0%3 is 0, while 4 parameters fails.
			if(nparams%3!=0) {otv=false; OutErrors+="Block \""+block.getHeaderOfBlock()+"\" expected 3*n parameters";  
			                  OutErrors+="\n";       
			                 }
			} 
		// otv is also false when only the inherited check failed, in which case OutErrors holds
		// just that exception's message.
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
