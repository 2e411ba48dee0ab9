/*
 * Validates a block with ID "DBVL": it needs two or more variables, odd or even, and exactly one
 * parameter under each available extension. Broken rules are gathered into one message that is
 * printed to standard error and then thrown, so check never returns false.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_DBVL  implements ISiBML_blockChecker {
	
	final String BLOCK_ID = "DBVL";
	final String BLOCK_INFORMATION = "INFORMATION FOR ("+BLOCK_ID+")";
	private String OutErrors = "";

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		boolean otv=true;
		OutErrors ="";
		
		//Разбор по переменным
		int nvars = block.getVariablePartOfBlock().size();
		if (nvars<2) {	otv = false;OutErrors+="Block \""+block.getHeaderOfBlock()+"\""+" need at least 2 variables";OutErrors+="\n";}
		
		//Разбор по параметрам
		for(ISiBMLname ext:block.getAvailableExtensionsOfBlock())
		{
			int nparams = block.getParametersPartOfBlock(ext).length;
			// Reported once per failing extension, so three extensions with 2 parameters each give
			// three identical lines. With no extensions, no parameter rule applies.
			if(nparams!=1) {	otv = false;OutErrors+="Block \""+block.getHeaderOfBlock()+"\""+" expected only 1 parameter";OutErrors+="\n";}
		}

		if(!otv) {
			System.err.println(OutErrors);
			throw new SiBML_LanguageTextException(0, 0, 0,OutErrors);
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
