/*
 * Validates an XY>W block: it needs exactly three variables and exactly one parameter in every
 * extension. All violations are collected in OutErrors, printed to standard error and thrown as a
 * single SiBML_LanguageTextException, so check returns only true.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_XYtoW implements ISiBML_blockChecker {

	
	final String BLOCK_ID="XY>W";
	final String BLOCK_INFORMATION="INFORMATION FOR (XY>W)";
	private String OutErrors;
	
	public SiBML_BlockChecker_XYtoW(){
		OutErrors="";
	}
	
	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		boolean otv = true;
		OutErrors="";
		int nvars = block.getVariablePartOfBlock().size(); 
		// An exact test: both fewer and more than 3 variables fail here.
		if( nvars != 3){
			otv=false;
			
			//full error message:
			OutErrors += "Block \""+block.getHeaderOfBlock()+"\"" +" expected 3 variables";
			OutErrors += "\n";
		}
		
		//all blocks must have one parameter (k)
		for(ISiBMLname ext:block.getAvailableExtensionsOfBlock()){
			
			int nparams = block.getParametersPartOfBlock(ext).length;
			// Every extension is checked and adds its own message, so two bad extensions give two
			// lines.
			if( nparams != 1){
				otv = false;
				
				//full error message:
				OutErrors += "Block \""+block.getHeaderOfBlock()+"\"" +" expected 1 parameter";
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
