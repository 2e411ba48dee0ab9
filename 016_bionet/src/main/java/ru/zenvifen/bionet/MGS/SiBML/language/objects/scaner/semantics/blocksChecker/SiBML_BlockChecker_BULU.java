/*
 * Applies to blocks with ID "BULU" the same count rules as the BULA checker: two or more
 * variables, and 2*(variables-1)+5 parameters under every available extension. Messages for all
 * broken rules are collected, written to standard error and thrown together, so a normal return is
 * always true.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_BULU implements ISiBML_blockChecker {
	final String BLOCK_ID = "BULU";
	final String BLOCK_INFORMATION = "INFORMATION FOR ("+BLOCK_ID+")";
	private String OutErrors = "";

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		boolean otv=true;
		OutErrors ="";
		
		//Разбор по переменным
		int nvars = block.getVariablePartOfBlock().size();
		if (nvars<2) {	otv = false;OutErrors+="Block \""+block.getHeaderOfBlock()+"\""+" expected at least 2 variables";OutErrors+="\n";}
		
		//Разбор по параметрам
		for(ISiBMLname ext:block.getAvailableExtensionsOfBlock())
		{
			int nparams = block.getParametersPartOfBlock(ext).length;
			// Example: 2 variables require (2-1)*2+5 = 7 parameters and 4 variables require 11. An
			// empty extension list skips this loop, leaving only the variable check.
			if(!((nvars-1)*2+5==nparams)) {	otv = false;OutErrors+="Block \""+block.getHeaderOfBlock()+"\""+" expected "+(((nvars-1)*2)+5)+" parameters";OutErrors+="\n";}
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
