/*
 * Validates a block with ID "DEL2": the variable count must be a positive multiple of three, and
 * each available extension must carry exactly one parameter. The messages of all broken rules are
 * joined, printed to standard error and thrown together, so check returns only true.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_DEL2  implements ISiBML_blockChecker {
	final String BLOCK_ID = "DEL2";
	final String BLOCK_INFORMATION = "INFORMATION FOR ("+BLOCK_ID+")";
	private String OutErrors = "";

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		boolean otv=true;
		OutErrors ="";
		
		//Разбор по переменным
		int nvars = block.getVariablePartOfBlock().size();
		if (nvars<3) {	otv = false;OutErrors+="Block \""+block.getHeaderOfBlock()+"\""+" expected at least 3 variables";OutErrors+="\n";}
		// The two tests overlap: 0 variables fails only the minimum because 0%3 is 0, 4 fails only
		// this test, and 6 passes both.
		if (nvars%3!=0) {	otv = false;OutErrors+="Block \""+block.getHeaderOfBlock()+"\""+" expected 3*n number of variables";OutErrors+="\n";}
		
		//Разбор по параметрам
		for(ISiBMLname ext:block.getAvailableExtensionsOfBlock())
		{
			int nparams = block.getParametersPartOfBlock(ext).length;
			if(nparams!=1)  {	otv = false;OutErrors+="Block \""+block.getHeaderOfBlock()+"\""+" expected 1 parameter";OutErrors+="\n";}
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
