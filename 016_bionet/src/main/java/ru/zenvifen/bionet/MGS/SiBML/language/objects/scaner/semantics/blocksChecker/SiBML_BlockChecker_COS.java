/*
 * Validates a block with ID "COS" by counting: it needs an even number of variables, no fewer than
 * two, and a single parameter under each available extension. Each broken rule appends a line to
 * one report that goes to standard error and is then thrown, so check only ever returns true.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_COS implements ISiBML_blockChecker {
	final String BLOCK_ID = "COS";
	final String BLOCK_INFORMATION = "INFORMATION FOR ("+BLOCK_ID+")";
	private String OutErrors = "";

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		boolean otv=true;
		// Cleared at the start of each call, because otherwise the field would still hold the
		// previous block's report.
		OutErrors ="";
		int nvars = block.getVariablePartOfBlock().size();
		if (nvars<2) {	otv = false;OutErrors+="Block \""+block.getHeaderOfBlock()+"\""+" expected at least 2 variables";OutErrors+="\n";}
		// Example: 4 variables pass both tests, 3 pass the minimum but fail this one, and 0 fails
		// only the minimum, since 0 is even.
		if (nvars%2!=0) {	otv = false;OutErrors+="Block \""+block.getHeaderOfBlock()+"\""+" expected 2*n(even) number of variables";OutErrors+="\n";}
		for(ISiBMLname ext:block.getAvailableExtensionsOfBlock())
		{
			int nparams = block.getParametersPartOfBlock(ext).length;
			if(!(nparams==1))  {	otv = false;OutErrors+="Block \""+block.getHeaderOfBlock()+"\""+" expected 1 parameter";OutErrors+="\n";}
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
