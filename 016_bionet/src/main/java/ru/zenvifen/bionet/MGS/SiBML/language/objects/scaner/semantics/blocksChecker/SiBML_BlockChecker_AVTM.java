/*
 * Validates a block with ID "AVTM": it needs at least two variables, and under each available
 * extension as many parameters as there are variables. Failures are gathered into one message that
 * is printed to standard error and then thrown, so check never returns false.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_AVTM  implements ISiBML_blockChecker {
	final String BLOCK_ID = "AVTM";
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
			// Example: 3 variables require exactly 3 parameters per extension, and an extension
			// with 2 adds its own "expected 3 parameters" line, so several bad extensions give
			// several lines.
			if(nvars!=nparams) {	otv = false;OutErrors+="Block \""+block.getHeaderOfBlock()+"\""+" expected "+nvars+" parameters";OutErrors+="\n";}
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
